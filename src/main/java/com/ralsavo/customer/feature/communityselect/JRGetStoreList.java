/*
 * Requests one page of communities in a district. The constructor stores district_id, offset and
 * size, and onRequest puts the district into the path and adds the other two as request
 * parameters. The reply carries a count, the size and offset echoed back, and the list of
 * RespCommunity items.
 */
package com.ralsavo.customer.feature.communityselect;

import com.google.gson.annotations.SerializedName;
import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.response.RespCommunity;

import java.util.ArrayList;

public class JRGetStoreList extends JsonRequest<JRGetStoreList.Receive> {
    private Send send = new Send();

    @Override
    protected void onRequest() {
        // District 3, offset 30, size 30 gives path "city/area/3/communities" with params offset
        // "30" and size "30".
        setRequest(
                0,
                "city/area/"+send.district_id+"/communities");
        putRequestParam("offset",""+send.offset);
        putRequestParam("size",""+send.size);
    }
    public class Receive{
        @SerializedName("count")
        public int count;
        @SerializedName("size")
        public int size;
        @SerializedName("offset")
        public int offset;
        /**
         * The page items are read from the JSON key "list".
         */
        @SerializedName("list")
        public ArrayList<RespCommunity> items;
    }
    public static class Send {
        public int district_id;
        public int offset;
        public int size;
    }
    public JRGetStoreList(int district_id, int offset, int size){
        send.district_id = district_id;
        send.offset = offset;
        send.size = size;
    }
}
