/*
 * Wraps a response whose "data" value is a list of TResResultNewWinData records.
 */
package com.ralnoria.lrjc.client.type;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TResResultNewWin extends TResResultSimple<List<TResResultNewWinData>>
{
    public TResResultNewWin()
    {
        // The empty list selects fromJson's list branch and remains if parsing throws.
        data = new ArrayList<TResResultNewWinData>();
    }

    @Override
    public void parseList(List<Map<?, ?>> list)
    {
        // The data is swapped only after parseObjectList returns successfully.
        setData(parseObjectList(list, TResResultNewWinData.class));
    }
}
