// Stand-in for Universal-Image-Loader's LruMemoryCache under its obfuscated name bi.f_2: the real UIL 1.9.5 class.
package bi;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

public class f_2 extends LruMemoryCache {
	public f_2(int maxSize) {
		super(maxSize);
	}
}
