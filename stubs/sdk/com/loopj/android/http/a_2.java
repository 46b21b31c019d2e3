// Stand-in for loopj AsyncHttpClient under its obfuscated name a_2: hands on to the real android-async-http 1.4.9.
package com.loopj.android.http;

public class a_2 extends AsyncHttpClient {
	/** get(url, handler) */
	public void b(String url, c_2 responseHandler) {
		get(url, responseHandler);
	}

	/** post(url, handler) */
	public void c(String url, c_2 responseHandler) {
		post(url, responseHandler);
	}

	/** post(url, params, handler): the params go in a form body */
	public void c(String url, y_2 params, c_2 responseHandler) {
		post(url, params, responseHandler);
	}
}
