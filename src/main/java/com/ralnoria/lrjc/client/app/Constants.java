/*
 * Holds the app's shared values: server status codes, request and state codes, network timing,
 * broadcast action names and key names. Everything is final except the server base URL.
 */
package com.ralnoria.lrjc.client.app;

public class Constants {

    /**
     * Status codes of a server reply; callers compare against these exact strings.
     */
    public static final String STATUS_SUCCESS = "_0000";
    public static final String STATUS_NO_MONEY = "_0002";
    public static final String STATUS_LOGIN_TIMEOUT = "_9996";
    public static final String STATUS_NO_DATA = "_9998";

    /**
     * A single request code shared by the callers that use it.
     */
    public static final int REQUEST_CODE = 1111;

    /**
     * Four numbered states, counting up from the default value 0.
     */
    public static final int STATE_DEFAULT = 0;
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;

    public static final String URL_USER_PAGE = "http://portal.example/dj/user.html";

    /**
     * Base URL of every API request; points at the stand-in server on this machine.
     * Set with -Dlrjc.server.url=...; tests overwrite it with their server's address.
     */
    public static String SERVER_URL = System.getProperty("lrjc.server.url", "http://127.0.0.1:8090/");

    /**
     * Also passed to the push SDK at startup to switch its debug logging.
     */
    public static final boolean DEBUG = false;

    /**
     * Both values are in seconds.
     */
    public static final int TIMEOUT_SECONDS = 60;
    public static final int RETRY_INTERVAL_SECONDS = 30;

    /**
     * Every action name starts with the app package name, which keeps them apart from actions sent
     * by other apps.
     */
    public static final String ACTION_HOMEMENU_OPEN = "com.ralnoria.lrjc.client.homemenu.open";
    public static final String ACTION_HOMEMENU_GAME_CHANGE = "com.ralnoria.lrjc.client.homemenu.game.change";
    public static final String ACTION_COMPETITION_GOTO_CHAT = "com.ralnoria.lrjc.client.competition.detail.gotochat";
    public static final String ACTION_COMPETITION_GOTO_LIVE = "com.ralnoria.lrjc.client.competition.detail.gotolive";
    public static final String ACTION_COMPETITION_SEND_LIVE_DATA = "com.ralnoria.lrjc.client.competition.detail.sendlivedata";
    public static final String ACTION_COMPETITION_SEND_CHAT_DATA = "com.ralnoria.lrjc.client.competition.detail.sendchatdata";
    public static final String ACTION_BUILDING_SEND_CHAT_DATA = "com.ralnoria.lrjc.client.building.detail.sendchatdata";
    public static final String ACTION_BUILDING_RECEIVE_CHAT_DATA = "com.ralnoria.lrjc.client.building.detail.receivechatdata";
    public static final String ACTION_SHARE = "com.ralnoria.lrjc.client.share";
    public static final String ACTION_BUJIN = "com.ralnoria.lrjc.client.bujin";

    public static final String APP_PACKAGE = "com.ralnoria.lrjc.client";
    public static final String ACTION_ONLINE = "com.ralnoria.lrjc.client.online";

    /**
     * Key names used for stored login details.
     */
    public static final String KEY_USERNAME = "username";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_LOGIN = "login";

    public static final String KEY_UPDATE_SOFT = "update_soft";

    /**
     * Key names for the selected game and the chat user id.
     */
    public static final String KEY_GAME_ID = "game_id";
    public static final String KEY_EASEMOB_ID = "easemob_id";

    /**
     * `KEY_USER_MESSAGE` and `KEY_MESSAGE_USER` hold the same string, so a value stored under one
     * is read back under the other.
     */
    public static final String KEY_USER_MESSAGE = "user_message";
    public static final String KEY_MESSAGE_USER = "user_message";
    public static final String KEY_CHAT_GROUP_ID = "chat_groupid";
    public static final String KEY_BUILD_PERIOD = "build_period";
    public static final String KEY_BUILD_CHAT = "build_chat";
}
