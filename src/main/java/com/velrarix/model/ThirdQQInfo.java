/*
 * Holds the details of a QQ sign-in: access token, uid, openid, screen name and profile image URL.
 * Every field has a setter but only uid has a getter, so the other values can be set but not read
 * through this class.
 */
package com.velrarix.model;

import java.io.Serializable;

/**
 * The QQ account a user signs in with.
 */
public class ThirdQQInfo implements Serializable {
    private String access_token;
    private String uid;
    private String openid;
    private String screen_name;
    private String profile_image_url;

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setScreen_name(String screen_name) {
        this.screen_name = screen_name;
    }

    public void setProfile_image_url(String profile_image_url) {
        this.profile_image_url = profile_image_url;
    }
}
