/*
 * Parameters for payByWeChat; the inherited setUserid adds "userid". total_fee is passed as an int
 * and the other four values as strings.
 */
package com.ralnoria.lrjc.client.reqParamObject;

/**
 * Request parameters of {@code ApiClient.payByWeChat}.
 */
public class TReqParamWeiPayService extends TReqParamUserBase
{
    public void setTotal_fee(int total_fee)
    {
        put("total_fee", total_fee);
    }

    public void setBody(String body)
    {
        put("body", body);
    }

    public void setSpbill_create_ip(String spbill_create_ip)
    {
        put("spbill_create_ip", spbill_create_ip);
    }

    public void setOpen_id(String open_id)
    {
        put("open_id", open_id);
    }

    public void setTrade_type(String trade_type)
    {
        put("trade_type", trade_type);
    }
}
