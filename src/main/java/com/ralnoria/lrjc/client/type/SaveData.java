package com.ralnoria.lrjc.client.type;

import java.io.Serializable;

/**
 * A cached object together with the time it was saved, in milliseconds.
 */
public class SaveData implements Serializable
{
    protected long time;
    protected Object obj;

    public long getTime()
    {
        return time;
    }

    public void setTime(long time)
    {
        this.time = time;
    }

    public Object getObj()
    {
        return obj;
    }

    public void setObj(Object obj)
    {
        this.obj = obj;
    }
}
