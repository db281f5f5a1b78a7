/*
 * Holds the store summary shown above the review list. Its defaults are an empty list, empty
 * strings and zero averages, so nothing is null before a response copies values in.
 */
package com.ralsavo.customer.feature.storeevaluation;

import com.dorrivio.common.easyadapter.ItemBase;

import java.util.ArrayList;

public class EvaluHeaderItem extends ItemBase {
    public ArrayList<String> store_pic = new ArrayList<>();
    public String note = "";
    public float dy_avg = 0;
    public float sv_avg = 0;
    public float avg = 0;
    public String real_name = "";
    public String store_name = "";
}
