/*
 * Two process-wide static flags that start false and keep the last value set until the process
 * ends; reading never clears them, and access has no synchronization.
 */
package com.ralsavo.customer.common;

public class OperationsReturnToMainActivity {

    private static boolean returnToSupermarket = false;
    private static boolean returnToCart = false;

    public static void setReturnToSupermarket(boolean needReturnToSupermarket) {
        returnToSupermarket = needReturnToSupermarket;
    }

    public static void setReturnToCart(boolean needReturnToCart) {
        returnToCart = needReturnToCart;
    }

    public static boolean isReturnToSupermarket() {
        return returnToSupermarket;
    }

    public static boolean isReturnToCart() {
        return returnToCart;
    }
}
