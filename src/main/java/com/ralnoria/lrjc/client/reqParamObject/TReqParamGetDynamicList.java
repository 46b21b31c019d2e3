/*
 * Parameters for getDynamicList: a string id, then page and pageSize as ints, each passed to put
 * under the key of the same name.
 */
package com.ralnoria.lrjc.client.reqParamObject;

/**
 * Request parameters of {@code ApiClient.getDynamicList}.
 */
public class TReqParamGetDynamicList extends TReqParamBase
{
    public void setId(String id)
    {
        put("id", id);
    }

    public void setPage(int page)
    {
        put("page", page);
    }

    public void setPageSize(int pageSize)
    {
        put("pageSize", pageSize);
    }
}
