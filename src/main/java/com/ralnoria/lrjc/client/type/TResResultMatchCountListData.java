/*
 * One row pairing a match_day with a num, both kept as Strings, so a count must be parsed before
 * arithmetic.
 */
package com.ralnoria.lrjc.client.type;

public class TResResultMatchCountListData extends TResResultBase
{
    protected String match_day;
    protected String num;

    public String getNum()
    {
        return num;
    }

    public String getMatch_day()
    {
        return match_day;
    }
}
