// Stand-in for Universal-Image-Loader's BaseImageDecoder under its obfuscated name bm.a_2: the real UIL 1.9.5 class.
package bm;

import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;

public class a_2 extends BaseImageDecoder {
	public a_2(boolean loggingEnabled) {
		super(loggingEnabled);
	}
}
