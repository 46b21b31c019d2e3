/*
 * Checked exception holding a message and an optional extra string, which stays null unless the
 * two-argument constructor sets it.
 */
package com.ralnoria.lrjc.client.error;

public class LoginException extends Exception {
	
	private static final long serialVersionUID = 1L;

	private String mExtra;
	
	public LoginException(String msg){
		super(msg);
	}
	
	
	public LoginException(String msg, String extra){
		super(msg);
		mExtra = extra;
	}
	
	
	public String getExtra(){
		return mExtra;
	}

}
