/*
 * Converts between the OrderStatus enum, comma-separated numeric status codes used as request
 * parameters, and Chinese display labels. The mapping is not one-to-one: codes 2 and 4 map to
 * statuses whose own parameter is 1 and 3, so
 * translateToRequestParams(translateToOrderStatus("2")) gives "1".
 */
package com.ralsavo.customer.common;

import com.ralsavo.customer.models.OrderStatus;

public class OrderStatusTranslator {

    /**
     * A null status throws NullPointerException at the switch. The default branch yields the ALL
     * string, so any enum constant without a case is requested as all.
     */
    public static String translateToRequestParams(OrderStatus status) {
        String params;
        switch (status) {
            case ALL:
                // The ALL list has no -1, so a request for all statuses leaves out canceled
                // orders.
                params = "0,1,2,3,4,5,-2";
                break;
            case PENDING_PAY:
                params = "0";
                break;
            case PENDING_DELIVERY:
                params = "1";
                break;
            case DELIVERYING:
                params = "3";
                break;
            case RECEIVED:
                params = "5";
                break;
            case REJECTED:
                params = "-2";
                break;
            case CANCELED:
                params = "-1";
                break;
            default:
                params = "0,1,2,3,4,5,-2";
                break;
        }

        return params;
    }

    /**
     * ALL has no case here and falls to the default, so it is shown as the unknown-status label.
     */
    public static String translateToStringStatus(OrderStatus status) {
        String statusString;
        switch (status) {
            case PENDING_PAY:
                statusString = "待付款";
                break;
            case PENDING_DELIVERY:
                statusString = "待发货";
                break;
            case DELIVERYING:
                statusString = "配送中";
                break;
            case RECEIVED:
                statusString = "已送达";
                break;
            case REJECTED:
                statusString = "被拒单";
                break;
            case CANCELED:
                statusString = "已取消";
                break;
            default:
                statusString = "未知状态";
                break;
        }

        return statusString;
    }

    /**
     * Unrecognized strings, including the empty string, fall back to ALL, while a null string
     * throws NullPointerException at the switch; matching is exact, so "0, 1" with a space also
     * becomes ALL.
     */
    public static OrderStatus translateToOrderStatus(String requestParams) {
        OrderStatus status;
        switch (requestParams) {
            case "0,1,2,3,4,5,-2":
                status = OrderStatus.ALL;
                break;
            case "0":
                status = OrderStatus.PENDING_PAY;
                break;
            case "1":
                status = OrderStatus.PENDING_DELIVERY;
                break;
            case "2":
                status = OrderStatus.PENDING_DELIVERY;
                break;
            case "3":
                status = OrderStatus.DELIVERYING;
                break;
            case "4":
                status = OrderStatus.DELIVERYING;
                break;
            case "5":
                status = OrderStatus.RECEIVED;
                break;
            case "-2":
                status = OrderStatus.REJECTED;
                break;
            case "-1":
                status = OrderStatus.CANCELED;
                break;
            default:
                status = OrderStatus.ALL;
                break;
        }

        return status;
    }
}
