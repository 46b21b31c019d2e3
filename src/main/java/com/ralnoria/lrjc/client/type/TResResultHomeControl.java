/*
 * Response wrapper whose data is created in the constructor as a new TResResultHomeControlData, so
 * data is not null once the wrapper exists.
 */
package com.ralnoria.lrjc.client.type;

public class TResResultHomeControl extends TResResultSimple<TResResultHomeControlData>
{
    public TResResultHomeControl()
    {
        data = new TResResultHomeControlData();
    }
}
