/*
 * Full record for one match. Every field is a String with a getter and no setter, so a parsed
 * instance is read-only to callers. It carries every field of TResResultMatchListData plus
 * create_time, game_id and twelve image URLs, so shared getters return the same kind of value on
 * both types. Counts arrive as text and must be parsed before use, and a key the response omits
 * leaves null, not zero.
 */
package com.ralnoria.lrjc.client.type;

public class TResResultMatchDetailData extends TResResultBase
{
    protected String id;
    protected String match_name;
    protected String bname;
    protected String aname;
    /**
     * Each of csf, cyx and cbf has companion count fields below. csf and cyx each have an a/b
     * pair, and cbf has six numbered counts.
     */
    protected String csf;
    protected String cyx;
    protected String cbf;
    protected String create_time;
    protected String game_id;
    protected String b_id;
    protected String a_id;
    protected String match_time;
    /**
     * Held apart from state and settle_status; this class never derives any one of them from
     * another.
     */
    protected String end_state;
    protected String state;
    protected String type;
    protected String aimg_url;
    protected String bimg_url;
    protected String p_head;
    /**
     * The counts are Strings, so joining two with + concatenates: "3" + "4" gives "34", not 7,
     * unless both are parsed first.
     */
    protected String cyx_count_a;
    protected String cyx_count_b;
    protected String csf_count_a;
    protected String csf_count_b;
    /**
     * Six numbered counts, 1 through 6, rather than an a/b pair. Each has its own getter, and
     * there is no indexed access.
     */
    protected String cbf_count_1;
    protected String cbf_count_2;
    protected String cbf_count_3;
    protected String cbf_count_4;
    protected String cbf_count_5;
    protected String cbf_count_6;
    /**
     * Image URLs come in four groups of three (cyx1, cyx2, csf1 and csf2), each numbered 1 to 3,
     * and there is no cbf image group.
     */
    protected String cyx1img_url1;
    protected String cyx1img_url2;
    protected String cyx1img_url3;
    protected String cyx2img_url1;
    protected String cyx2img_url2;
    protected String cyx2img_url3;
    protected String csf1img_url1;
    protected String csf1img_url2;
    protected String csf1img_url3;
    protected String csf2img_url1;
    protected String csf2img_url2;
    protected String csf2img_url3;
    protected String group_id;
    protected String settle_status;

    /**
     * The getters follow no fixed order relative to the fields, and each returns its field's value
     * unchanged.
     */
    public String getA_id()
    {
        return a_id;
    }

    public String getCyx_count_b()
    {
        return cyx_count_b;
    }

    public String getCyx_count_a()
    {
        return cyx_count_a;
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

    public String getId()
    {
        return id;
    }


    public String getBimg_url()
    {
        return bimg_url;
    }


    public String getGame_id()
    {
        return game_id;
    }

    public String getAimg_url()
    {
        return aimg_url;
    }

    public String getCbf_count_6()
    {
        return cbf_count_6;
    }

    public String getCbf_count_5()
    {
        return cbf_count_5;
    }

    public String getCbf_count_4()
    {
        return cbf_count_4;
    }

    public String getCbf_count_3()
    {
        return cbf_count_3;
    }


    public String getMatch_time()
    {
        return match_time;
    }

    public String getCbf_count_2()
    {
        return cbf_count_2;
    }

    public String getCbf_count_1()
    {
        return cbf_count_1;
    }

    public String getCsf_count_a()
    {
        return csf_count_a;
    }

    public String getCsf_count_b()
    {
        return csf_count_b;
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


    public String getBname()
    {
        return bname;
    }


    public String getCbf()
    {
        return cbf;
    }


    public String getB_id()
    {
        return b_id;
    }

    public String getCyx()
    {
        return cyx;
    }

    public String getCsf()
    {
        return csf;
    }


    public String getCreate_time()
    {
        return create_time;
    }

    public String getP_head()
    {
        return p_head;
    }

    public String getEnd_state()
    {
        return end_state;
    }

    public String getCyx1img_url1()
    {
        return cyx1img_url1;
    }

    public String getCyx1img_url2()
    {
        return cyx1img_url2;
    }

    public String getCyx1img_url3()
    {
        return cyx1img_url3;
    }

    public String getCyx2img_url1()
    {
        return cyx2img_url1;
    }

    public String getCyx2img_url2()
    {
        return cyx2img_url2;
    }

    public String getCyx2img_url3()
    {
        return cyx2img_url3;
    }

    public String getCsf1img_url1()
    {
        return csf1img_url1;
    }

    public String getCsf1img_url2()
    {
        return csf1img_url2;
    }

    public String getCsf1img_url3()
    {
        return csf1img_url3;
    }

    public String getCsf2img_url1()
    {
        return csf2img_url1;
    }

    public String getCsf2img_url2()
    {
        return csf2img_url2;
    }

    public String getCsf2img_url3()
    {
        return csf2img_url3;
    }
}
