/*
 * Turns each proxy method call into a Transaction with the uri "Interface/method" and passes it to
 * IpcDispatcher.instance. The return type sets the mode. A void method gets null and no future. A
 * return type assignable from TransactionFuture gets the future back. Any other type blocks for
 * the remote value, and if that value is null and the type is a listed primitive, its zero value
 * is returned instead.
 */
package com.netease.nimlib.ipc.client;

import com.netease.nimlib.ipc.Transaction;
import com.netease.nimlib.ipc.TransactionFuture;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 动态代理（经IpcDispatcher转发接口调用）
 */
public final class ProxyInvocationHandler implements InvocationHandler 
{
	@Override
	public final Object invoke(Object target, Method method, Object[] args) 
	{
		// Both void and Void count as no result.
		boolean reply = !method.getReturnType().equals(void.class) && !method.getReturnType().equals(Void.class);
		// 有返回值且不是TransactionFuture时，同步等待远端结果
		boolean waitForReply = (reply && !method.getReturnType().isAssignableFrom(TransactionFuture.class));
		
		Transaction transaction = new Transaction(false);
		
		// 调用设置：远端调用参数，远端调用详情和回调
		Transaction invocation = transaction.setArguments(args);
		String cls = method.getDeclaringClass().getSimpleName();
		invocation.invocation.uri = (cls + "/" + method.getName()); // 调用uri
		// finished asks the dispatcher to track a future, and isReply asks it to block.
		invocation.finished = reply;
		invocation.isReply = waitForReply;
		
		if (IpcDispatcher.instance == null) {
			throw new IllegalStateException("SDK not inited!");
		}

		// 远程调用
		Object r = IpcDispatcher.instance.invoke(transaction); // 跨进程调用
		// For example, a method returning int that times out gets 0 instead of null, which
		// unboxing would reject with a NullPointerException.
		return waitForReply ? ((r == null) && (DefaultValues.defaults.containsKey(method.getReturnType())) ? DefaultValues.defaults.get(method.getReturnType()):r):r;
	}
	
	/**
	 * 默认响应类型值
	 * 
	 */
	private static final class DefaultValues 
	{
		private static final Map<Class, Object> defaults = new HashMap<Class, Object>(7);

		static 
		{
			defaults.put(Integer.TYPE, Integer.valueOf(0));
			defaults.put(Long.TYPE, Long.valueOf(0L));
			defaults.put(Boolean.TYPE, Boolean.FALSE);
			defaults.put(Byte.TYPE, Byte.valueOf((byte) 0));
			defaults.put(Float.TYPE, Float.valueOf(0.0F));
			defaults.put(Double.TYPE, Double.valueOf(0.0));
			defaults.put(Character.TYPE, Character.valueOf('\000'));
		}
	}
}
