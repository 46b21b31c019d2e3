/*
 * Parameters for buyMatch; the inherited setUserid adds "userid". Every value except desc is
 * passed as an int, whereas TReqParamPeriodBuy passes its same-named keys weight, firstResult and
 * id as strings.
 */
package com.ralnoria.lrjc.client.reqParamObject;

/**
 * Request parameters of {@code ApiClient.buyMatch}.
 */
public class TReqParamMatchBuy extends TReqParamUserBase
{
    public void setWeight(int weight)
    {
        put("weight", weight);
    }

    public void setDesc(String desc)
    {
        put("desc", desc);
    }

    public void setPageCount(int pageCount)
    {
        put("pageCount", pageCount);
    }

    public void setFirstResult(int firstResult)
    {
        put("firstResult", firstResult);
    }

    public void setId(int id)
    {
        put("id", id);
    }

    public void setGame_id(int game_id)
    {
        put("game_id", game_id);
    }
}
