/*
 * Reply whose payload is one TResResultBigPrizeData, preset non-null so fillFields does not
 * replace it with the raw map.
 */
package com.ralnoria.lrjc.client.type;

public class TResResultBigPrize extends TResResultSimple<TResResultBigPrizeData>
{
    public TResResultBigPrize()
    {
        data = new TResResultBigPrizeData();
    }
}
