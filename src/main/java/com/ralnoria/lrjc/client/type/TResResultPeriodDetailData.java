/*
 * Data for one period. It has the same thirteen fields and getters as TResResultPeriodListData, so
 * both can be read with identical calls. All fields are Strings except iamoney, an int, and there
 * are no setters.
 */
package com.ralnoria.lrjc.client.type;

public class TResResultPeriodDetailData extends TResResultBase
{
    protected String id;
    protected String group_id;
    protected String period;
    protected String prizeid;
    protected String state;
    protected String prize;
    protected String prize_img;
    /**
     * iamoney is an int while virtual_money is a String, so an absent iamoney reads 0 and an
     * absent virtual_money reads null.
     */
    protected int iamoney;
    protected String virtual_money;
    protected String create_time;
    protected String start_time;
    protected String end_time;
    /**
     * Text rather than a boolean, so any check on it must compare strings.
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
