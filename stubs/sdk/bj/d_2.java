// Stand-in for Universal-Image-Loader's ImageLoader under its obfuscated name bj.d_2: hands on to the real UIL 1.9.5 singleton.
package bj;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class d_2 {
	private static final d_2 instance = new d_2();

	/** getInstance() */
	public static d_2 a() {
		return instance;
	}

	/** init(configuration) */
	public void a(ImageLoaderConfiguration configuration) {
		ImageLoader.getInstance().init(configuration);
	}
}
