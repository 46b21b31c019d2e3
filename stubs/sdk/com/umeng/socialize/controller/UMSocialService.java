// Stand-in for the Umeng Social SDK's UMSocialService: no WeChat here. It keeps the content set for each platform
// (setShareMedia) and a post (postShare) "sends" it: it is added to posted and the listener hears onStart, then
// onComplete with 200 on the main thread (-1 when the platform is not set up or has no content).
package com.umeng.socialize.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class UMSocialService {
	/** The contents sent, oldest first. */
	public final List<BaseShareContent> posted = new ArrayList<>();

	private final SocializeEntity entity;
	private final SocializeConfig config = new SocializeConfig();
	private final Map<SHARE_MEDIA, BaseShareContent> contents = new EnumMap<>(SHARE_MEDIA.class);

	UMSocialService(String descriptor) {
		entity = new SocializeEntity(descriptor);
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareMedia(BaseShareContent content) {
		contents.put(content.platform(), content);
	}

	public void postShare(Activity activity, final SHARE_MEDIA platform, final SocializeListeners.SnsPostListener listener) {
		listener.onStart();
		final BaseShareContent content = contents.get(platform);
		final boolean sent = content != null && config.canShare(platform);
		if (sent) {
			posted.add(content);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(platform, sent ? 200 : -1, entity);
			}
		});
	}
}
