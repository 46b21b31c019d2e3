package com.ralnoria.lrjc.client.type;

/**
 * One banner: the image and the link opened when it is tapped.
 */
public class TResResultBannerDataItem extends TResResultBase
{
    protected String imageUrl;
    protected String link;

    public String getImageUrl()
    {
        return imageUrl;
    }

    public String getLink()
    {
        return link;
    }
}
