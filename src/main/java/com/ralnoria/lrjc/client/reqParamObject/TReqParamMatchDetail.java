package com.ralnoria.lrjc.client.reqParamObject;

/**
 * Request parameters of {@code ApiClient.getMatchDetail}.
 */
public class TReqParamMatchDetail extends TReqParamBase
{
    public void setId(String id)
    {
        put("id", id);
    }
}
