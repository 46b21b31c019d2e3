package com.ralnoria.lrjc.client.type;

/**
 * UnionPay order payload. PayUrl is handed to the UnionPay step as its transaction number.
 */
public class TResResultYLPayData extends TResResultBase
{
    protected String payUrl;

    public String getPayUrl()
    {
        return payUrl;
    }
}
