/*
 * Plain holder of cart point limits and a reduction, read through its public fields.
 */
package com.dorrivio.common.network.response;

public class RespCartGoodsRestrict {
    public int point;
    public boolean is_point_used_today;
    public int point_use_step;
    public int max_point_rate;
    public double reduce;
}
