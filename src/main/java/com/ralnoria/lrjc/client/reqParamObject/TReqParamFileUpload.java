package com.ralnoria.lrjc.client.reqParamObject;

/**
 * Request parameters of {@code ApiClient.uploadPhoto}.
 */
public class TReqParamFileUpload extends TReqParamBase
{
}
