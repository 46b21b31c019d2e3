// Stand-in for the Umeng Social SDK's SHARE_MEDIA (obfuscated h_2): the two WeChat platforms the app shares to.
package com.umeng.socialize.bean;

public enum h_2 {
	WEIXIN, WEIXIN_CIRCLE
}
