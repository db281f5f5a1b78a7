/*
 * Gets one page of communities for a district. The district id sits in the path, while offset and
 * size go as query strings. The reply fills Receive, where SerializedName maps count, offset, size
 * and the "list" array of RespCommunity items.
 */
package com.ralsavo.customer.jr;

import com.android.volley.Request;
import com.google.gson.annotations.SerializedName;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespCommunity;

import java.util.ArrayList;

/**
 * 根据区获取小区列表
 */
public class JRGetStoreList extends JsonRequest<JRGetStoreList.Receive> {
    private Send send=new Send();
    public JRGetStoreList(int district,int offset,int size){
        super();
        send.district_id=district;
        send.offset=offset;
        send.size=size;

    }
    @Override
    protected void onRequest() {
        // District 3, offset 0 and size 10 give city/area/3/communities with offset=0 and size=10.
        setRequest(Request.Method.GET,"city/area/"+send.district_id+"/communities");
        putRequestParam("offset",""+send.offset);
        putRequestParam("size",""+send.size);
    }
    public class Receive {
        @SerializedName("count")
        public int count;

        @SerializedName("offset")
        public int offset;

        @SerializedName("size")
        public int size;

        @SerializedName("list")
        public ArrayList<RespCommunity> items;

    }

    public static class Send {
        public int district_id;
        public int offset;
        public int size;
    }



}
