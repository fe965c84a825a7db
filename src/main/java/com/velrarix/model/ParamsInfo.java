/*
 * Carries a set of values as one serializable object: money and price as strings, id strings, type
 * and mode strings, two nullable Boolean flags, and references to a coupon, a store, a port record
 * and lists of parts and projects. Each accessor reads or writes one field directly, with no
 * validation, conversion or defaulting, so every field stays null until set. Java serialization of
 * an instance succeeds only if every non-null referenced object is itself serializable.
 */
package com.velrarix.model;

import java.io.Serializable;
import java.util.List;

public class ParamsInfo implements Serializable{

	/**
	 * Kept as text, so callers parse any amount themselves; nothing here checks the format.
	 */
	private String Money;

	
	
	
	private String price;
	
	private String firstOoder;
	
	private String proIds;
	
	private String goodIds;
	
	private String type;
	
	private String mode;
	/**
	 * This is a boxed Boolean, so null means not set and differs from false. Unboxing a null value
	 * in a condition throws NullPointerException.
	 */
	private Boolean isFirst;

	private Boolean isUseCoupon;
	
	public String getMoney() {
		return Money;
	}

	public void setMoney(String money) {
		Money = money;
	}

	public UserCarPortInfo getPortInfo() {
		return portInfo;
	}

	public void setPortInfo(UserCarPortInfo portInfo) {
		this.portInfo = portInfo;
	}

	private UserCarPortInfo portInfo ;
	
	public Boolean getIsUseCoupon() {
		return isUseCoupon;
	}

	public void setIsUseCoupon(Boolean isUseCoupon) {
		this.isUseCoupon = isUseCoupon;
	}

	public String getFirstOoder() {
		return firstOoder;
	}

	public void setFirstOoder(String firstOoder) {
		this.firstOoder = firstOoder;
	}

	public Boolean getIsFirst() {
		return isFirst;
	}

	public void setIsFirst(Boolean isFirst) {
		this.isFirst = isFirst;
	}

	
	private CouponInfo couponInfo;
	private StoreInfo storeInfo;

	
	

	public CouponInfo getCouponInfo() {
		return couponInfo;
	}

	public void setCouponInfo(CouponInfo couponInfo) {
		this.couponInfo = couponInfo;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	



	private List<CarPartsInfo> carPartsInfos;

	public List<CarPartsInfo> getCarPartsInfos() {
		return carPartsInfos;
	}

	public void setCarPartsInfos(List<CarPartsInfo> carPartsInfos) {
		this.carPartsInfos = carPartsInfos;
	}

	public String getProIds() {
		return proIds;
	}

	public void setProIds(String proIds) {
		this.proIds = proIds;
	}

	public String getGoodIds() {
		return goodIds;
	}

	public void setGoodIds(String goodIds) {
		this.goodIds = goodIds;
	}

	
	private List<ProjectInfo> projectInfos;

	public List<ProjectInfo> getProjectInfos() {
		return projectInfos;
	}

	public void setProjectInfos(List<ProjectInfo> projectInfos) {
		this.projectInfos = projectInfos;
	}
	public String getType() {
		return type;
	}

	public StoreInfo getStoreInfo() {
		return storeInfo;
	}

	public void setStoreInfo(StoreInfo storeInfo) {
		this.storeInfo = storeInfo;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	
	
}
