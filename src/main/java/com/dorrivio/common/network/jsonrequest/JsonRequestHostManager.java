/*
 * Resolves the base host for a JSON request from the simple class name of its request class, using
 * a replaceable HostConfig held by a single eagerly created instance. Both class-based getHost
 * overloads reduce the request to that name and call getHost(String). As shown, the default
 * HostConfig has only a default branch, so every name gets Config.getHostDefault.
 */
package com.dorrivio.common.network.jsonrequest;

import com.dorrivio.common.network.Config;
import com.dorrivio.common.utils.Utils;

public class JsonRequestHostManager {

    private static JsonRequestHostManager jsonRequestHostManager = new JsonRequestHostManager();
    private HostConfig hostConfig = new HostConfig();

    private JsonRequestHostManager() {
    }

    public static JsonRequestHostManager getInstance() {
        return jsonRequestHostManager;
    }

    public void setHostConfig(HostConfig hostConfig) {
        this.hostConfig = hostConfig;
    }


    public String getHost(JsonRequest jr) {
        return getHost(jr.getClass().getSimpleName());
    }

    public String getHost(Class<? extends JsonRequest> cls) {
        return getHost(cls.getSimpleName());
    }

    public String getHost(String name) {
        // Passing null to setHostConfig skips the lookup entirely and returns
        // Config.getHostDefault.
        return hostConfig != null ? hostConfig.getHost(name) : Config.getHostDefault();
    }

    public static class HostConfig {
        public String getHost(String classname) {
            // A switch on a null String throws NullPointerException, so getHost(String) needs a
            // non-null name; getSimpleName never returns null.
            switch (classname) {
                default:
                    String str = Config.getHostDefault();
                    if (!Utils.isStringValid(str)) {
                        str = Config.getHostDefault();
                    }
                    return str;
            }
        }
    }

}
