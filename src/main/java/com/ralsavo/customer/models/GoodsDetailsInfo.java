/*
 * Holds one goods item's details for display: id, name, price, spec, stock and a list of picture
 * URLs. It is filled either from plain values or from the store goods detail response.
 */
package com.ralsavo.customer.models;

import com.ralsavo.common.network.response.ServiceResponseForStoreGoodsDetail;

import java.util.ArrayList;

public class GoodsDetailsInfo {
    private int id;
    private String name;
    private double price;
    private String spec;
    private ArrayList<String> picUrls;
    private int stock;

    /**
     * Stores the given list as is, without the suffix that setPicUrls adds.
     */
    public GoodsDetailsInfo(int id, String name, double price, String spec, ArrayList<String> picUrl, int stock) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.spec = spec;
        this.picUrls = picUrl;
        this.stock = stock;
    }

    public GoodsDetailsInfo(ServiceResponseForStoreGoodsDetail goods) {
        this.id = goods.getId();
        this.name = goods.getName();
        this.price = goods.getPrice();
        this.spec = goods.getSpec();
        // Splits the comma-separated pic string, so "a,b" becomes ["a-big", "b-big"]; an empty
        // string still yields one entry, "-big".
        this.setPicUrls(goods.getPic().split(","));
        this.stock = goods.getStock();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String type) {
        this.spec = type;
    }

    public ArrayList<String> getPicUrls() {
        return picUrls;
    }

    public String getFirstPicUrl() {
        // Returns "" instead of failing when the list is empty; the list itself must not be null.
        return picUrls.size() == 0 ? "" : picUrls.get(0);
    }

    public void setPicUrls(String[] picUrls) {
        // Replaces the list with a new one rather than appending, so earlier URLs are dropped.
        this.picUrls = new ArrayList<>();
        for (String pic : picUrls) {
            this.picUrls.add(pic + "-big");
        }
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }
}
