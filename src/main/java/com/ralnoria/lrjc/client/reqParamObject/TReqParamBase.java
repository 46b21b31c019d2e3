package com.ralnoria.lrjc.client.reqParamObject;

import com.ralnoria.lrjc.client.app.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the request builders. Every setter puts one query field, named after the setter, and
 * the URL is built from the fields set so far, in the order they were set, each time it is asked for.
 */
public abstract class TReqParamBase
{
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    /**
     * A null value leaves the field unset, so it is not sent.
     */
    protected void put(String name, Object value)
    {
        if (value != null) params.put(name, String.valueOf(value));
    }

    public void setSign(String sign)
    {
        put("sign", sign);
    }

    public void setTimestamp(String timestamp)
    {
        put("timestamp", timestamp);
    }

    public void setDevice_no(String device_no)
    {
        put("device_no", device_no);
    }

    public void setToken(String token)
    {
        put("token", token);
    }

    /**
     * The url-encoded (UTF-8) query of every field set, e.g. {@code userid=1&device_no=abc}.
     */
    public String getReqParam()
    {
        StringBuilder query = new StringBuilder();
        try
        {
            for (Map.Entry<String, String> param : params.entrySet())
            {
                if (query.length() > 0) query.append('&');
                query.append(param.getKey()).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e);
        }
        return query.toString();
    }

    /**
     * {@link Constants#SERVER_URL} + endpoint + "?" + {@link #getReqParam()}; the endpoint is the class
     * name without its "TReqParam" prefix (TReqParamLoginByMobile -> LoginByMobile).
     */
    public String getWholeURL()
    {
        return Constants.SERVER_URL + getClass().getSimpleName().substring("TReqParam".length()) + "?" + getReqParam();
    }
}
