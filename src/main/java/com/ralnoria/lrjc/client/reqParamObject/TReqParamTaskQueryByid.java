/*
 * Parameters for queryTaskById: user_id, type and id, each a string stored under the key of the
 * same name.
 */
package com.ralnoria.lrjc.client.reqParamObject;

/**
 * Request parameters of {@code ApiClient.queryTaskById}.
 */
public class TReqParamTaskQueryByid extends TReqParamBase
{
    public void setUser_id(String user_id)
    {
        put("user_id", user_id);
    }

    public void setType(String type)
    {
        put("type", type);
    }

    public void setId(String id)
    {
        put("id", id);
    }
}
