/*
 * One entry of the match list: twenty-eight String fields, each with a getter and no setter.
 * Besides the identifying and team fields, it carries the same count fields as
 * TResResultMatchDetailData. It has no game_id or create_time, and its only image URLs are
 * aimg_url and bimg_url.
 */
package com.ralnoria.lrjc.client.type;

public class TResResultMatchListData extends TResResultBase
{
    protected String id;
    protected String match_name;
    protected String bname;
    protected String aname;
    protected String a_id;
    protected String b_id;
    protected String aimg_url;
    protected String bimg_url;
    protected String csf;
    protected String cyx;
    protected String cbf;
    /**
     * Counts stay as text and are null when absent, so parsing one needs a null check first,
     * because Integer.parseInt(null) throws NumberFormatException.
     */
    protected String cbf_count_1;
    protected String cbf_count_2;
    protected String cbf_count_3;
    protected String cbf_count_4;
    protected String cbf_count_5;
    protected String cbf_count_6;
    /**
     * The a/b pairs for csf and cyx sit beside the six numbered cbf counts, and each is reached
     * only through its own getter.
     */
    protected String csf_count_a;
    protected String csf_count_b;
    protected String cyx_count_a;
    protected String cyx_count_b;
    protected String match_time;
    protected String state;
    protected String end_state;
    protected String type;
    protected String p_head;
    protected String group_id;
    /**
     * Held separately from state and end_state; this class does not relate them.
     */
    protected String settle_status;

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



    public String getP_head()
    {
        return p_head;
    }

    public String getEnd_state()
    {
        return end_state;
    }

    public String getMatch_time()
    {
        return match_time;
    }

    /**
     * The team ids and image URLs are read through their own getters like every other field, with
     * no combining or defaulting.
     */
    public String getA_id()
    {
        return a_id;
    }

    public String getB_id()
    {
        return b_id;
    }

    public String getAimg_url()
    {
        return aimg_url;
    }

    public String getBimg_url()
    {
        return bimg_url;
    }

    public String getCsf_count_a()
    {
        return csf_count_a;
    }

    public String getCsf_count_b()
    {
        return csf_count_b;
    }

    public String getCyx_count_a()
    {
        return cyx_count_a;
    }

    public String getCyx_count_b()
    {
        return cyx_count_b;
    }

    public String getCbf_count_1()
    {
        return cbf_count_1;
    }

    public String getCbf_count_2()
    {
        return cbf_count_2;
    }

    public String getCbf_count_3()
    {
        return cbf_count_3;
    }

    public String getCbf_count_4()
    {
        return cbf_count_4;
    }

    public String getCbf_count_5()
    {
        return cbf_count_5;
    }

    public String getCbf_count_6()
    {
        return cbf_count_6;
    }
}
