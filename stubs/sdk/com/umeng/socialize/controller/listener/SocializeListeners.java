// Stand-in for the Umeng Social SDK's SocializeListeners: its post listener (a() = onStart, a(platform, status,
// entity) = onComplete; 200 sent, 40000 cancelled).
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.h_2;
import com.umeng.socialize.bean.n_2;

public class SocializeListeners {
	public interface SnsPostListener {
		void a();

		void a(h_2 platform, int status, n_2 entity);
	}
}
