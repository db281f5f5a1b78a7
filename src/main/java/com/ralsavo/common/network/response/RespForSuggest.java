/*
 * Plain holder of one stored suggestion: its text, store id and creation time, all as strings.
 */
package com.ralsavo.common.network.response;

public class RespForSuggest {
    public String feedback;  //反馈文字
    public String store_id;           //商店ID
    public String created_at; //创建时间
}
