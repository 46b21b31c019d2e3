package com.ralnoria.lrjc.client.type;

/**
 * One gold ledger row. All fields are strings, as sent by the server.
 */
public class TResResultChargeListDataItem extends TResResultBase
{
    protected String inOut;
    protected String reason;
    protected String time;
    protected String money;

    public String getInOut()
    {
        return inOut;
    }

    public String getReason()
    {
        return reason;
    }

    public String getTime()
    {
        return time;
    }

    public String getMoney()
    {
        return money;
    }
}
