package com.ralnoria.lrjc.client.reqParamObject;

/**
 * Request parameters of {@code ApiClient.getUserMessage}.
 */
public class TReqParamGetUserMessage extends TReqParamUserBase
{
}
