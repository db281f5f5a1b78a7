/*
 * Empty class with no fields, so it holds no response data.
 */
package com.ralsavo.common.network.response;

public class DummyResponse {
}
