/*
 * Holds three String fields returned on joining a group. They are exposed only through getters, so
 * nothing in this class changes them once they are set.
 */
package com.ralnoria.lrjc.client.type;

public class TResResultJoinToGroupData extends TResResultBase
{
    protected String group_id;
    protected String huanxin_userid;
    protected String huanxin_pass;

    public String getGroup_id()
    {
        return group_id;
    }

    public String getHuanxin_userid()
    {
        return huanxin_userid;
    }

    public String getHuanxin_pass()
    {
        return huanxin_pass;
    }
}
