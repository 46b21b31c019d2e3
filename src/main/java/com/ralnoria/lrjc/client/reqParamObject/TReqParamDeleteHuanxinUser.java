/*
 * Request builder with one field of its own, mobile_no; a null number leaves it unsent.
 */
package com.ralnoria.lrjc.client.reqParamObject;

/**
 * Request parameters of {@code ApiClient.deleteHuanxinUser}.
 */
public class TReqParamDeleteHuanxinUser extends TReqParamBase
{
    public void setMobile_no(String mobile_no)
    {
        put("mobile_no", mobile_no);
    }
}
