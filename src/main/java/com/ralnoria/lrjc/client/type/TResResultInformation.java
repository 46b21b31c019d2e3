/*
 * Wraps a paged-list response, and the constructor creates the data object that fromJson fills.
 */
package com.ralnoria.lrjc.client.type;

public class TResResultInformation extends TResResultSimple<TResResultInformationData>
{
    public TResResultInformation()
    {
        data = new TResResultInformationData();
    }
}
