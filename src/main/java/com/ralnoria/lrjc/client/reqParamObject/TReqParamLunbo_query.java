package com.ralnoria.lrjc.client.reqParamObject;

/**
 * Request parameters of {@code ApiClient.queryLunbo}.
 */
public class TReqParamLunbo_query extends TReqParamBase
{
    public void setName(String name)
    {
        put("name", name);
    }
}
