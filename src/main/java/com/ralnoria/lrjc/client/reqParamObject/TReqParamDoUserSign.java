package com.ralnoria.lrjc.client.reqParamObject;

/**
 * Request parameters of {@code ApiClient.doUserSign}.
 */
public class TReqParamDoUserSign extends TReqParamUserBase
{
}
