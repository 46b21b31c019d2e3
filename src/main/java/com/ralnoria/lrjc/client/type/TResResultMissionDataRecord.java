/*
 * Holds a mission total and the list of TResResultMissionDataItem records. Here total is a String,
 * unlike the int total in TResResultInformationData.
 */
package com.ralnoria.lrjc.client.type;

import java.util.List;

public class TResResultMissionDataRecord extends TResResultBase
{
    protected String total;
    protected List<TResResultMissionDataItem> records;

    public String getTotal()
    {
        return total;
    }

    public List<TResResultMissionDataItem> getRecords()
    {
        return records;
    }
}
