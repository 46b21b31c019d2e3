package com.ralnoria.lrjc.client.type;

/**
 * One goods entry: image, name and price, all strings.
 */
public class TResResultGoodsListDataItem extends TResResultBase
{
    protected String img_url;
    protected String name;
    protected String price;

    public String getImg_url()
    {
        return img_url;
    }

    public String getName()
    {
        return name;
    }

    public String getPrice()
    {
        return price;
    }
}
