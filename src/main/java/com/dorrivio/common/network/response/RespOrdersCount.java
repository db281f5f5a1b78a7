/*
 * Counts of unfinished and finished orders, read from the keys unComplete_order_count and
 * complete_order_count. It has setters and a toString that lists both counts.
 */
package com.dorrivio.common.network.response;

import com.google.gson.annotations.SerializedName;

public class RespOrdersCount {
    @SerializedName("unComplete_order_count")
    int processingOrders;
    @SerializedName("complete_order_count")
    int finishedOrders;


    public int getProcessingOrders() {
        return processingOrders;
    }

    public void setProcessingOrders(int processingOrders) {
        this.processingOrders = processingOrders;
    }

    public int getFinishedOrders() {
        return finishedOrders;
    }

    public void setFinishedOrders(int finishedOrders) {
        this.finishedOrders = finishedOrders;
    }

    @Override
    public String toString() {
        return "RespOrdersCount{" +
                "processingOrders=" + processingOrders +
                ", finishedOrders=" + finishedOrders +
                '}';
    }
}
