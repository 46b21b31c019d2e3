/*
 * Parameters for resetPassword: mobile number, validation code and new password; no user id is
 * set, as the class extends TReqParamBase.
 */
package com.ralnoria.lrjc.client.reqParamObject;

/**
 * Request parameters of {@code ApiClient.resetPassword}.
 */
public class TReqParamRetUserPass extends TReqParamBase
{
    public void setMobile_no(String mobile_no)
    {
        put("mobile_no", mobile_no);
    }

    public void setValidateCode(String validateCode)
    {
        put("validateCode", validateCode);
    }

    public void setPass(String pass)
    {
        put("pass", pass);
    }
}
