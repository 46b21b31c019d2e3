// Stand-in for the Umeng Social SDK's UMImage: an image to share, from the app's resources.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	public final int resId;

	public UMImage(Context context, int resId) {
		this.resId = resId;
	}
}
