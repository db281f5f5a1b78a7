/*
 * Gson model for a JSON object whose keys "1" to "6" each map to a list of strings, bound through
 * @SerializedName to level_1 to level_6. getLevelList gathers the six lists into one ordered list,
 * with index 0 for key "1" through index 5 for key "6", so a caller can pick a list by level
 * number minus one.
 */
package com.ralsavo.customer.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DefaultOrderComments {

    /**
     * 1 : ["Php101010","Php102020","Php101010","Php102020","Php101010","Php102020","Php101010"]
     * 2 : ["Php101010","Php102020","Php101010","Php102020","Php101010"]
     * 3 : ["Php101010","Php102020","Php101010","Php102020","Php101010"]
     * 4 : ["Php101010","Php102020","Php101010","Php102020","Php101010"]
     * 5 : ["Php1010","Php1010","Php1010","Php1010","Php1010"]
     * 6 : ["Php10","Php10","Php10","Php10","Php10","Php10","Php10"]
     */

    @SerializedName("1")
    private List<String> level_1;
    @SerializedName("2")
    private List<String> level_2;
    @SerializedName("3")
    private List<String> level_3;
    @SerializedName("4")
    private List<String> level_4;
    @SerializedName("5")
    private List<String> level_5;
    @SerializedName("6")
    private List<String> level_6;
    /**
     * Has no annotation, so Gson treats it as an ordinary field. Its contents are only reliable
     * right after getLevelList fills it.
     */
    private List<List<String>> levelList = new ArrayList<List<String>>();

    public List<String> getLevel_1() {
        return level_1;
    }

    /**
     * Each setter also appends to levelList, so repeated setter calls leave duplicates there until
     * getLevelList rebuilds it. Gson fills the fields directly and never calls these setters.
     */
    public void setLevel_1(List<String> level_1) {
        this.level_1 = level_1;
        levelList.add(level_1);
    }

    public List<String> getLevel_2() {
        return level_2;
    }

    public void setLevel_2(List<String> level_2) {
        this.level_2 = level_2;
        levelList.add(level_2);
    }

    public List<String> getLevel_3() {
        return level_3;
    }

    public void setLevel_3(List<String> level_3) {
        this.level_3 = level_3;
        levelList.add(level_3);
    }

    public List<String> getLevel_4() {
        return level_4;
    }

    public void setLevel_4(List<String> level_4) {
        this.level_4 = level_4;
        levelList.add(level_4);
    }

    public List<String> getLevel_5() {
        return level_5;
    }

    public void setLevel_5(List<String> level_5) {
        this.level_5 = level_5;
        levelList.add(level_5);
    }

    public List<String> getLevel_6() {
        return level_6;
    }

    public void setLevel_6(List<String> level_6) {
        this.level_6 = level_6;
        levelList.add(level_6);
    }

    public List<List<String>> getLevelList() {
        // Clearing first makes the result exactly six entries in level order, with null for any
        // key missing from the JSON. For example, after setLevel_1(a) twice the list is [a, a],
        // and this call turns it into [a, level_2, ..., level_6]. The same list object is returned
        // every time, so a later call changes what earlier callers hold.
        levelList.clear();
        levelList.add(level_1);
        levelList.add(level_2);
        levelList.add(level_3);
        levelList.add(level_4);
        levelList.add(level_5);
        levelList.add(level_6);
        return levelList;
    }

}
