// Stand-in for loopj RequestParams under its obfuscated name y_2: the real RequestParams of android-async-http 1.4.9.
package com.loopj.android.http;

public class y_2 extends RequestParams {
	/** put(key, value) */
	public void a(String key, String value) {
		put(key, value);
	}
}
