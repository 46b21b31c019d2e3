// Stand-in for the Umeng Social SDK's WeiXinShareContent: content shared to a WeChat friend.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.bean.h_2;
import com.umeng.socialize.media.BaseShareContent;

public class WeiXinShareContent extends BaseShareContent {
	@Override
	public h_2 platform() {
		return h_2.WEIXIN;
	}
}
