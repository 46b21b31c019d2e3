package com.ralnoria.lrjc.client.type;

/**
 * The user's sign-in state. LastSignTime is "yyyy-MM-dd HH:mm:ss" and signDays the streak.
 */
public class TResResultGetSignData extends TResResultBase
{
    protected String signStatus;
    protected String lastSignTime;
    protected String signDays;
    protected String reward;

    public String getSignStatus()
    {
        return signStatus;
    }

    public String getLastSignTime()
    {
        return lastSignTime;
    }

    public String getSignDays()
    {
        return signDays;
    }

    public String getReward()
    {
        return reward;
    }
}
