/*
 * Paging parameters for the charge list; the inherited setUserid adds the "userid" key alongside
 * page and pageSize.
 */
package com.ralnoria.lrjc.client.reqParamObject;

/**
 * Request parameters of {@code ApiClient.getChargeList}.
 */
public class TReqParamGetChargeList extends TReqParamUserBase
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
