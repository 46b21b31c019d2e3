/*
 * Wraps a response whose "data" value is a list of TResResultPeriodListData entries.
 */
package com.ralnoria.lrjc.client.type;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TResResultPeriodList extends TResResultSimple<List<TResResultPeriodListData>>
{
    public TResResultPeriodList()
    {
        // The empty list routes fromJson to parseList and is kept if parsing throws.
        data = new ArrayList<TResResultPeriodListData>();
    }

    @Override
    public void parseList(List<Map<?, ?>> list)
    {
        // The list is replaced only when parseObjectList returns.
        setData(parseObjectList(list, TResResultPeriodListData.class));
    }
}
