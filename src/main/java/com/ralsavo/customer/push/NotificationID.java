/*
 * Holds notification id constants; CUSTOM, 1000, is the only one.
 */
package com.ralsavo.customer.push;

/**
 * 所有的notification id
 */
public interface NotificationID {
    int CUSTOM = 1000;
}
