/*
 * Parameters for loginByWeChat: the access token, the open id and the union id, each stored under
 * its own key as a string.
 */
package com.ralnoria.lrjc.client.reqParamObject;

/**
 * Request parameters of {@code ApiClient.loginByWeChat}.
 */
public class TReqParamLoginByWeChat extends TReqParamBase
{
    public void setAccess_token(String access_token)
    {
        put("access_token", access_token);
    }

    public void setOpen_id(String open_id)
    {
        put("open_id", open_id);
    }

    public void setUnionid(String unionid)
    {
        put("unionid", unionid);
    }
}
