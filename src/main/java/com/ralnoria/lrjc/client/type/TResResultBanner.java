/*
 * Reply whose payload is a list of banners, each built from one JSON object.
 */
package com.ralnoria.lrjc.client.type;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TResResultBanner extends TResResultSimple<List<TResResultBannerDataItem>>
{
    public TResResultBanner()
    {
        // Non-null, so fillFields leaves data alone instead of storing the raw parsed list there.
        data = new ArrayList<TResResultBannerDataItem>();
    }

    /**
     * Each map becomes one TResResultBannerDataItem.
     */
    @Override
    public void parseList(List<Map<?, ?>> list)
    {
        setData(parseObjectList(list, TResResultBannerDataItem.class));
    }
}
