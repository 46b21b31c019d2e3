// Stand-in for loopj AsyncHttpClient under its obfuscated name a_2: hands on to the real android-async-http 1.4.9.
package com.loopj.android.http;

import android.content.Context;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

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

	/**
	 * Each request gets a context of its own over the client's shared one: 1.4.9 runs every request in that one
	 * context, so a request running beside another could read the other's connection from it, already released
	 * ("Connection has been shut down").
	 */
	@Override
	protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
			String contentType, ResponseHandlerInterface responseHandler, Context context) {
		return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
	}
}
