/*
 * Login parameters: the mobile number under "mobile_no" and the password under "pass", both
 * strings.
 */
package com.ralnoria.lrjc.client.reqParamObject;

/**
 * Request parameters of {@code ApiClient.loginByMobile}.
 */
public class TReqParamLoginByMobile extends TReqParamBase
{
    public void setMobile_no(String mobile_no)
    {
        put("mobile_no", mobile_no);
    }

    public void setPass(String pass)
    {
        put("pass", pass);
    }
}
