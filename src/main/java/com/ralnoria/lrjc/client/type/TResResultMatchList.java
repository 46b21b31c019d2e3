/*
 * Wraps a response whose "data" value is a list of TResResultMatchListData entries.
 */
package com.ralnoria.lrjc.client.type;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TResResultMatchList extends TResResultSimple<List<TResResultMatchListData>>
{
    public TResResultMatchList()
    {
        // The empty list routes fromJson to parseList and is kept as the result if parsing throws.
        data = new ArrayList<TResResultMatchListData>();
    }

    @Override
    public void parseList(List<Map<?, ?>> list)
    {
        // The list is replaced only once parseObjectList has returned.
        setData(parseObjectList(list, TResResultMatchListData.class));
    }
}
