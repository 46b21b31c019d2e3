/*
 * Response wrapper whose data is created in the constructor as a new TResResultWeixinPayData, so
 * data is not null once the wrapper exists.
 */
package com.ralnoria.lrjc.client.type;

public class TResResultWeixinPay extends TResResultSimple<TResResultWeixinPayData>
{
    public TResResultWeixinPay()
    {
        data = new TResResultWeixinPayData();
    }
}
