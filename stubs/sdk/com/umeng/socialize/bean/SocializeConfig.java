// Stand-in for the Umeng Social SDK's SocializeConfig: the platforms a service offers (c = setPlatforms), the
// SDK's own toasts off (p = closeToast), and the platforms whose handler was added to the SDK (weixin.WeixinApi).
package com.umeng.socialize.bean;

import java.util.EnumSet;
import java.util.Set;

public class SocializeConfig {
	private static final Set<h_2> handlers = EnumSet.noneOf(h_2.class);

	private final Set<h_2> platforms = EnumSet.noneOf(h_2.class);

	public static void addHandler(h_2 platform) {
		handlers.add(platform);
	}

	/** A post can go to a platform the service offers and whose handler was added. */
	public boolean canShare(h_2 platform) {
		return platforms.contains(platform) && handlers.contains(platform);
	}

	/** The stand-in shows no toasts of its own. */
	public void p() {
	}

	public void c(h_2... media) {
		platforms.clear();
		for (h_2 m : media) {
			platforms.add(m);
		}
	}
}
