/*
 * One entry in the list held by TResResultMatchFlightingList. It has the fields of
 * TResResultMatchListData except the count fields, plus game_id, and all nineteen are Strings with
 * getters only.
 */
package com.ralnoria.lrjc.client.type;

public class TResResultMatchFightingListData extends TResResultBase
{
    protected String id;
    protected String match_name;
    protected String bname;
    protected String aname;
    protected String a_id;
    protected String csf;
    protected String cyx;
    protected String cbf;
    /**
     * Stored as text, so comparing two match times as Strings orders them correctly only when both
     * share the same fixed-width format.
     */
    protected String match_time;
    /**
     * game_id is present here and in TResResultMatchDetailData but absent from
     * TResResultMatchListData.
     */
    protected String game_id;
    protected String b_id;
    protected String state;
    protected String end_state;
    protected String settle_status;
    protected String type;
    protected String aimg_url;
    protected String bimg_url;
    protected String p_head;
    protected String group_id;

    public String getA_id()
    {
        return a_id;
    }

    public String getSettle_status()
    {
        return settle_status;
    }

    public String getMatch_name()
    {
        return match_name;
    }

    public String getGroup_id()
    {
        return group_id;
    }

    public String getState()
    {
        return state;
    }

    public String getType()
    {
        return type;
    }


    public String getAname()
    {
        return aname;
    }


    public String getBname()
    {
        return bname;
    }

    public String getId()
    {
        return id;
    }

    public String getB_id()
    {
        return b_id;
    }

    public String getCbf()
    {
        return cbf;
    }


    public String getCyx()
    {
        return cyx;
    }


    public String getCsf()
    {
        return csf;
    }


    public String getBimg_url()
    {
        return bimg_url;
    }


    public String getGame_id()
    {
        return game_id;
    }


    public String getP_head()
    {
        return p_head;
    }

    public String getAimg_url()
    {
        return aimg_url;
    }

    public String getEnd_state()
    {
        return end_state;
    }

    public String getMatch_time()
    {
        return match_time;
    }


}
