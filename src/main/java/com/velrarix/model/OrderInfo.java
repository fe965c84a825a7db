/*
 * Carries one order: its ids and status, the shop, service and car, the check code, money figures
 * as strings, a list of GoodsInfo and two flags. Money values are strings, so comparing or summing
 * them needs parsing first. Most fields can only be read; Id, OrderNo, ServiceName, Price,
 * TotalMoney and HongBaoCount can also be set, and ProjectType can only be set.
 */
package com.velrarix.model;

import java.io.Serializable;
import java.util.List;

/**
 * An order as the server returns it.
 */
public class OrderInfo implements Serializable {
    private String Id;
    private String OrderNo;
    private String OrderStatus;
    private String ShopName;
    private String ServiceName;
    private String Car;
    private String CheckCode;
    private String Price;
    private String TotalMoney;
    private String CouponPrice;
    private String UserBalance;
    private String HongBaoCount;
    private String ProjectType;
    private boolean Comment;
    private boolean First;
    /**
     * Goods is never assigned in this class, so it stays null unless filled from outside; check it
     * for null before looping.
     */
    private List<GoodsInfo> Goods;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String OrderNo) {
        this.OrderNo = OrderNo;
    }

    public String getOrderStatus() {
        return OrderStatus;
    }

    public String getShopName() {
        return ShopName;
    }

    public String getServiceName() {
        return ServiceName;
    }

    public void setServiceName(String ServiceName) {
        this.ServiceName = ServiceName;
    }

    public String getCar() {
        return Car;
    }

    public String getCheckCode() {
        return CheckCode;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    public String getTotalMoney() {
        return TotalMoney;
    }

    public void setTotalMoney(String TotalMoney) {
        this.TotalMoney = TotalMoney;
    }

    public String getCouponPrice() {
        return CouponPrice;
    }

    public String getUserBalance() {
        return UserBalance;
    }

    public String getHongBaoCount() {
        return HongBaoCount;
    }

    public void setHongBaoCount(String HongBaoCount) {
        this.HongBaoCount = HongBaoCount;
    }

    /**
     * There is no getter for ProjectType, so a value set here cannot be read back through this
     * class.
     */
    public void setProjectType(String ProjectType) {
        this.ProjectType = ProjectType;
    }

    public boolean isComment() {
        return Comment;
    }

    public boolean isFirst() {
        return First;
    }

    public List<GoodsInfo> getGoods() {
        return Goods;
    }
}
