/*
 * Wraps a login response around a TResResultLoginData created up front for fromJson to fill.
 */
package com.ralnoria.lrjc.client.type;

public class TResResultLogin extends TResResultSimple<TResResultLoginData>
{
    public TResResultLogin()
    {
        data = new TResResultLoginData();
    }
}
