/*
 * Response wrapper whose data is created in the constructor as a new TResResultChargeListData, so
 * it is not null once the wrapper exists.
 */
package com.ralnoria.lrjc.client.type;

public class TResResultChargeList extends TResResultSimple<TResResultChargeListData>
{
    public TResResultChargeList()
    {
        data = new TResResultChargeListData();
    }
}
