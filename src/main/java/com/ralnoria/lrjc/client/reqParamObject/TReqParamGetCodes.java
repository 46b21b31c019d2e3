/*
 * Parameters for getCodes: the mobile number under "mobile_no" and free text under "note", both
 * strings.
 */
package com.ralnoria.lrjc.client.reqParamObject;

/**
 * Request parameters of {@code ApiClient.getCodes}.
 */
public class TReqParamGetCodes extends TReqParamBase
{
    public void setMobile_no(String mobile_no)
    {
        put("mobile_no", mobile_no);
    }

    public void setNote(String note)
    {
        put("note", note);
    }
}
