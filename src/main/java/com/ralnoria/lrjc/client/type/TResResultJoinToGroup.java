/*
 * Wraps a join-group response, and the constructor supplies the data object that fromJson fills.
 */
package com.ralnoria.lrjc.client.type;

public class TResResultJoinToGroup extends TResResultSimple<TResResultJoinToGroupData>
{
    public TResResultJoinToGroup()
    {
        data = new TResResultJoinToGroupData();
    }
}
