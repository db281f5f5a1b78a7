/*
 * Creates an order from cart contents. The constructor only stores the values in a Send holder.
 * onRequest posts them in mode 1 to v1/order/create.action together with the base store id, and
 * serializes the goods map last.
 */
package com.ralsavo.customer.jr;

import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespOrderDetails;

import java.util.Map;

public class JRCreateOrders extends JsonRequest<RespOrderDetails>
{
	private class Send{
		public String addr;
		public String phone;
        public String receiver;
		public String couponcode;
		public int send_type;
		public String remark;
		public String deliverytime;
		public Map<Integer, Integer> goodsMap;
		public int user_point;
	}
	
	private Send send = new Send();
	
	public JRCreateOrders(String addr, String phone, String receiver, String couponcode, int send_type,
			String remark, Map<Integer, Integer> goodsMap,String deliverytime,int user_point)
	{
		send.addr = addr;
		send.phone = phone;
		send.receiver = receiver;
		send.couponcode = couponcode;
		send.send_type = send_type;
		send.remark = remark;
		send.goodsMap = goodsMap;
		send.deliverytime = deliverytime;
		send.user_point = user_point;
	}
	@Override
	protected void onRequest()
	{
		setRequest(1, "v1/order/create.action");
		putRequestBody("store_id", ""+storeID);
		putRequestBody("addr", send.addr);
		putRequestBody("phone", send.phone);
		putRequestBody("rec", send.receiver);
		// A null coupon code leaves co_code out of the body.
		if (send.couponcode != null)
			putRequestBody("co_code", send.couponcode);
		// 1: 定时送达，需传送货时间；其他情况一律按 2 处理
		if (send.send_type == 1)
			putRequestBody("dy_at", send.deliverytime);
		else
			send.send_type = 2;
		// The field itself was rewritten to 2 unless it was 1, so calling onRequest a second time
		// sends the same value.
		putRequestBody("send_type", String.valueOf(send.send_type));
		putRequestBody("remark", send.remark);
		putRequestBody("user_point", String.valueOf(send.user_point));

		// The goods become an array of [key,value] pairs in the map's iteration order. For
		// example, {12→3, 40→1} gives [[12,3],[40,1]], and an empty map gives []. A null map
		// throws on entrySet.
		StringBuffer sb = new StringBuffer("[");
		boolean isFirst = true;
		for(Map.Entry<Integer, Integer> g : send.goodsMap.entrySet())
		{
			if (isFirst)
				isFirst = false;
			else
				sb.append(",");
			sb.append("["+String.valueOf(g.getKey())+","+String.valueOf(g.getValue())+"]");
		}
		sb.append("]");
		putRequestBody("goods", sb.toString());
	}
}
