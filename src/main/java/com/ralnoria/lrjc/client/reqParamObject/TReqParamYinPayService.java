/*
 * Parameters for payByUnionPay: the inherited "userid", total_fee as an int and body as a string.
 */
package com.ralnoria.lrjc.client.reqParamObject;

/**
 * Request parameters of {@code ApiClient.payByUnionPay}.
 */
public class TReqParamYinPayService extends TReqParamUserBase
{
    public void setTotal_fee(int total_fee)
    {
        put("total_fee", total_fee);
    }

    public void setBody(String body)
    {
        put("body", body);
    }
}
