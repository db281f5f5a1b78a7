/*
 * Server answer that carries one picture under the JSON key "pic".
 */
package com.dorrivio.common.network.response;

public class RespPicUrl {
    private String pic;

    public String getPic() {
        return pic;
    }
}
