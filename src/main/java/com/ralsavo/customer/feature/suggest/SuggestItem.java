/*
 * Plain holder for one suggestion's store id, feedback and creation time.
 */
package com.ralsavo.customer.feature.suggest;

public class SuggestItem {
    public String store_id;
    public String feedback;
    public String created_at;
}
