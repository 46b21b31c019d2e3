/*
 * Payload of TResResultBigPrize: fillFields copies the keys id, goods_id, prize and prizeTime onto
 * these same-named String fields, so a number arrives as its text.
 */
package com.ralnoria.lrjc.client.type;

/**
 * The user's latest prize. PrizeTime is "yyyy-MM-dd HH:mm:ss".
 */
public class TResResultBigPrizeData extends TResResultBase
{
    protected String id;
    protected String goods_id;
    protected String prize;
    protected String prizeTime;

    public String getId()
    {
        return id;
    }

    public String getGoods_id()
    {
        return goods_id;
    }

    public String getPrize()
    {
        return prize;
    }

    public String getPrizeTime()
    {
        return prizeTime;
    }
}
