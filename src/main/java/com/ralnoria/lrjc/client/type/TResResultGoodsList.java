/*
 * Response wrapper whose data is created in the constructor as a new TResResultGoodsListData, so
 * data is not null once the wrapper exists.
 */
package com.ralnoria.lrjc.client.type;

public class TResResultGoodsList extends TResResultSimple<TResResultGoodsListData>
{
    public TResResultGoodsList()
    {
        data = new TResResultGoodsListData();
    }
}
