/*
 * One mission entry with nine String fields, each with a getter. Only num and complete_count have
 * setters, so those two can be updated on a parsed item while the rest keep their parsed values.
 */
package com.ralnoria.lrjc.client.type;

public class TResResultMissionDataItem extends TResResultBase
{
    protected String id;
    protected String name;
    protected String begin_time;
    protected String end_time;
    protected String type;
    protected String imoney;
    protected String num;
    protected String icount;
    /**
     * Held as a String like num, so comparing the two as text misorders values: "10" compares
     * below "9" unless both are parsed.
     */
    protected String complete_count;


    /**
     * Assigns directly with no checks; a null or non-numeric value is stored as given.
     */
    public void setComplete_count(String complete_count)
    {
        this.complete_count = complete_count;
    }

    public String getName()
    {
        return name;
    }


    public String getBegin_time()
    {
        return begin_time;
    }

    public String getEnd_time()
    {
        return end_time;
    }

    public String getType()
    {
        return type;
    }


    public String getIcount()
    {
        return icount;
    }

    public String getImoney()
    {
        return imoney;
    }

    public String getNum()
    {
        return num;
    }


    public String getComplete_count()
    {
        return complete_count;
    }

    public String getId()
    {
        return id;
    }

    public void setNum(String num)
    {
        this.num = num;
    }
}
