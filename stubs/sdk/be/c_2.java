// Stand-in for Universal-Image-Loader's UnlimitedDiskCache under its obfuscated name be.c_2: the real UIL 1.9.5 class.
package be;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;

import java.io.File;

public class c_2 extends UnlimitedDiskCache {
	public c_2(File cacheDir) {
		super(cacheDir);
	}
}
