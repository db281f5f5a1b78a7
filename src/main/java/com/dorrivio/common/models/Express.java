package com.dorrivio.common.models;

import com.dorrivio.common.network.response.RespExpress;

/**
 * A parcel of the express history: collected by the store when it was created, delivered at
 * delivery_at (0 while not yet delivered). Times are seconds.
 */
public class Express {
    private long collectionTime;
    private long deliveryTime;

    public Express(RespExpress express) {
        this.collectionTime = express.getCreatedTime();
        this.deliveryTime = express.getDeliveryTime();
    }

    public long getCollectionTime() {
        return collectionTime;
    }

    public long getDeliveryTime() {
        return deliveryTime;
    }
}
