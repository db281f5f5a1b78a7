/*
 * Holds the logged-in user's fields, built directly or from a RespUserInfo whose pic and sex
 * become avatarUrl and gender. Name, avatar and gender have setters so they can be changed in
 * place; id and phone are fixed after construction.
 */
package com.dorrivio.common.models;

import com.dorrivio.common.network.response.RespUserInfo;

/**
 * The logged-in user. gender: 0 not set, 1 male, 2 female.
 */
public class User {
    private int id;
    private String name;
    private String phone;
    private String avatarUrl;
    private int gender;

    public User(int id, String name, String phone, String avatarUrl, int gender) {
        this.id = id;
        this.name = name;
        this.phone = phone;
        this.avatarUrl = avatarUrl;
        this.gender = gender;
    }

    public User(RespUserInfo info) {
        // The arguments must follow the main constructor's order: pic goes to avatarUrl and sex to
        // gender.
        this(info.getId(), info.getName(), info.getPhone(), info.getPic(), info.getSex());
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * The small thumbnail of the avatar on the image server (same suffix as the goods pictures).
     */
    public String getAvatarUrlSmall() {
        // A null or empty avatar is returned as it is, so no bare "-small" is produced; "a.jpg"
        // gives "a.jpg-small".
        return (avatarUrl == null || avatarUrl.equals("")) ? avatarUrl : avatarUrl + "-small";
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
