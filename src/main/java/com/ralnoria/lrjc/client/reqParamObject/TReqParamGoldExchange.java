package com.ralnoria.lrjc.client.reqParamObject;

/**
 * Request parameters of {@code ApiClient.goldExchange}.
 */
public class TReqParamGoldExchange extends TReqParamUserBase
{
    public void setNum(int num)
    {
        put("num", num);
    }
}
