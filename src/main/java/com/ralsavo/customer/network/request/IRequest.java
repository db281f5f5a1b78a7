/*
 * Contract for objects that expose their request parameters as a name-to-value map.
 */
package com.ralsavo.customer.network.request;

import java.util.Map;

public interface IRequest {
    Map<String, Object> getParams();
}
