// Stand-in for the Umeng Social SDK's BaseShareContent: a title, text, image and link; the fields are public
// for a reader of what was sent.
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class BaseShareContent {
	public String title, text, targetUrl;
	public UMImage image;

	/** The platform this content is for. */
	public abstract SHARE_MEDIA platform();

	public void setTitle(String title) {
		this.title = title;
	}

	public void setShareContent(String text) {
		this.text = text;
	}

	public void setShareImage(UMImage image) {
		this.image = image;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}
}
