/*
 * Loads env.json from a host fixed at construction. onRequest sets strRequestHost to that host,
 * and the setStrRequestHost override keeps it even if another host is passed later.
 */
package com.ralsavo.customer.jr;

import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespDebugHost;

/*
* 获取调试服务器地址
*/
public class JRGetDebugHost extends JsonRequest<RespDebugHost>
{
	private String host_getdebughost ;

	public JRGetDebugHost(String debughost)
	{
		// 设置的取配置文件服务器的地址
		host_getdebughost = debughost;
	}

	@Override
	protected void onRequest()
	{
		setRequest(0, "env.json");
		// 请求地址 , 读取调试服务器地址
		strRequestHost = host_getdebughost;
	}

	// 忽略传入的地址，始终使用调试地址
	@Override
	public void setStrRequestHost(String strRequestHost) {
		this.strRequestHost = host_getdebughost;
	}
}
