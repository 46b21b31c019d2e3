package com.ralnoria.lrjc.client.type;

/**
 * No payload class: data is left holding the raw payload as parsed (a Map for an object).
 */
public class TResResultApayOrder extends TResResultSimple<Object>
{
}
