/*
 * Reply whose payload is a list of TResResultBuildHistoryData entries, one per JSON object.
 */
package com.ralnoria.lrjc.client.type;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TResResultBuildHistory extends TResResultSimple<List<TResResultBuildHistoryData>>
{
    public TResResultBuildHistory()
    {
        // Non-null, so fillFields skips data rather than storing the raw parsed list there.
        data = new ArrayList<TResResultBuildHistoryData>();
    }

    /**
     * Each map becomes one TResResultBuildHistoryData.
     */
    @Override
    public void parseList(List<Map<?, ?>> list)
    {
        setData(parseObjectList(list, TResResultBuildHistoryData.class));
    }
}
