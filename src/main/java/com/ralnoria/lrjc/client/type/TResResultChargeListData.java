package com.ralnoria.lrjc.client.type;

import java.util.List;

/**
 * One page of gold ledger rows, filled from the nested "chargeList" array.
 */
public class TResResultChargeListData extends TResResultBase
{
    protected List<TResResultChargeListDataItem> chargeList;

    public List<TResResultChargeListDataItem> getChargeList()
    {
        return chargeList;
    }
}
