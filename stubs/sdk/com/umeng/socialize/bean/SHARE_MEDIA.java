// Stand-in for the Umeng Social SDK's SHARE_MEDIA: the two WeChat platforms the app shares to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE
}
