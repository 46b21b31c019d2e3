/*
 * One entry of the period list, matching TResResultPeriodDetailData field for field. Thirteen
 * read-only fields: all Strings except the int iamoney.
 */
package com.ralnoria.lrjc.client.type;

public class TResResultPeriodListData extends TResResultBase
{
    protected String id;
    protected String group_id;
    protected String period;
    protected String prizeid;
    protected String state;
    protected String prize;
    protected String prize_img;
    /**
     * The only int here. It starts at 0, so an unfilled value looks like a real zero, while the
     * String fields beside it start at null.
     */
    protected int iamoney;
    protected String virtual_money;
    protected String create_time;
    protected String start_time;
    protected String end_time;
    /**
     * Text rather than a boolean, so an unfilled value is null and a test against a flag string
     * needs a null-safe comparison.
     */
    protected String is_auto;

    public String getId()
    {
        return id;
    }

    public String getVirtual_money()
    {
        return virtual_money;
    }

    public String getPrize_img()
    {
        return prize_img;
    }

    public String getGroup_id()
    {
        return group_id;
    }

    public String getState()
    {
        return state;
    }

    public String getPeriod()
    {
        return period;
    }

    public String getPrizeid()
    {
        return prizeid;
    }

    public String getPrize()
    {
        return prize;
    }

    public String getCreate_time()
    {
        return create_time;
    }

    public String getStart_time()
    {
        return start_time;
    }

    public String getEnd_time()
    {
        return end_time;
    }

    public int getIamoney()
    {
        return iamoney;
    }

    public String getIs_auto()
    {
        return is_auto;
    }
}
