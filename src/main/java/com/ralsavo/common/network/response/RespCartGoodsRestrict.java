/*
 * Plain data holder of point and reduction limits for cart goods, with public fields named like
 * the reply keys.
 */
package com.ralsavo.common.network.response;

public class RespCartGoodsRestrict {
    public int point;
    public int point_use_step;
    public double reduce;
    public int max_point_rate;
    public boolean is_point_used_today;
}
