// Stand-in for the Umeng Social SDK's SocializeEntity (obfuscated n_2): handed to a post listener, it names the
// service the post went through.
package com.umeng.socialize.bean;

public class n_2 {
	public final String descriptor;

	public n_2(String descriptor) {
		this.descriptor = descriptor;
	}
}
