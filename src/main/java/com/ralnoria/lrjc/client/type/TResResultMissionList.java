/*
 * Wraps the mission response around a TResResultMissionDataRecord created up front for fromJson to
 * fill.
 */
package com.ralnoria.lrjc.client.type;

public class TResResultMissionList extends TResResultSimple<TResResultMissionDataRecord>
{
    public TResResultMissionList()
    {
        data = new TResResultMissionDataRecord();
    }
}
