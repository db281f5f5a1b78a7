package com.dorrivio.common.network.response;

/**
 * Answer of v1/my_point. Nothing reads its content; any JSON object maps to an instance.
 */
public class RespScoreInfo {
}
