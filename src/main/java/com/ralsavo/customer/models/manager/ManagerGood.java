/*
 * Lazily created singleton holding one flag, false until set, which ManagerCart checks before
 * applying exclusive discount prices to cart totals.
 */
package com.ralsavo.customer.models.manager;

public class ManagerGood {
	public static final String TAG = "GoodsManager";

	private boolean exclusiveAvailable;

	private ManagerGood(){}

	private static class Nest{
		 static ManagerGood instance = new ManagerGood();
	}

	public static ManagerGood getInstance(){
		return Nest.instance;
	}

	public boolean isExclusiveAvailable(){
		return exclusiveAvailable;
	}
	public void setExclusiveAvailable(boolean available){
		exclusiveAvailable = available;
	}
}
