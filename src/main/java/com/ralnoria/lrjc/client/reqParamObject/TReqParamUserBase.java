package com.ralnoria.lrjc.client.reqParamObject;

/**
 * Request parameters carrying the logged-in user's id; also used on its own for the shop page's query.
 */
public class TReqParamUserBase extends TReqParamBase
{
    public void setUserid(String userid)
    {
        put("userid", userid);
    }
}
