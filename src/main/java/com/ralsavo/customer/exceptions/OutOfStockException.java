/*
 * Checked exception for an out-of-stock condition, with or without a message.
 */
package com.ralsavo.customer.exceptions;

public class OutOfStockException extends Exception {
    public OutOfStockException() {
        super();
    }

    public OutOfStockException(String message) {
        super(message);
    }
}
