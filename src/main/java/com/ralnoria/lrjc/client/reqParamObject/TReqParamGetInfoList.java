/*
 * Paging parameters for the info list; page and pageSize are passed to put as ints.
 */
package com.ralnoria.lrjc.client.reqParamObject;

/**
 * Request parameters of {@code ApiClient.getInfoList}.
 */
public class TReqParamGetInfoList extends TReqParamBase
{
    public void setPage(int page)
    {
        put("page", page);
    }

    public void setPageSize(int pageSize)
    {
        put("pageSize", pageSize);
    }
}
