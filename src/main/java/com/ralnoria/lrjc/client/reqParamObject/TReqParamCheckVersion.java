package com.ralnoria.lrjc.client.reqParamObject;

/**
 * Request parameters of {@code ApiClient.checkVersion}.
 */
public class TReqParamCheckVersion extends TReqParamUserBase
{
}
