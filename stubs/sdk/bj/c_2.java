// Stand-in for Universal-Image-Loader's DisplayImageOptions under its obfuscated name bj.c_2 (UIL 1.9.5).
package bj;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class c_2 {
	/** createSimple() */
	public static DisplayImageOptions t() {
		return DisplayImageOptions.createSimple();
	}
}
