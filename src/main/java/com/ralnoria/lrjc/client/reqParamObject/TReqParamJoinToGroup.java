/*
 * Parameters for joining a group: the mobile number under "mobile_no" and the name under "name".
 */
package com.ralnoria.lrjc.client.reqParamObject;

/**
 * Request parameters of {@code ApiClient.joinGroup}.
 */
public class TReqParamJoinToGroup extends TReqParamBase
{
    public void setMobile_no(String mobile_no)
    {
        put("mobile_no", mobile_no);
    }

    public void setName(String name)
    {
        put("name", name);
    }
}
