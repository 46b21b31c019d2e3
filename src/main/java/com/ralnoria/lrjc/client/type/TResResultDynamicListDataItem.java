/*
 * Element of TResResultDynamicListDataRecord.items, built by parseObjectList from the nested
 * array. Keys must match the field names exactly, as no field carries @JsonName; a missing key
 * leaves null.
 */
package com.ralnoria.lrjc.client.type;

/**
 * One post. Images holds the image URLs joined by commas.
 */
public class TResResultDynamicListDataItem extends TResResultBase
{
    protected String title;
    protected String time;
    protected String content;
    protected String avatar;
    protected String images;

    public String getTitle()
    {
        return title;
    }

    public String getTime()
    {
        return time;
    }

    public String getContent()
    {
        return content;
    }

    public String getAvatar()
    {
        return avatar;
    }

    public String getImages()
    {
        return images;
    }
}
