// Stand-in for the Easemob chat SDK's EaseMobException (the checked exception of its 2.x API).
package com.easemob.exceptions;

public class EaseMobException extends Exception {
	public EaseMobException(String message) {
		super(message);
	}
}
