/*
 * Wraps a sign response, creating the TResResultSignData that fromJson fills.
 */
package com.ralnoria.lrjc.client.type;

public class TResResultSign extends TResResultSimple<TResResultSignData>
{
    public TResResultSign()
    {
        data = new TResResultSignData();
    }
}
