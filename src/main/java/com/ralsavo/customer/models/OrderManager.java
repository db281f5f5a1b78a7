/*
 * Provides one shared instance, created lazily through a nested holder class, and carries no state
 * or operations.
 */
package com.ralsavo.customer.models;

public class OrderManager {
    private OrderManager() {

    }

    private static class Nest {
        static OrderManager instance = new OrderManager();
    }

    public static OrderManager getInstance() {
        return OrderManager.Nest.instance;
    }
}
