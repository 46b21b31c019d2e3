/*
 * Value holder for one chat row, with no logic of its own: list code fills it through the setters
 * and reads it back through the getters. As it is Serializable, it can be stored or passed whole,
 * so any field added must be serializable too.
 */
package com.ralnoria.lrjc.client.type;

import java.io.Serializable;

/**
 * One chat row as shown in the chat and live lists. Time is already formatted for display.
 */
public class MessageData implements Serializable
{
    protected String time;
    protected String message;
    /**
     * Defaults to false until setIsMine(true) is called.
     */
    protected boolean isMine;
    protected String chatType;
    protected String userImg;
    protected String userName;
    /**
     * Kept as display text, not a number; this class has a setter for it but no getter.
     */
    protected String totalMoney;
    /**
     * Nothing sets this yet, so it stays null.
     */
    protected String userId;

    public String getTime()
    {
        return time;
    }

    public void setTime(String time)
    {
        this.time = time;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public boolean isMine()
    {
        return isMine;
    }

    public void setIsMine(boolean isMine)
    {
        this.isMine = isMine;
    }

    public String getChatType()
    {
        return chatType;
    }

    public void setChatType(String chatType)
    {
        this.chatType = chatType;
    }

    public String getUserImg()
    {
        return userImg;
    }

    public void setUserImg(String userImg)
    {
        this.userImg = userImg;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public void setTotalMoney(String totalMoney)
    {
        this.totalMoney = totalMoney;
    }

    public String getUserId()
    {
        return userId;
    }
}
