// Stand-in for loopj AsyncHttpResponseHandler under its obfuscated name c_2: the real handler of android-async-http 1.4.9,
// whose callbacks are handed on to the obfuscated names the app overrides.
package com.loopj.android.http;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.d_2;

public abstract class c_2 extends AsyncHttpResponseHandler {
	/** onStart */
	public void a() {
	}

	/** onSuccess */
	public abstract void a(int statusCode, d_2[] headers, byte[] responseBody);

	/** onFailure */
	public abstract void a(int statusCode, d_2[] headers, byte[] responseBody, Throwable error);

	/** onCancel */
	public void b() {
	}

	/** onRetry */
	public void a(int retryNo) {
		super.onRetry(retryNo);
	}

	/** onFinish */
	public void c() {
	}

	/** onProgress */
	public void a(long bytesWritten, long totalSize) {
		super.onProgress(bytesWritten, totalSize);
	}

	@Override
	public void onStart() {
		a();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		a(statusCode, headers(headers), responseBody);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		a(statusCode, headers(headers), responseBody, error);
	}

	@Override
	public void onCancel() {
		b();
	}

	@Override
	public void onRetry(int retryNo) {
		a(retryNo);
	}

	@Override
	public void onFinish() {
		c();
	}

	@Override
	public void onProgress(long bytesWritten, long totalSize) {
		a(bytesWritten, totalSize);
	}

	/** Failures without a response (no connection, timeout) come with no headers. */
	private static d_2[] headers(Header[] headers) {
		if (headers == null) {
			return null;
		}
		d_2[] result = new d_2[headers.length];
		for (int i = 0; i < headers.length; i++) {
			final Header header = headers[i];
			result[i] = new d_2() {
				public String getName() {
					return header.getName();
				}

				public String getValue() {
					return header.getValue();
				}
			};
		}
		return result;
	}
}
