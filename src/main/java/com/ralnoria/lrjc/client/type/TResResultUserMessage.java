/*
 * Wraps a user-message response, creating the TResResultUserMessageData that fromJson fills.
 */
package com.ralnoria.lrjc.client.type;

public class TResResultUserMessage extends TResResultSimple<TResResultUserMessageData>
{
    public TResResultUserMessage()
    {
        data = new TResResultUserMessageData();
    }
}
