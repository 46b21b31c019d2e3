/*
 * Paging parameters for the order list; setUserid comes from TReqParamUserBase and adds "userid".
 */
package com.ralnoria.lrjc.client.reqParamObject;

/**
 * Request parameters of {@code ApiClient.getOrderList}.
 */
public class TReqParamGetOrderList extends TReqParamUserBase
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
