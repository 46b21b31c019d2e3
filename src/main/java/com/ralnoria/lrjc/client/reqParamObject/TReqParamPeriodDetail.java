package com.ralnoria.lrjc.client.reqParamObject;

/**
 * Request parameters of {@code ApiClient.getPeriodDetail}.
 */
public class TReqParamPeriodDetail extends TReqParamBase
{
    public void setId(String id)
    {
        put("id", id);
    }
}
