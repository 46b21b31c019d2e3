/*
 * One record in TResResultNewWin's list: fourteen fields with getters only, all Strings except the
 * ints id and iomoney.
 */
package com.ralnoria.lrjc.client.type;

public class TResResultNewWinData extends TResResultBase
{
    /**
     * An int, unlike the String ids elsewhere in this package, so a missing value reads as 0
     * rather than null.
     */
    protected int id;
    protected String name;
    protected String user_id;
    protected String prizeid;
    /**
     * Also an int defaulting to 0, so it cannot tell an absent value from a real zero.
     */
    protected int iomoney;
    protected String source;
    protected String p_state;
    protected String settle_status;
    protected String prize;
    protected String game_id;
    protected String create_time;
    protected String note;
    protected String period_no;
    protected String state;

    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public String getUser_id()
    {
        return user_id;
    }

    public String getPrizeid()
    {
        return prizeid;
    }

    public String getSettle_status()
    {
        return settle_status;
    }

    public String getSource()
    {
        return source;
    }

    public String getP_state()
    {
        return p_state;
    }

    public String getPrize()
    {
        return prize;
    }

    public String getGame_id()
    {
        return game_id;
    }

    public String getCreate_time()
    {
        return create_time;
    }

    public String getState()
    {
        return state;
    }

    public int getIomoney()
    {
        return iomoney;
    }

    public String getPeriod_no()
    {
        return period_no;
    }

    public String getNote() { return note;}
}
