/*
 * One item of a paged list. All eight fields are Strings with read-only getters, so a missing key
 * leaves null, and callers needing numbers or times must parse weight or create_time themselves.
 */
package com.ralnoria.lrjc.client.type;

public class TResResultInformationDataItem extends TResResultBase
{
    protected String id;
    protected String title;
    protected String sec_title;
    /**
     * Kept as a String, so ordering by it compares text: "10" sorts before "9" unless both are
     * parsed.
     */
    protected String weight;
    protected String s_url;
    protected String b_url;
    protected String create_time;
    protected String content;

    public String getId()
    {
        return id;
    }

    public String getTitle()
    {
        return title;
    }

    public String getSec_title()
    {
        return sec_title;
    }

    public String getWeight()
    {
        return weight;
    }

    public String getS_url()
    {
        return s_url;
    }

    public String getB_url()
    {
        return b_url;
    }

    public String getCreate_time()
    {
        return create_time;
    }

    public String getContent()
    {
        return content;
    }


}
