/*
 * Holds a feedback entry's text, store id and creation time, all as strings.
 */
package com.dorrivio.common.network.response;

public class RespForSuggest {
    public String feedback;
    public String store_id;
    public String created_at;
}
