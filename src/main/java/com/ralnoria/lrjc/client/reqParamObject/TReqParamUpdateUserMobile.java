/*
 * Parameters for updateUserMobile: user_id, the new mobile_no, pass and validateCode, all strings;
 * extends TReqParamBase, so "userid" is never added.
 */
package com.ralnoria.lrjc.client.reqParamObject;

/**
 * Request parameters of {@code ApiClient.updateUserMobile}.
 */
public class TReqParamUpdateUserMobile extends TReqParamBase
{
    public void setUser_id(String user_id)
    {
        put("user_id", user_id);
    }

    public void setMobile_no(String mobile_no)
    {
        put("mobile_no", mobile_no);
    }

    public void setPass(String pass)
    {
        put("pass", pass);
    }

    public void setValidateCode(String validateCode)
    {
        put("validateCode", validateCode);
    }
}
