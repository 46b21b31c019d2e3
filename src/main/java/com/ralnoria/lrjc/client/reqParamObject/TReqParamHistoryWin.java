/*
 * Paging parameters for the winning history; page and pageSize are passed to put as ints.
 */
package com.ralnoria.lrjc.client.reqParamObject;

/**
 * Request parameters of {@code ApiClient.getHistoryWin}.
 */
public class TReqParamHistoryWin extends TReqParamBase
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
