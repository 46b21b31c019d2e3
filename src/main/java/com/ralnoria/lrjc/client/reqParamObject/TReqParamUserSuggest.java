package com.ralnoria.lrjc.client.reqParamObject;

/**
 * Request parameters of {@code ApiClient.submitSuggestion}.
 */
public class TReqParamUserSuggest extends TReqParamUserBase
{
}
