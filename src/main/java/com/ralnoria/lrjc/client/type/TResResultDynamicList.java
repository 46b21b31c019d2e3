/*
 * Response wrapper whose data is created in the constructor as a new
 * TResResultDynamicListDataRecord, so getItems can be reached without a null check on data.
 */
package com.ralnoria.lrjc.client.type;

public class TResResultDynamicList extends TResResultSimple<TResResultDynamicListDataRecord>
{
    public TResResultDynamicList()
    {
        data = new TResResultDynamicListDataRecord();
    }
}
