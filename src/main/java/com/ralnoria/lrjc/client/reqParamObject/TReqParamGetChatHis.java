/*
 * Parameters for the chat history query; this class extends TReqParamBase, so the user id goes
 * under "user_id", not "userid", and pageSize is a string.
 */
package com.ralnoria.lrjc.client.reqParamObject;

/**
 * Request parameters of {@code ApiClient.getChatHistory}.
 */
public class TReqParamGetChatHis extends TReqParamBase
{
    public void setUser_id(String user_id)
    {
        put("user_id", user_id);
    }

    public void setMobile_no(String mobile_no)
    {
        put("mobile_no", mobile_no);
    }

    public void setPageSize(String pageSize)
    {
        put("pageSize", pageSize);
    }
}
