// Stand-in for the Umeng Social SDK's UMSocialService: no WeChat here. It keeps the content set for each platform
// (a(BaseShareContent) = setShareMedia) and a post (a(Activity, h_2, listener) = postShare) "sends" it: it is added
// to posted and the listener hears onStart, then onComplete with 200 on the main thread (-1 when the platform is not
// set up or has no content).
package com.umeng.socialize.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.h_2;
import com.umeng.socialize.bean.n_2;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class UMSocialService {
	/** The contents sent, oldest first. */
	public final List<BaseShareContent> posted = new ArrayList<>();

	private final n_2 entity;
	private final SocializeConfig config = new SocializeConfig();
	private final Map<h_2, BaseShareContent> contents = new EnumMap<>(h_2.class);

	UMSocialService(String descriptor) {
		entity = new n_2(descriptor);
	}

	public SocializeConfig c() {
		return config;
	}

	public void a(BaseShareContent content) {
		contents.put(content.platform(), content);
	}

	public void a(Activity activity, final h_2 platform, final SocializeListeners.SnsPostListener listener) {
		listener.a();
		final BaseShareContent content = contents.get(platform);
		final boolean sent = content != null && config.canShare(platform);
		if (sent) {
			posted.add(content);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.a(platform, sent ? 200 : -1, entity);
			}
		});
	}
}
