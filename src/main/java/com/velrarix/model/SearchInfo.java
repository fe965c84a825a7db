/*
 * Gathers the filter values for a list query: district id, sort rule, shop service type, three
 * levels of package service type and Zizhi, all strings with getters and setters. A caller sets
 * only the fields it uses and the rest stay null, so the code building the request decides how a
 * null field is sent or left out.
 */
package com.velrarix.model;

import java.io.Serializable;

/**
 * The filters of a shop or plan list.
 */
public class SearchInfo implements Serializable {
    private String DistrictID;
    private String ShopOrderRule;
    private String ShopServiceType;
    /**
     * The three package levels are independent fields; changing the first does not clear the
     * second or third, so a caller changing a higher level must reset the lower ones itself.
     */
    private String FirstPackageServiceType;
    private String SecondPackageServiceType;
    private String ThirdPackageServiceType;
    private String Zizhi;

    public String getDistrictID() {
        return DistrictID;
    }

    public void setDistrictID(String DistrictID) {
        this.DistrictID = DistrictID;
    }

    public String getShopOrderRule() {
        return ShopOrderRule;
    }

    public void setShopOrderRule(String ShopOrderRule) {
        this.ShopOrderRule = ShopOrderRule;
    }

    public String getShopServiceType() {
        return ShopServiceType;
    }

    public void setShopServiceType(String ShopServiceType) {
        this.ShopServiceType = ShopServiceType;
    }

    public String getFirstPackageServiceType() {
        return FirstPackageServiceType;
    }

    public void setFirstPackageServiceType(String FirstPackageServiceType) {
        this.FirstPackageServiceType = FirstPackageServiceType;
    }

    public String getSecondPackageServiceType() {
        return SecondPackageServiceType;
    }

    public void setSecondPackageServiceType(String SecondPackageServiceType) {
        this.SecondPackageServiceType = SecondPackageServiceType;
    }

    public String getThirdPackageServiceType() {
        return ThirdPackageServiceType;
    }

    public void setThirdPackageServiceType(String ThirdPackageServiceType) {
        this.ThirdPackageServiceType = ThirdPackageServiceType;
    }

    public String getZizhi() {
        return Zizhi;
    }

    public void setZizhi(String Zizhi) {
        this.Zizhi = Zizhi;
    }
}
