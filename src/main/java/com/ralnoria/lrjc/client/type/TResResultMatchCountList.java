/*
 * Wraps a response whose "data" value is a list of TResResultMatchCountListData rows.
 */
package com.ralnoria.lrjc.client.type;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TResResultMatchCountList extends TResResultSimple<List<TResResultMatchCountListData>>
{
    public TResResultMatchCountList()
    {
        // The empty list makes fromJson take its list branch, and getData returns it if parsing
        // throws.
        data = new ArrayList<TResResultMatchCountListData>();
    }

    @Override
    public void parseList(List<Map<?, ?>> list)
    {
        setData(parseObjectList(list, TResResultMatchCountListData.class));
    }
}
