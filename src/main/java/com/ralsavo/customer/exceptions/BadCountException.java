/*
 * Checked exception for an invalid count. It carries a BadCountErrorCode, either negative or
 * overflow, which callers read through getErrorCode; the message is optional.
 */
package com.ralsavo.customer.exceptions;

public class BadCountException extends Exception {
    private BadCountErrorCode errorCode;

    public BadCountException(BadCountErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public BadCountException(String message, BadCountErrorCode errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public BadCountErrorCode getErrorCode() {
        return this.errorCode;
    }

    public enum BadCountErrorCode {
        NEGATIVE_COUNT,
        OVERFLOW
    }
}
