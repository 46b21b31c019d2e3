/*
 * Wraps a response whose "data" value is a list of TResResultMatchFightingListData entries.
 */
package com.ralnoria.lrjc.client.type;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TResResultMatchFlightingList extends TResResultSimple<List<TResResultMatchFightingListData>>
{
    public TResResultMatchFlightingList()
    {
        // The empty list makes fromJson take its list branch and stays in place if parsing throws.
        data = new ArrayList<TResResultMatchFightingListData>();
    }

    @Override
    public void parseList(List<Map<?, ?>> list)
    {
        // setData runs only after parseObjectList returns, so a failure leaves the earlier list.
        setData(parseObjectList(list, TResResultMatchFightingListData.class));
    }
}
