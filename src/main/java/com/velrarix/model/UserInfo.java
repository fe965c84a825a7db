/*
 * Holds the signed-in member: account, name and nickname, head image, money figures, token, ids,
 * sex, score, a first-time flag and the member's car as a UserCarPortInfo. Only Money, Name,
 * ShareMoney, Token and IsFirst have setters, so these are the only values a caller can update on
 * a held copy; the rest stay as read.
 */
package com.velrarix.model;

import java.io.Serializable;

/**
 * The signed-in member as the server returns it; Token goes into the Token header of every request.
 */
public class UserInfo implements Serializable {
    private String Account;
    private String HeadImage;
    private String Money;
    private String Name;
    private String NickName;
    /**
     * PortInfo is null unless filled, so check it before reading the car.
     */
    private UserCarPortInfo PortInfo;
    private String ShareMoney;
    private String Token;
    private String UserId;
    private String UserNo;
    private boolean IsFirst;
    private String Sex;
    private String Score;

    public String getAccount() {
        return Account;
    }

    public String getHeadImage() {
        return HeadImage;
    }

    public String getMoney() {
        return Money;
    }

    public void setMoney(String Money) {
        this.Money = Money;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getNickName() {
        return NickName;
    }

    public UserCarPortInfo getPortInfo() {
        return PortInfo;
    }

    public String getShareMoney() {
        return ShareMoney;
    }

    public void setShareMoney(String ShareMoney) {
        this.ShareMoney = ShareMoney;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public String getUserId() {
        return UserId;
    }

    public String getUserNo() {
        return UserNo;
    }

    public boolean isIsFirst() {
        return IsFirst;
    }

    public void setIsFirst(boolean IsFirst) {
        this.IsFirst = IsFirst;
    }

    public String getSex() {
        return Sex;
    }

    public String getScore() {
        return Score;
    }
}
