/*
 * Stores the signed-in user's token, push ID and profile in the app's shared preferences, and
 * caches each value in a field that is loaded on first read. A single holder-created instance
 * reuses one editor, and every write ends in commit. The contact name, phone and room keys carry
 * the current user's ID as a suffix, so those methods go through getUser first. logout removes the
 * token and the profile keys except gender, and leaves the push ID and contact entries stored.
 */
package com.ralsavo.customer.models.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralsavo.customer.ZJApplication;
import com.ralsavo.customer.utils.SharedPreferencesHelper;
import com.dorrivio.common.models.User;

/**
 * 用户账号管理类 <br>
 * 保存、获取用户验证信息
 */
public class ManagerAccount {

    private Context context;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor spEditor;

    private String pushId;
    private String token;
    private User user;

    private ManagerAccount() {
        context = ZJApplication.getContext();
        sharedPreferences = SharedPreferencesHelper.getInstance().getZJSharedPreferences();
        spEditor = sharedPreferences.edit();
    }

    public static ManagerAccount getInstance() {
        return Nest.instance;
    }

    /**
     * Holder idiom: the instance is built once, lazily and thread-safely, when getInstance first
     * touches Nest.
     */
    private static class Nest {
        static ManagerAccount instance = new ManagerAccount();
    }

    /**
     * Logging in needs both a stored token and a user_id of at least 0, so a token with no saved
     * user reads -1 and gives false. A true result also caches the token.
     */
    public boolean hasLoggedIn(){
        boolean loggedIn = false;
        String token = sharedPreferences.getString("token", null);
        int userId = sharedPreferences.getInt("user_id", -1);

        if (token != null && userId >= 0){
            this.token = token;
            loggedIn = true;
        }

        return loggedIn;
    }

    /**
     * Storage is read only while the cached token is null, so after logout the next call reads it
     * again.
     */
    public String getToken() {
        if (token == null){
            token = sharedPreferences.getString("token", null);
        }
        return token;
    }

    public void setToken(String token) {
        this.token = token;
        spEditor.putString("token", token);
        spEditor.commit();
    }

    public String getPushId() {
        if (pushId == null){
            pushId = sharedPreferences.getString("push_id", null);
        }
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
        spEditor.putString("push_id", pushId);
        spEditor.commit();
    }

    /**
     * On the first call the User is built from stored fields, with user_id -1 and gender 0 when
     * they are absent, so a User is returned even when nobody is logged in.
     */
    public User getUser() {
        if (user == null){
            int userId = sharedPreferences.getInt("user_id", -1);
            String userName = sharedPreferences.getString("user_name", null);
            String phone = sharedPreferences.getString("user_login_phone", null);
            String avatarUrl = sharedPreferences.getString("user_avatar_url", null);
            int gender = sharedPreferences.getInt("user_gender", 0);
            user = new User(userId, userName, phone, avatarUrl, gender);
        }
        return user;
    }

    /**
     * user must not be null, because its getters are called after the cache is set.
     */
    public void setUser(User user) {
        this.user = user;
        spEditor.putInt("user_id", user.getId());
        spEditor.putString("user_name", user.getName());
        spEditor.putString("user_login_phone", user.getPhone());
        spEditor.putString("user_avatar_url", user.getAvatarUrl());
        spEditor.putInt("user_gender", user.getGender());
        spEditor.commit();
    }

    /**
     * Going through getUser keeps the cached object, loaded if needed, in step with the stored
     * name.
     */
    public void setUserNickName(String nn) {
        getUser().setName(nn);
        spEditor.putString("user_name", nn);
        spEditor.commit();
    }


    public void setUserAvatarUrl(String url) {
        getUser().setAvatarUrl(url);
        spEditor.putString("user_avatar_url", url);
        spEditor.commit();
    }

    public void setUserGender(int gender) {
        getUser().setGender(gender);
        spEditor.putInt("user_gender", gender);
        spEditor.commit();
    }

    /**
     * For example, user 42 writes user_contact_name42, and with no stored user the suffix is -1.
     */
    public void saveAddress(String receiver_name, String receiver_phone, String receiver_home){
        spEditor.putString("user_contact_name" + getUser().getId(), receiver_name);
        spEditor.putString("user_contact_phone" + getUser().getId(), receiver_phone);
        spEditor.putString("user_contact_room" + getUser().getId(), receiver_home);
        spEditor.commit();
    }

    public void saveContactName(String receiver_name){
        spEditor.putString("user_contact_name" + getUser().getId(), receiver_name);
        spEditor.commit();
    }
    
    public void saveContactPhone(String receiver_phone){
        spEditor.putString("user_contact_phone" + getUser().getId(), receiver_phone);
        spEditor.commit();
    }

    public void saveContactRoom(String receiver_home){
        spEditor.putString("user_contact_room" + getUser().getId(), receiver_home);
        spEditor.commit();
    }

    /**
     * Returns null when nothing was saved under the current user's ID.
     */
    public String getUserContactName(){
        String name = sharedPreferences.getString("user_contact_name" + getUser().getId(), null);
        return name;
    }
    
    public String getUserContactPhone(){
        String phone = sharedPreferences.getString("user_contact_phone" + getUser().getId(), null);
        return phone;
    }
    
    public String getUserContactRoom(){
        String room = sharedPreferences.getString("user_contact_room" + getUser().getId(), null);
        return room;
    }

    /**
     * Clearing the cached fields makes getUser and getToken reload, so afterwards getUser builds a
     * User with ID -1.
     */
    public void logout() {
        this.user = null;
        this.token = null;

        spEditor.remove("user_id");
        spEditor.remove("user_name");
        spEditor.remove("user_login_phone");
        spEditor.remove("user_avatar_url");
        spEditor.remove("token");

        spEditor.commit();
    }
}
