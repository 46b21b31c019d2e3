/*
 * One item of TResResultBuildHistory's list, made by parseObjectList and filled from keys matching
 * the field names. Every field is a String, so usedMoney 300 arrives as "300".
 */
package com.ralnoria.lrjc.client.type;

/**
 * One past period winner. Time is "yyyy-MM-dd HH:mm:ss".
 */
public class TResResultBuildHistoryData extends TResResultBase
{
    protected String periodNo;
    protected String time;
    protected String award;
    protected String name;
    protected String usedMoney;

    public String getPeriodNo()
    {
        return periodNo;
    }

    public String getTime()
    {
        return time;
    }

    public String getAward()
    {
        return award;
    }

    public String getName()
    {
        return name;
    }

    public String getUsedMoney()
    {
        return usedMoney;
    }
}
