/*
 * Declares an empty class with no fields, requests or parsing.
 */
package com.ralsavo.customer.communityselect;

public class JRGetCommunityList {
}
