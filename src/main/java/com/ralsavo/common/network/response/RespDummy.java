package com.ralsavo.common.network.response;

/**
 * 空响应
 */
public class RespDummy {
}
