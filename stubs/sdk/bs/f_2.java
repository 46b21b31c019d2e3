// Stand-in for Universal-Image-Loader's StorageUtils under its obfuscated name bs.f_2: hands on to the real UIL 1.9.5.
package bs;

import android.content.Context;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class f_2 {
	/** getCacheDirectory(context) */
	public static File a(Context context) {
		return StorageUtils.getCacheDirectory(context);
	}
}
