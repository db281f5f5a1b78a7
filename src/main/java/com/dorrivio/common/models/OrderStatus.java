/*
 * Order states held by OrderDetails and converted to and from strings by OrderStatusTranslator.
 */
package com.dorrivio.common.models;

public enum OrderStatus {
    ALL,
    PENDING_PAY,
    PENDING_ACCEPT,
    PENDING_DELIVERY,
    DELIVERYING,
    DELIVERIED_DONE,
    RECEIVED,
    REJECTED,
    CANCELED,
    PROCESSING,
    FINISHED,
    ORDER_REFUNDED,
}
