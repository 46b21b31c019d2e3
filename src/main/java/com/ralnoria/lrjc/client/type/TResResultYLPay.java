/*
 * Response wrapper whose data is created in the constructor as a new TResResultYLPayData, so
 * getPayUrl can be reached without a null check on data.
 */
package com.ralnoria.lrjc.client.type;

public class TResResultYLPay extends TResResultSimple<TResResultYLPayData>
{
    public TResResultYLPay()
    {
        data = new TResResultYLPayData();
    }
}
