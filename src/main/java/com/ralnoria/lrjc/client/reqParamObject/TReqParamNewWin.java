package com.ralnoria.lrjc.client.reqParamObject;

/**
 * Request parameters of {@code ApiClient.getNewWin}.
 */
public class TReqParamNewWin extends TReqParamBase
{
}
