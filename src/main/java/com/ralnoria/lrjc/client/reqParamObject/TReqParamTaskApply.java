/*
 * Parameters for applyTask: the user id under "user_id" and the task id under "id".
 */
package com.ralnoria.lrjc.client.reqParamObject;

/**
 * Request parameters of {@code ApiClient.applyTask}.
 */
public class TReqParamTaskApply extends TReqParamBase
{
    public void setUser_id(String user_id)
    {
        put("user_id", user_id);
    }

    public void setId(String id)
    {
        put("id", id);
    }
}
