/*
 * Integer constants naming goods types: normal 1, special 2, exclusive 4.
 */
package com.dorrivio.common.models;

public class GoodType {
    public static final int NORMAL_GOODS_TYPE = 1;// 普通商品
    public static final int SPECIAL_GOODS_TYPE = 2;// 特价
    public static final int EXCLUSIVE_GOODS_TYPE = 4;// 独家

}
