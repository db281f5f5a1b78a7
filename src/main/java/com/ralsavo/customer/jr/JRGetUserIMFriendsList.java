/*
 * Loads the user's IM friends with a GET and no params. The reply's "list" array is mapped to
 * items through SerializedName, and each Item holds accid, name and pic by field name.
 */
package com.ralsavo.customer.jr;

import com.google.gson.annotations.SerializedName;
import com.dorrivio.common.network.jsonrequest.JsonRequest;

import java.util.ArrayList;

/**
 * 获取对方的accid
 */
public class JRGetUserIMFriendsList extends JsonRequest<JRGetUserIMFriendsList.Receive> {
    private final String TAG = "JRGetUserIMFriendsList";
    @Override
    protected void onRequest() {
        setRequest(com.android.volley.Request.Method.GET, "/user/im/friends");
    }


    public class Receive {
        @SerializedName("list")
        public ArrayList<Item> items;

    }

    public static class Item {
        public String accid;
        public String name;
        public String pic;
    }
}
