/*
 * Fetches sender suggestions for a search text in mode 0, from a path built from the base userID.
 * It sends size, offset, the base store id and, when present, the search text.
 */
package com.ralsavo.customer.jr;

import android.text.TextUtils;

import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespPagedExpressServerReceive;

/**
* 获取寄件人联想列表
*/
public class JRGetExpressReceiveSearchList extends JsonRequest<RespPagedExpressServerReceive>
{
        private Send send = new Send();
private class Send {
		private String search;
		private int offset;
		private int size ; //取的条目数量
}
public JRGetExpressReceiveSearchList(String search,int offset ,int size)
{
		send.search = search;
		send.offset = offset;
		send.size = size;
}
@Override
protected void onRequest() {
		setRequest(0, "v1/user/"+userID+"/express_receive/search.action");
		putRequestParam("size", ""+send.size);
		// TextUtils.isEmpty treats null and the empty string alike, so either one leaves search
		// out. A non-empty search is passed as given.
		if (!TextUtils.isEmpty(send.search)) {
		putRequestParam("search", send.search);
		}
		putRequestParam("offset", ""+send.offset);
		putRequestParam("store_id", "" + storeID);
}
}
