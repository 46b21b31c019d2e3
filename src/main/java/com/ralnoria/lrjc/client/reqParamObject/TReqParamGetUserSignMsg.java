package com.ralnoria.lrjc.client.reqParamObject;

/**
 * Request parameters of {@code ApiClient.getUserSignMsg}.
 */
public class TReqParamGetUserSignMsg extends TReqParamUserBase
{
}
