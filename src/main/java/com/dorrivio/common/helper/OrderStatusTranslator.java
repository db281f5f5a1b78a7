/*
 * Maps OrderStatus values to the comma-separated status codes sent as request parameters and to
 * display labels, and maps a code string back to an OrderStatus. The three static methods are
 * independent lookups with no shared state. A request string built by the first method can be
 * passed to the third, but only single codes and the ALL list come back as the same status.
 */
package com.dorrivio.common.helper;

import com.dorrivio.common.models.OrderStatus;

public class OrderStatusTranslator {

    /**
     * Returns one code for each single state and a comma-joined code list for the grouped filters;
     * switching on a null status throws NullPointerException.
     */
    public static String translateToRequestParams(OrderStatus status) {
        String paramsStatus;
        switch (status) {
            case PENDING_PAY:
                paramsStatus = "0";
                break;
            case PENDING_ACCEPT:
                paramsStatus = "1";
                break;
            case PENDING_DELIVERY:
                paramsStatus = "2";
                break;
            case DELIVERYING:
                paramsStatus = "3";
                break;
            case DELIVERIED_DONE:
                paramsStatus = "4";
                break;
            case RECEIVED:
                paramsStatus = "5";
                break;
            case ORDER_REFUNDED:
                paramsStatus = "-6";
                break;
            case REJECTED:
                paramsStatus = "-2";
                break;
            // Cancelled covers two codes, so "-1,-6" also takes in the refunded code that
            // ORDER_REFUNDED sends on its own.
            case CANCELED:
                paramsStatus = "-1,-6";
                break;
            case ALL:
                paramsStatus = "0,1,2,3,4,5,-2";
                break;
            case PROCESSING:
                paramsStatus = "0,1,2,3,4";
                break;
            case FINISHED:
                paramsStatus = "-2,5,8";
                break;
            // Any constant not listed above falls back to the same list as ALL.
            default:
                paramsStatus = "0,1,2,3,4,5,-2";
                break;
        }
        return paramsStatus;
    }

    /**
     * Produces the label shown for a single status; ORDER_REFUNDED and CANCELED share one label,
     * and grouped filters such as ALL, PROCESSING and FINISHED reach the default label.
     */
    public static String translateToStringStatus(OrderStatus status) {
        String stringStatus;
        switch (status) {
            case PENDING_PAY:
                stringStatus = "待付款";
                break;
            case PENDING_ACCEPT:
                stringStatus = "待接单";
                break;
            case PENDING_DELIVERY:
                stringStatus = "待发货";
                break;
            case DELIVERYING:
                stringStatus = "配送中";
                break;
            case DELIVERIED_DONE:
                stringStatus = "已送达";
                break;
            case RECEIVED:
                stringStatus = "已完成";
                break;
            case ORDER_REFUNDED:
                stringStatus = "已取消";
                break;
            case REJECTED:
                stringStatus = "被拒单";
                break;
            case CANCELED:
                stringStatus = "已取消";
                break;
            default:
                stringStatus = "未知状态";
                break;
        }
        return stringStatus;
    }

    /**
     * Reverse lookup from a code string; it is not a strict inverse of translateToRequestParams.
     * Multi-code strings other than the ALL list, such as "-1,-6", fall to ALL. A null string
     * throws NullPointerException.
     */
    public static OrderStatus translateToOrderStatus(String orderStatusStr) {
        OrderStatus orderStatus;
        // A string switch compares with equals, so only exact text matches: "0" gives PENDING_PAY,
        // while " 0" or "0,1" falls to the default ALL.
        switch (orderStatusStr) {
            case "0,1,2,3,4,5,-2":
                orderStatus = OrderStatus.ALL;
                break;
            case "0":
                orderStatus = OrderStatus.PENDING_PAY;
                break;
            case "1":
                orderStatus = OrderStatus.PENDING_ACCEPT;
                break;
            case "2":
                orderStatus = OrderStatus.PENDING_DELIVERY;
                break;
            case "3":
                orderStatus = OrderStatus.DELIVERYING;
                break;
            case "4":
                orderStatus = OrderStatus.DELIVERIED_DONE;
                break;
            case "5":
                orderStatus = OrderStatus.RECEIVED;
                break;
            // A lone "-1" resolves to CANCELED, although CANCELED itself is sent as "-1,-6".
            case "-1":
                orderStatus = OrderStatus.CANCELED;
                break;
            case "-2":
                orderStatus = OrderStatus.REJECTED;
                break;
            case "-6":
                orderStatus = OrderStatus.ORDER_REFUNDED;
                break;
            default:
                orderStatus = OrderStatus.ALL;
                break;
        }
        return orderStatus;
    }
}
