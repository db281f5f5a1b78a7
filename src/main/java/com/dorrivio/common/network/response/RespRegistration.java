package com.dorrivio.common.network.response;

/**
 * Answer of v1/_user/register.action. Callers only check that one arrived; any JSON object maps to
 * an instance.
 */
public class RespRegistration {
}
