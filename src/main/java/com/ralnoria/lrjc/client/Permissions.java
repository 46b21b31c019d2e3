/*
 * Defines the permission string that a broadcast sender must hold for this app's registered
 * receivers to accept it.
 */
package com.ralnoria.lrjc.client;

public final class Permissions {
	public static final class JPushPermission {

		/**
		 * Resolves to "com.ralnoria.lrjc.client.permission.JPUSH_MESSAGE".
		 */
		public static final String JPUSH_MESSAGE = BuildConfig.APPLICATION_ID
				+ ".permission.JPUSH_MESSAGE";
	}
}
