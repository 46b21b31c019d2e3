package com.ralnoria.lrjc.client.reqParamObject;

/**
 * Request parameters of {@code ApiClient.getBigPrize}.
 */
public class TReqParamGetBigPrize extends TReqParamBase
{
    public void setUser_id(String user_id)
    {
        put("user_id", user_id);
    }
}
