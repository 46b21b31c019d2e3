package com.ralnoria.lrjc.client.type;

import java.util.List;

/**
 * One page of posts, filled from the nested "items" array.
 */
public class TResResultDynamicListDataRecord extends TResResultBase
{
    protected List<TResResultDynamicListDataItem> items;

    public List<TResResultDynamicListDataItem> getItems()
    {
        return items;
    }
}
