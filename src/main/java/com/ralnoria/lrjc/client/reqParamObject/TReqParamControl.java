package com.ralnoria.lrjc.client.reqParamObject;

/**
 * Request parameters of {@code ApiClient.getControl}.
 */
public class TReqParamControl extends TReqParamBase
{
}
