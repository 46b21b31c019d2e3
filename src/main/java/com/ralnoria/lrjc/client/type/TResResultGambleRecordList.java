/*
 * Response wrapper whose data is created in the constructor as a new
 * TResResultGambleRecordListDataRecord, so data is not null from the moment the wrapper is made.
 */
package com.ralnoria.lrjc.client.type;

public class TResResultGambleRecordList extends TResResultSimple<TResResultGambleRecordListDataRecord>
{
    public TResResultGambleRecordList()
    {
        data = new TResResultGambleRecordListDataRecord();
    }
}
