/*
 * GETs a page of communities for one city. The city id goes into the path, and the search text,
 * paging values and a fixed v=v2 marker go in as query parameters.
 */
package com.ralsavo.common.network.request;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.response.RespPagedCommunity;
import com.ralsavo.common.utils.Utils;

public class JRGetCommunitiesByCityV2 extends JsonRequest<RespPagedCommunity> {

    private Send send = new Send();

    public JRGetCommunitiesByCityV2(String search, int cityid, int offset, int size) {
        send.cityid = cityid;
        send.search = search;
        send.offset = offset;
        send.size = size;
    }

    @Override
    protected void onRequest() {
        setRequest(Method.GET, "city/" + send.cityid + "/communities");
        // Search text is URL-encoded through Utils before being added; a null search becomes an
        // empty search parameter rather than being left out, so the key is always present.
        if(send.search!=null)
            putRequestParam("search", Utils.URLEncode(send.search));
        else
            putRequestParam("search", "");
        putRequestParam("offset", ""+send.offset);
        putRequestParam("size", ""+send.size);
        putRequestParam("v", "v2");
    }

    private class Send {
        public int cityid;
        public String search;
        public int offset;
        public int size;
    }

}
