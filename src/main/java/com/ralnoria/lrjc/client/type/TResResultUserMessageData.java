/*
 * User profile data with fourteen fields, all Strings except the ints balance and money. Every
 * field has both a getter and a setter. Unlike TResResultLoginData, where only the mobile fields
 * can change, any field here can be changed after parsing, so an instance can be edited in place
 * and read again.
 */
package com.ralnoria.lrjc.client.type;

public class TResResultUserMessageData extends TResResultBase
{
    protected String userid;
    protected String name;
    protected String real_name;
    protected String img_url;
    protected String game_id;
    protected String pass_level;
    protected String mobile_no;
    protected String open_id;
    protected String card_no;
    protected String active_time;
    /**
     * balance and money are ints that start at 0, so an unfilled value cannot be told from a real
     * zero.
     */
    protected int balance;
    protected int money;
    protected String login_time;
    /**
     * Stored as plain text, with nothing in this class altering it.
     */
    protected String token;

    public String getUserid()
    {
        return userid;
    }

    public String getName()
    {
        return name;
    }

    public String getReal_name()
    {
        return real_name;
    }


    public String getImg_url()
    {
        return img_url;
    }


    public String getGame_id()
    {
        return game_id;
    }


    public String getPass_level()
    {
        return pass_level;
    }


    public String getMobile_no()
    {
        return mobile_no;
    }


    public String getOpen_id()
    {
        return open_id;
    }


    public String getCard_no()
    {
        return card_no;
    }


    public String getActive_time()
    {
        return active_time;
    }


    public int getBalance()
    {
        return balance;
    }


    public int getMoney()
    {
        return money;
    }


    public String getLogin_time()
    {
        return login_time;
    }

    public String getToken()
    {
        return token;
    }

    public void setUserid(String userid)
    {
        this.userid = userid;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setReal_name(String real_name)
    {
        this.real_name = real_name;
    }

    public void setImg_url(String img_url)
    {
        this.img_url = img_url;
    }

    public void setGame_id(String game_id)
    {
        this.game_id = game_id;
    }

    public void setPass_level(String pass_level)
    {
        this.pass_level = pass_level;
    }

    public void setMobile_no(String mobile_no)
    {
        this.mobile_no = mobile_no;
    }

    public void setOpen_id(String open_id)
    {
        this.open_id = open_id;
    }

    public void setCard_no(String card_no)
    {
        this.card_no = card_no;
    }

    public void setActive_time(String active_time)
    {
        this.active_time = active_time;
    }

    /**
     * The setters assign directly with no checks, so a negative balance or a null string is stored
     * as given.
     */
    public void setBalance(int balance)
    {
        this.balance = balance;
    }

    public void setMoney(int money)
    {
        this.money = money;
    }

    public void setLogin_time(String login_time)
    {
        this.login_time = login_time;
    }

    public void setToken(String token)
    {
        this.token = token;
    }
}
