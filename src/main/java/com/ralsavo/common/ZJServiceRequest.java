/*
 * Declares an empty public class with no fields or methods.
 */
package com.ralsavo.common;

public class ZJServiceRequest {
}
