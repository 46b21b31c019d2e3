// Stand-in for cz.msebera.android.httpclient.Header under its obfuscated name d_2 (see com.loopj.android.http.c_2).
package cz.msebera.android.httpclient;

public interface d_2 {
	String getName();

	String getValue();
}
