/*
 * Checked exception holding a message and an optional extra string; the extra stays null unless
 * the two-argument constructor sets it.
 */
package com.ralnoria.lrjc.client.error;

public class MyJsonException extends Exception {
	
	private static final long serialVersionUID = 1L;

	private String mExtra;
	
	public MyJsonException(String msg){
		super(msg);
	}
	
	
	public MyJsonException(String msg, String extra){
		super(msg);
		mExtra = extra;
	}
	
	
	public String getExtra(){
		return mExtra;
	}

}
