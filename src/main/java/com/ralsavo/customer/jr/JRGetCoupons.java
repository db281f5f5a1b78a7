/*
 * Lists the user's coupons in mode 0 from a path built from the base userID. The constructor
 * stores all seven values, and onRequest turns them into query parameters.
 */
package com.ralsavo.customer.jr;

import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespPagedCoupons2;

/**
 * 查询优惠券列表
 * @param cid
 *            小区id
 * @param couponState
 *            优惠券状态，为 2 时同时传订单总金额
 * @param totalPrice
 *            订单总金额
 * @param sortType
 *            排序方式
 * @param offset
 *            偏移N条
 * @param size
 *            取回M条
 * @param storeid
 *            店铺id
 */
public class JRGetCoupons extends JsonRequest<RespPagedCoupons2>
{
	private class Send {
		public int couponState;
		public Double totalPrice ;
		public Integer sortType;
		public Integer offset ;
		public Integer size ;
		public int store_id;
		public int cid;
	} 
	
	private Send send = new Send();
	public JRGetCoupons(int cid, int couponState, Double totalPrice, Integer sortType, Integer offset, Integer size,int storeid)
	{
		send.cid = cid;
		send.couponState = couponState;
		send.totalPrice = totalPrice;
		send.sortType = sortType;
		send.offset = offset;
		send.size = size;
		send.store_id = storeid;
	}
	
	@Override
	protected void onRequest()
	{
		setRequest(0, "user/"+userID+"/coupons");
		// With couponState 2 and totalPrice 35.5, the query gets type=2 and sum=35.5. Any other
		// state sends type alone, and totalPrice is then ignored.
		putRequestParam("type", ""+(send.couponState));

		if (send.couponState == 2) {
			putRequestParam("sum", String.valueOf(send.totalPrice));
		}
		// sortType, offset and size are Integers joined to an empty string, so a null one is sent
		// as the text null.
		putRequestParam("otype", ""+send.sortType);
		putRequestParam("offset", ""+send.offset);
		putRequestParam("size", ""+send.size);
		// The community id goes out under comm_id and the constructor's store id under store_id.
		// The base storeID is not read here.
		putRequestParam("comm_id", ""+send.cid);
		putRequestParam("store_id", ""+send.store_id);
	}
}
