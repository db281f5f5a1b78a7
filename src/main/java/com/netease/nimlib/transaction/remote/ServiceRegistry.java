/*
 * Maps each remote service's interface simple name to a ServiceEntry, which holds one handler
 * instance and that interface's methods keyed by name. RemoteAgent looks entries up by the service
 * and method parts of a call URI. It also keeps the pending RequestFutures keyed by transaction
 * id, guarded by synchronizing on the futures map.
 */
package com.netease.nimlib.transaction.remote;

import android.util.SparseArray;

import com.netease.nimlib.avchat.AVChatService;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.ipc.client.SdkCallback;
import com.netease.nimlib.transaction.remote.service.AuthServiceImpl;
import com.netease.nimlib.transaction.remote.service.AvChatServiceImpl;
import com.netease.nimlib.transaction.remote.service.MessageServiceImpl;
import com.netease.nimlib.transaction.remote.service.SettingsObserverImpl;
import com.netease.nimlib.transaction.remote.service.SystemMessageServiceImpl;
import com.netease.nimlib.transaction.remote.service.TeamServiceImpl;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 远程服务注册表<br/>
 * 以被调用端的服务为中心<br/>
 */
public final class ServiceRegistry {
    static final class InstanceHolder {
        /**
         * The static block registers all six services when the holder class is first loaded, so
         * lookups from RemoteAgent always see the full table.
         */
        public static ServiceRegistry instance = new ServiceRegistry();

        static {
            instance.register(AuthService.class, AuthServiceImpl.class);
            instance.register(MsgService.class, MessageServiceImpl.class);
            instance.register(AVChatService.class, AvChatServiceImpl.class);
            instance.register(SdkCallback.class, SettingsObserverImpl.class);
            instance.register(SystemMessageService.class, SystemMessageServiceImpl.class);
            instance.register(TeamService.class, TeamServiceImpl.class);
        }
    }

    /**
     * Pairs a service interface's methods with one handler instance, which serves every call made
     * to that service.
     */
    static final class ServiceEntry {
        RemoteCallContext handler;
        final Map<String, Method> methods = new HashMap<>();

        public ServiceEntry(Class<?> service, Class<? extends RemoteCallContext> impl) {
            // Methods are keyed by name only, so overloaded methods of the same name share one key
            // and the one put last stays.
            for (Method method : service.getDeclaredMethods()) {
                methods.put(method.getName(), method);
            }

            try {
                // The implementation is built through its no-argument constructor. If that fails,
                // the stack trace is printed and handler stays null.
                handler = impl.newInstance();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    final Map<String, ServiceEntry> services;
    /**
     * Keyed by the int transaction id. RemoteAgent adds an entry when a call returns a
     * RequestFuture and removes it on reply, error or abort.
     */
    final SparseArray<RequestFuture> futures;

    private ServiceRegistry() {
        services = new HashMap<>();
        futures = new SparseArray<>();
    }

    public final void register(Class<?> service, Class<? extends RemoteCallContext> impl) {
        // The key is the interface's simple name, which is the part before '/' in a call URI.
        // Registering the same interface again replaces the earlier entry.
        services.put(service.getSimpleName(), new ServiceEntry(service, impl));
    }
}
