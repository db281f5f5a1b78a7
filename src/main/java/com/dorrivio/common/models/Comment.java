package com.dorrivio.common.models;

/**
 * The comment of an Order, as the server sends it: scores and remark are strings, like the other
 * fields of Order.
 */
public class Comment {
    public String dy_score; // 配送速度评分
    public String sv_score; // 服务评分
    public String remark;
}
