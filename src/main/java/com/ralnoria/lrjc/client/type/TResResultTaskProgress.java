/*
 * Wraps a task-progress response, creating the TResResultTaskProgressData that fromJson fills.
 */
package com.ralnoria.lrjc.client.type;

public class TResResultTaskProgress extends TResResultSimple<TResResultTaskProgressData>
{
    public TResResultTaskProgress()
    {
        data = new TResResultTaskProgressData();
    }
}
