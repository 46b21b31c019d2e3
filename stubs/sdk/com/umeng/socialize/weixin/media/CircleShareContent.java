// Stand-in for the Umeng Social SDK's CircleShareContent: content shared to WeChat Moments.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.bean.h_2;
import com.umeng.socialize.media.BaseShareContent;

public class CircleShareContent extends BaseShareContent {
	@Override
	public h_2 platform() {
		return h_2.WEIXIN_CIRCLE;
	}
}
