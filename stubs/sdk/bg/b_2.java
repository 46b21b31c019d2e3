// Stand-in for Universal-Image-Loader's HashCodeFileNameGenerator under its obfuscated name bg.b_2: the real UIL 1.9.5 class.
package bg;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

public class b_2 extends HashCodeFileNameGenerator {
}
