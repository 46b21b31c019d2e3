// Stand-in for Universal-Image-Loader's BaseImageDownloader under its obfuscated name bo.a_2: the real UIL 1.9.5 class.
package bo;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

public class a_2 extends BaseImageDownloader {
	public a_2(Context context) {
		super(context);
	}
}
