/*
 * Fetches a list of debug hosts from a fixed config URL and lets the caller point every
 * JsonRequest at one of them. initialize starts the asynchronous fetch, and getInstance returns
 * null until a successful response fills respDebugHost. The current host then defaults to the last
 * listed host whose online API domain is a substring of a fixed address. setCurrentHostByPos swaps
 * the current host and installs a matching HostConfig.
 */
package com.ralsavo.customer.models.manager;

import android.support.annotation.Nullable;

import com.ralsavo.customer.jr.JRAPIImpl;
import com.dorrivio.common.models.DebugHost;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.jsonrequest.JsonRequestHostManager;
import com.dorrivio.common.network.response.RespDebugHost;
import com.dorrivio.common.utils.LogP;

public class ManagerDebugHost {
    private static final String TAG="ManagerDebugHost";

    private static ManagerDebugHost instance = new ManagerDebugHost();
    private RespDebugHost respDebugHost = null;
    private DebugHost debugHostCurrent = null;

    private ManagerDebugHost(){}

    public static void initialize(){
        instance.getDebugHost();
    }

    @Nullable
    public static ManagerDebugHost getInstance() {
        // Callers must handle null while the fetch is pending or after it has failed.
        return instance.isInitialized()? instance: null;
    }

    public boolean isInitialized(){
        return instance.respDebugHost != null;
    }

    public RespDebugHost getRespDebugHost(){
        return respDebugHost;
    }

    /**
     * see getRespDebugHost().getList().get(pos)
     * @param pos
     * @return isExisted get(pos)
     */
    public boolean setCurrentHostByPos(int pos){
        // pos must be a valid index into the fetched list and respDebugHost must be set, so call
        // this only after getInstance returns non-null.
        DebugHost debugHost = respDebugHost.getList().get(pos);
        boolean result;
        if(debugHost == null){
            LogP.d(TAG, "respDebugHost.getList().get at pos " + pos + " is null" );
            result = false;
        }else {
            debugHostCurrent = debugHost;
            final DebugHost.DomainList mDomainList = debugHostCurrent.getDomainList();
            JsonRequestHostManager.getInstance().setHostConfig(
                    new JsonRequestHostManager.HostConfig(){
                        @Override
                        public String getHost(String classname) {
                            return "http://" + mDomainList.getApiOnline().getDomain() + "/";
                        }
                    }
            );
            result = true;
        }
        return result;
    }

    public DebugHost getCurrentHost(){
        return debugHostCurrent;
    }

    /**
     *
     * @return -1 if the host is not in the list
     */
    public int getCurrentHostPos(){
        int pos = -1;
        for(int i = 0; i < respDebugHost.getList().size(); ++i){
            // Uses reference comparison, so only an object taken from this list matches; when no
            // default was chosen the current host is null and -1 comes back.
            if(debugHostCurrent == respDebugHost.getList().get(i)){
                return i;
            }
        }
        return pos;
    }

    private void getDebugHost() {
        JRAPIImpl.getInstance().getDebugHost("http://test.cfg.shop.example/", new JsonRequest.OnResponseListener<RespDebugHost>() {
            @Override
            public void onParseSucceed(RespDebugHost receive) {
                if (receive != null) {
                    respDebugHost = receive;
                    // Each match overwrites the one before, so the last match wins; with no match
                    // the current host stays null.
                    for (DebugHost host : respDebugHost.getList()) {
                        // @TODO hard code
                        if ("http://api.shop.example".contains(host.getDomainList().getApiOnline().getDomain()))
                            debugHostCurrent = host;
                    }

                }
            }

            // Failures are ignored and leave respDebugHost null, so getInstance keeps returning
            // null until initialize is called again and succeeds.
            @Override
            public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {

            }

            @Override
            public void onResponseError(String errorMsg) {

            }
        });
    }
}
