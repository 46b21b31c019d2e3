/*
 * Wraps a single-period response, creating the TResResultPeriodDetailData that fromJson fills.
 */
package com.ralnoria.lrjc.client.type;

public class TResResultPeriodDetail extends TResResultSimple<TResResultPeriodDetailData>
{
    public TResResultPeriodDetail()
    {
        data = new TResResultPeriodDetailData();
    }
}
