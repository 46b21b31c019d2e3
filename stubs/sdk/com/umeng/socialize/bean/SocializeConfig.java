// Stand-in for the Umeng Social SDK's SocializeConfig: the platforms a service offers (setPlatforms), the SDK's
// own toasts off (closeToast), and the platforms whose handler was added to the SDK (weixin.WeixinApi).
package com.umeng.socialize.bean;

import java.util.EnumSet;
import java.util.Set;

public class SocializeConfig {
	private static final Set<SHARE_MEDIA> handlers = EnumSet.noneOf(SHARE_MEDIA.class);

	private final Set<SHARE_MEDIA> platforms = EnumSet.noneOf(SHARE_MEDIA.class);

	public static void addHandler(SHARE_MEDIA platform) {
		handlers.add(platform);
	}

	/** A post can go to a platform the service offers and whose handler was added. */
	public boolean canShare(SHARE_MEDIA platform) {
		return platforms.contains(platform) && handlers.contains(platform);
	}

	/** The stand-in shows no toasts of its own. */
	public void closeToast() {
	}

	public void setPlatforms(SHARE_MEDIA... media) {
		platforms.clear();
		for (SHARE_MEDIA m : media) {
			platforms.add(m);
		}
	}
}
