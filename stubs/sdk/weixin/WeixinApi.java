// Stand-in for the Umeng Social SDK's WeChat handler (UMWXHandler), which the app names weixin.WeixinApi: added to
// the SDK, it sets up sharing to WeChat friends, or to Moments after setToCircle(true). No WeChat app here.
package weixin;

import android.app.Activity;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class WeixinApi {
	private boolean toCircle;

	public WeixinApi(Activity activity, String appId, String appSecret) {
	}

	public void setRefreshTokenAvailable(boolean available) {
	}

	public void setToCircle(boolean toCircle) {
		this.toCircle = toCircle;
	}

	public void addToSocialSDK() {
		SocializeConfig.addHandler(toCircle ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN);
	}
}
