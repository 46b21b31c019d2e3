/*
 * Pairs an id with a num, both Strings read through getters and with no setters.
 */
package com.ralnoria.lrjc.client.type;

public class TResResultTaskProgressData extends TResResultBase
{
    protected String id;
    protected String num;

    public String getNum()
    {
        return num;
    }

    public String getId()
    {
        return id;
    }
}
