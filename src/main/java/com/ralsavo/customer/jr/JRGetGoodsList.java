/*
 * Requests one page of goods in a store category, with optional search text and a discount flag
 * passed through unchanged. The constructor fills Send, and onRequest then builds the path from
 * the inherited storeID and the category id. The discount flag and paging numbers go out as
 * strings.
 */
package com.ralsavo.customer.jr;

import com.android.volley.Request;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespPagedStoreGoods;

//分页获取分类商品
public class JRGetGoodsList extends JsonRequest<RespPagedStoreGoods> {
    private Send send=new Send();
    public JRGetGoodsList(int category_id, int offset, int size, String search, int is_discount) {
        super();
        send.category_id=category_id;
        send.offset=offset;
        send.size=size;
        send.search=search;
        send.is_discount=is_discount;

    }
    @Override
    protected void onRequest() {
        setRequest(Request.Method.GET,"/store/"+storeID+"/category/"+send.category_id +"/goods");
        // A null search leaves the param out entirely, but an empty string is still sent as a
        // value.
        if(send.search!=null){
            putRequestParam("search",send.search);
        }
        // With category 12, offset 0 and size 20, the path is /store/<storeID>/category/12/goods
        // and the query values are offset=0 and size=20.
        putRequestParam("is_discount",""+String.valueOf(send.is_discount));
        putRequestParam("offset",""+String.valueOf(send.offset));
        putRequestParam("size",""+String.valueOf(send.size));
    }
    //发送数据对象
    public static class Send{
        public int category_id;
        public int offset;
        public int size;
        public String search;
        public int is_discount;
    }

}
