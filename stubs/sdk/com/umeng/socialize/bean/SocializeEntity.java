// Stand-in for the Umeng Social SDK's SocializeEntity: handed to a post listener, it names the service the post
// went through.
package com.umeng.socialize.bean;

public class SocializeEntity {
	public final String descriptor;

	public SocializeEntity(String descriptor) {
		this.descriptor = descriptor;
	}
}
