package com.ralnoria.lrjc.client.reqParamObject;

/**
 * Request parameters of {@code ApiClient.getMatchCount}.
 */
public class TReqParamMatchCount extends TReqParamBase
{
    public void setDesc(String desc)
    {
        put("desc", desc);
    }

    /**
     * Takes game_id as a string, while TReqParamMatchBuy.setGame_id takes an int.
     */
    public void setGame_id(String game_id)
    {
        put("game_id", game_id);
    }
}
