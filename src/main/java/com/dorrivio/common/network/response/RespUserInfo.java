package com.dorrivio.common.network.response;

/**
 * Field names are the JSON keys (the same keys user/info is updated with): pic is the avatar URL,
 * sex is 0 not set, 1 male, 2 female.
 */
public class RespUserInfo {
    private int id;
    private String name;
    private String phone;
    private String pic;
    private int sex;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPic() {
        return pic;
    }

    public int getSex() {
        return sex;
    }
}
