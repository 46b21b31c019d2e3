/*
 * Response wrapper whose data is created in the constructor as a new TResResultGetSignData, so the
 * sign-in fields can be read without a null check on data.
 */
package com.ralnoria.lrjc.client.type;

public class TResResultgetSign extends TResResultSimple<TResResultGetSignData>
{
    public TResResultgetSign()
    {
        data = new TResResultGetSignData();
    }
}
