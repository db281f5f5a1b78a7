package com.ralsavo.customer.models;

/**
 * A city in the location picker's list; CityAdapter shows its name.
 */
public class City {
    private String name;

    public String getName() {
        return name;
    }
}
