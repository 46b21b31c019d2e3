/*
 * Defines a flat set of public static final String keys, one for each user action or screen, such
 * as match history, community posts, gold records, tasks, logins, banners, gold and match bets,
 * and match chat. Nothing here is computed. Code that names the same event reads the same field,
 * so all of it uses one shared string.
 */
package com.ralnoria.game.client.util;

/**
 * Java inlines these compile-time constants into every class that reads them, so a changed value
 * takes effect only after those classes are recompiled. All the string values are distinct, so no
 * two constants stand for the same key.
 */
public class EventNames {
    public static final String MATCH_HISTORY = "match_history";
    public static final String MATCH_HISTORY_OPEN = "match_history_open";
    public static final String COMMUNITY_TAP = "community_tap";
    public static final String COMMUNITY_WRITE = "community_wirte";
    public static final String COMMUNITY_WRITE_SEND = "community_wirte_send";
    /**
     * The values follow no single case style: some are snake_case and others mix camelCase with
     * underscores. A new key must therefore be copied exactly as a string, not derived from its
     * field name.
     */
    public static final String MY_GOLD_RECORD = "myGold_record";
    public static final String GOLD_RECORD_RECHARGE = "goldRecord_recharge";
    public static final String GOLD_RECORD_CHANGE_GOLD = "goldRecord_changeGold";
    public static final String CHANGE_GOLD_COMPLETE = "changeGold_complete";
    public static final String MALL_EXCHANGE_RECORD = "mall_exchange_record";
    public static final String MALL_COMMODITY = "mall_commodity";
    public static final String MY_TASK = "my_task";
    public static final String MY_TASK_MOBILE = "myTask_mobile";
    public static final String MY_TASK_MOBILE_COMPLETE = "myTask_mobile_complete";
    public static final String MY_BET_RECORD = "myBet_record";
    public static final String CONTACT_COMPANY = "contact_company";
    public static final String CONTACT_PHONE = "contact_phone";
    public static final String USER_CHARGE = "user_charge";//用户充值
    public static final String SELECT_LOL = "select_lol";
    public static final String SELECT_DOTA = "select_dota";
    public static final String SELECT_HS = "select_hs";
    public static final String SELECT_GAME = "select_game";
    public static final String USER_LOGIN = "user_login";
    public static final String WECHAT_LOGIN = "wechat_login";
    public static final String DAY_SIGN = "day_sign";
    public static final String BANNER_MALL = "banner_mall";
    public static final String BANNER_INFORMATION = "banner_information";
    public static final String BANNER_ACTIVITY = "banner_activity";
    public static final String NEW_WIN_SHARE = "newWin_share";
    public static final String GOLD_IN_LIST = "gold_in_list";
    public static final String GOLD_END_LIST = "gold_end_list";
    public static final String GOLD_BET = "gold_bet";
    public static final String GOLD_CHAT = "gold_chat";
    public static final String GOLD_CHAT_SEND = "gold_chat_send";
    public static final String GOLD_HISTORY = "gold_history";
    public static final String GOLD_RULE = "gold_rule";
    public static final String CALENDAR_OPEN = "calendar_open";
    /**
     * The two match-bet families are separate strings: matchBet_in_list and matchBet_end_list
     * here, and match_bet_first and match_bet_second below. The two spellings cannot be swapped.
     */
    public static final String MATCH_BET_IN_LIST = "matchBet_in_list";
    public static final String MATCH_BET_END_LIST = "matchBet_end_list";
    public static final String MATCH_BET_FIRST= "match_bet_first"; //第一局投注
    public static final String MATCH_BET_SECOND= "match_bet_second"; //第二局投注

    public static final String MATCH_LIVE= "match_live"; //赛事直播
    public static final String MATCH_CHAT_ENTER = "match_chat_enter";
    public static final String MATCH_CHAT_SEND = "match_chat_send";

}
