/*
 * Paging data with int total, page and pagesize plus a list of items. The ints start at 0 and the
 * list at null until they are filled.
 */
package com.ralnoria.lrjc.client.type;

import java.util.List;

public class TResResultInformationData extends TResResultBase
{
    protected int total;
    protected int page;
    protected int pagesize;
    /**
     * Tagged with the JsonName "records", which differs from the field name.
     */
    @JsonName(name = "records")
    protected List<TResResultInformationDataItem> inforDatas;

    public int getTotal()
    {
        return total;
    }

    public int getPage()
    {
        return page;
    }

    public int getPagesize()
    {
        return pagesize;
    }

    public List<TResResultInformationDataItem> getInforDatas()
    {
        return inforDatas;
    }

}
