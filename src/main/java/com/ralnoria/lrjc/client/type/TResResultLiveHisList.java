/*
 * Wraps a response whose "data" value is a list of TResResultLiveHisListData records.
 */
package com.ralnoria.lrjc.client.type;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TResResultLiveHisList extends TResResultSimple<List<TResResultLiveHisListData>>
{
    public TResResultLiveHisList()
    {
        // The empty list selects fromJson's list branch and remains the data if parsing throws.
        data = new ArrayList<TResResultLiveHisListData>();
    }

    @Override
    public void parseList(List<Map<?, ?>> list)
    {
        // The data is replaced only after parseObjectList returns, so a failure keeps the previous
        // list.
        setData(parseObjectList(list, TResResultLiveHisListData.class));
    }
}
