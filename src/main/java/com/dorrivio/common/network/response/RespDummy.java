/*
 * Empty response type: it has no fields, so nothing from a body is kept.
 */
package com.dorrivio.common.network.response;

public class RespDummy {
}
