/*
 * Payload of TResResultWeixinPay, created by its constructor and filled from keys spelled like the
 * fields, such as "appId" and "packageValue"; a key spelled otherwise, such as "package", leaves
 * its field null. A numeric timeStamp 1234567890 arrives as "1234567890", because whole numbers
 * are read as Long.
 */
package com.ralnoria.lrjc.client.type;

/**
 * The WeChat pay request parameters, named as in PayReq.
 */
public class TResResultWeixinPayData extends TResResultBase
{
    protected String appId;
    protected String partnerId;
    protected String prepayId;
    protected String nonceStr;
    protected String timeStamp;
    protected String packageValue;
    protected String sign;

    public String getAppId()
    {
        return appId;
    }

    public String getPartnerId()
    {
        return partnerId;
    }

    public String getPrepayId()
    {
        return prepayId;
    }

    public String getNonceStr()
    {
        return nonceStr;
    }

    public String getTimeStamp()
    {
        return timeStamp;
    }

    public String getPackageValue()
    {
        return packageValue;
    }

    public String getSign()
    {
        return sign;
    }
}
