/*
 * Wraps a single-match response, creating the TResResultMatchDetailData that fromJson fills.
 */
package com.ralnoria.lrjc.client.type;

public class TResResultMatchDetail extends TResResultSimple<TResResultMatchDetailData>
{
    public TResResultMatchDetail()
    {
        data = new TResResultMatchDetailData();
    }
}
