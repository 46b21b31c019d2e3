/*
 * Parameters for buyPeriod; the inherited setUserid adds "userid". All five setters take strings,
 * so a number such as weight 3 must be passed as "3".
 */
package com.ralnoria.lrjc.client.reqParamObject;

/**
 * Request parameters of {@code ApiClient.buyPeriod}.
 */
public class TReqParamPeriodBuy extends TReqParamUserBase
{
    public void setWeight(String weight)
    {
        put("weight", weight);
    }

    public void setDesc(String desc)
    {
        put("desc", desc);
    }

    public void setPeriod_code(String period_code)
    {
        put("period_code", period_code);
    }

    public void setFirstResult(String firstResult)
    {
        put("firstResult", firstResult);
    }

    public void setId(String id)
    {
        put("id", id);
    }
}
