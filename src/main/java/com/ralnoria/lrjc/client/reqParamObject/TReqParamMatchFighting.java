package com.ralnoria.lrjc.client.reqParamObject;

/**
 * Request parameters of {@code ApiClient.getMatchFighting}.
 */
public class TReqParamMatchFighting extends TReqParamBase
{
    public void setName(String name)
    {
        put("name", name);
    }
}
