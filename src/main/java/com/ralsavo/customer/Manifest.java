/*
 * Holds the app's custom permission names as string constants in a nested permission class.
 */
package com.ralsavo.customer;

/**
 * Manifest constants for this application
 */
public final class Manifest {

	/** Permissions */
	public static final class permission {
		public static final String RECEIVE_MSG = "com.ralsavo.customer.permission.RECEIVE_MSG";
		public static final String MIPUSH_RECEIVE = "com.ralsavo.customer.permission.MIPUSH_RECEIVE";
	}

}
