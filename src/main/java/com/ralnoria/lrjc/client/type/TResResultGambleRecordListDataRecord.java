package com.ralnoria.lrjc.client.type;

import java.util.List;

/**
 * One page of bet records, filled from the nested "list" array.
 */
public class TResResultGambleRecordListDataRecord extends TResResultBase
{
    protected List<TResResultGambleRecordDataItem> list;

    public List<TResResultGambleRecordDataItem> getList()
    {
        return list;
    }
}
