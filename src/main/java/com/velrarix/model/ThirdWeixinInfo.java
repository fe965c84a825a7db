/*
 * Holds the details of a WeChat sign-in: union id, nickname and head image URL. Each has a setter,
 * but only unionid can be read back through a getter.
 */
package com.velrarix.model;

import java.io.Serializable;

/**
 * The WeChat account a user signs in with.
 */
public class ThirdWeixinInfo implements Serializable {
    private String unionid;
    private String nickname;
    private String headimgurl;

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}
