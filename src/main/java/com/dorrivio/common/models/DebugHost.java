/*
 * Gson-mapped description of a debug host entry: a name, an environment and a DomainList whose
 * four Host entries each pair a domain with an ip, read from the annotated keys.
 */
package com.dorrivio.common.models;

import com.google.gson.annotations.SerializedName;

public class DebugHost {
    /**
     * Gson builds this object through its no-argument constructor, so these empty defaults stay
     * when the JSON has no such key.
     */
    private String name = "";
    private String env = "";
    @SerializedName("domain_list")
    private DomainList domainList;

    public String getName() {
        return name;
    }

    public String getEnv() {
        return env;
    }

    public DomainList getDomainList() {
        return domainList;
    }

    public class DomainList {
        @SerializedName("zjdd_api_online")
        private Host apiOnline;
        @SerializedName("zjdd_fe_app")
        private Host feApp;
        @SerializedName("zjdd_fe_user")
        private Host feUser;
        @SerializedName("zjdd_fe_store")
        private Host feStore;

        public Host getApiOnline() {
            return apiOnline;
        }

        public Host getFeApp() {
            return feApp;
        }

        public Host getFeUser() {
            return feUser;
        }

        public Host getFeStore() {
            return feStore;
        }
    }

    public class Host {
        private String domain;
        private String ip;

        public String getDomain() {
            return domain;
        }

        public String getIp() {
            return ip;
        }
    }
}
