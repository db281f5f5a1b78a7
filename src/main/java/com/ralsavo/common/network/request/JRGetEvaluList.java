/*
 * GETs a page of comments for the inherited store id, sending size and offset, and reads back
 * averages, a count, the comment items and store details such as pictures and names.
 */
package com.ralsavo.common.network.request;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.models.EvaluItem;

import java.util.ArrayList;

public class JRGetEvaluList extends JsonRequest<JRGetEvaluList.Receive> {
    private Send send = new Send();

    private class Send {
        public int offset;
        public int size;
    }

    public class Receive {
        public float avg;
        public int count;
        public ArrayList<EvaluItem> list;
        public int offset;
        public int size;
        public float dy_avg;
        public float sv_avg;
        public ArrayList<String> store_pic;
        public String store_name;
        public String real_name;
        public String note;
    }

    /**
     * Only paging is taken here; the store comes from the inherited storeID when onRequest runs.
     */
    public JRGetEvaluList(int offset, int size) {
        send.offset = offset;
        send.size = size;
    }

    @Override
    protected void onRequest() {
        setRequest(Method.GET, "store/" + storeID + "/commentList");
        putRequestParam("size", "" + send.size);
        putRequestParam("offset", "" + send.offset);
    }
}
