/*
 * Parameters for insertDynamic: user_id, id and img_url, all strings; the user id uses "user_id",
 * not the base "userid" key.
 */
package com.ralnoria.lrjc.client.reqParamObject;

/**
 * Request parameters of {@code ApiClient.insertDynamic}.
 */
public class TReqParamInsertDynamic extends TReqParamBase
{
    public void setUser_id(String user_id)
    {
        put("user_id", user_id);
    }

    public void setId(String id)
    {
        put("id", id);
    }

    public void setImg_url(String img_url)
    {
        put("img_url", img_url);
    }
}
