package com.ralnoria.lrjc.client.type;

import java.util.List;

/**
 * One page of goods, filled from the nested "goodsList" array.
 */
public class TResResultGoodsListData extends TResResultBase
{
    protected List<TResResultGoodsListDataItem> goodsList;

    public List<TResResultGoodsListDataItem> getGoodsList()
    {
        return goodsList;
    }
}
