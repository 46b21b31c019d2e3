/*
 * Two String fields, money and qd_day, with getters only; neither is parsed to a number here.
 */
package com.ralnoria.lrjc.client.type;

public class TResResultSignData extends TResResultBase
{
    protected String money;
    protected String qd_day;

    public String getQd_day()
    {
        return qd_day;
    }

    public String getMoney()
    {
        return money;
    }
}
