/*
 * Element of TResResultGambleRecordListDataRecord.list, filled from keys matching the field names,
 * as none has @JsonName. Since GSON reads whole numbers as Long, a coinCost of 50 becomes "50",
 * and 12.5 becomes "12.5".
 */
package com.ralnoria.lrjc.client.type;

/**
 * One bet record. All fields are strings, as sent by the server.
 */
public class TResResultGambleRecordDataItem extends TResResultBase
{
    protected String time;
    protected String state;
    protected String coinCost;
    protected String resultState;
    protected String coinGet;
    protected String gameType;

    public String getTime()
    {
        return time;
    }

    public String getState()
    {
        return state;
    }

    public String getCoinCost()
    {
        return coinCost;
    }

    public String getResultState()
    {
        return resultState;
    }

    public String getCoinGet()
    {
        return coinGet;
    }

    public String getGameType()
    {
        return gameType;
    }
}
