// Stand-in for the Umeng Social SDK's BaseShareContent: a(String) = setTitle, d(String) = setShareContent,
// a(UMImage) = setShareImage, b(String) = setTargetUrl; the fields are public for a reader of what was sent.
package com.umeng.socialize.media;

import com.umeng.socialize.bean.h_2;

public abstract class BaseShareContent {
	public String title, text, targetUrl;
	public UMImage image;

	/** The platform this content is for. */
	public abstract h_2 platform();

	public void a(String title) {
		this.title = title;
	}

	public void d(String text) {
		this.text = text;
	}

	public void a(UMImage image) {
		this.image = image;
	}

	public void b(String targetUrl) {
		this.targetUrl = targetUrl;
	}
}
