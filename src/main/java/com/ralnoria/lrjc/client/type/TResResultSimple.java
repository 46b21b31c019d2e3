/*
 * Holds a response's status, message and data, and parses JSON into them. fromJson fills this
 * object's own fields from the top-level map, then routes the value under "data" according to what
 * the data field already holds. Subclasses set data in their constructor: to a list when they
 * override parseList, and otherwise to an object to be filled.
 */
package com.ralnoria.lrjc.client.type;

import java.util.List;
import java.util.Map;

public class TResResultSimple<T> extends TResResultBase
{
    protected String status;
    protected T data;
    protected String message;

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public T getData()
    {
        return data;
    }

    public void setData(T data)
    {
        this.data = data;
    }

    @Override
    public void fromJson(String json)
    {
        // The JSON must parse to a map. Anything else fails this cast outside the try block, so
        // that exception reaches the caller.
        Map<?, ?> map = (Map<?, ?>) parseJson(json);

        fillFields(this, map);

        try
        {
            Object obj = map.get("data");
            // The branch depends on the data set in the constructor, not on the JSON value; a null
            // data takes the object branch.
            if (data instanceof List)
            {
                // The cast throws unless the value is a List, but it does not check the element
                // type.
                parseList((List<Map<?, ?>>) obj);
            }
            else
            {
                fillFields(data, (Map<?, ?>) obj);
            }
        }
        catch (Exception e)
        {
            // Any failure, such as a "data" value of the wrong shape failing a cast, is dropped,
            // leaving whatever fillFields set on this object before the try.
            ;
        }
    }

    /**
     * Does nothing by default, so a list-typed subclass that does not override it keeps its
     * initial list.
     */
    public void parseList(List<Map<?, ?>> list)
    {

    }
}
