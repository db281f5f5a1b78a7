package com.ralsavo.customer.jr;

/**
 * Declares no members, and none of the request classes in this package implement it.
 */
public interface JRAPI
{
}
