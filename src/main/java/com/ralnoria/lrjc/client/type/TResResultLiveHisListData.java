/*
 * One record of the list held by TResResultLiveHisList: seven String fields, each with a getter
 * and no setter. Values stay as text, so create_time is never parsed here, and a missing key
 * leaves null.
 */
package com.ralnoria.lrjc.client.type;

public class TResResultLiveHisListData extends TResResultBase
{
    protected String id;
    protected String user_name;
    protected String satate;
    protected String user_img;
    protected String create_time;
    protected String group_id;
    protected String content;

    public String getContent()
    {
        return content;
    }

    public String getId()
    {
        return id;
    }

    public String getUser_name()
    {
        return user_name;
    }

    public String getSatate()
    {
        return satate;
    }

    public String getUser_img()
    {
        return user_img;
    }

    public String getCreate_time()
    {
        return create_time;
    }

    public String getGroup_id()
    {
        return group_id;
    }
}
