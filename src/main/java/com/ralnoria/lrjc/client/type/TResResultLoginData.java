/*
 * Account data returned at login. It has fifteen fields, all Strings except the int balance, and
 * each is readable through a getter. Only mobile_bind and mobile_no have setters, so those two are
 * the only fields callers can change on a parsed instance.
 */
package com.ralnoria.lrjc.client.type;

public class TResResultLoginData extends TResResultBase
{
    protected String userid;
    protected String name;
    protected String open_id;
    protected String game_id;
    protected String mobile_bind;
    protected String mobile_no;
    protected String card_no;
    protected String sign;
    protected String timestamp;
    protected String create_time;
    protected String login_time;
    protected String img_url;
    protected String source_id;
    /**
     * The user's chat (Easemob) id.
     */
    protected String huanxin_userid;
    /**
     * The one numeric field. It stays 0 if never filled, which reads the same as a real zero
     * balance.
     */
    protected int balance;

    public String getName()
    {
        return name;
    }

    public String getUserid()
    {
        return userid;
    }

    public String getOpen_id()
    {
        return open_id;
    }

    public String getGame_id()
    {
        return game_id;
    }

    public String getMobile_bind()
    {
        return mobile_bind;
    }

    public String getCard_no()
    {
        return card_no;
    }

    public String getSign()
    {
        return sign;
    }

    public String getTimestamp()
    {
        return timestamp;
    }

    public String getCreate_time()
    {
        return create_time;
    }

    public String getLogin_time()
    {
        return login_time;
    }

    public String getImg_url()
    {
        return img_url;
    }

    public String getSource_id()
    {
        return source_id;
    }

    public String getHuanxin_userid()
    {
        return huanxin_userid;
    }

    public int getBalance()
    {
        return balance;
    }

    public String getMobile_no()
    {
        return mobile_no;
    }

    /**
     * Assigns directly with no checks, so null or any text is stored as given. The other fields
     * keep their parsed values.
     */
    public void setMobile_bind(String mobile_bind)
    {
        this.mobile_bind = mobile_bind;
    }

    /**
     * Changes only this object's field, and nothing in this class sends the new value anywhere.
     */
    public void setMobile_no(String mobile_no)
    {
        this.mobile_no = mobile_no;
    }
}
