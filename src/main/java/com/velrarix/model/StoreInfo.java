/*
 * Describes a shop record with many text fields, an image list, a goods list, a numeric distance
 * and a boolean isCollection flag, all reached through direct accessors. Its only behaviour is
 * ordering: compareTo sorts by Distance, and this object's mode field chooses the direction. Lists
 * of these can therefore be sorted with Collections.sort once mode and Distance are set on every
 * element.
 */
package com.velrarix.model;

import java.io.Serializable;
import java.util.List;

public class StoreInfo implements Serializable,Comparable<StoreInfo>{
	
	private String ShopName;
	private String Id;
	
	private String AdminUserId;
	private String ContractPhone;
	private String TelNumber;
	private String ContractPerson;
	private String Address;
	private String BusinessTime;
	private String Scale;
	private String AreaAddress;
	private String Jingwei;
	private String IsRecommend;
	private String AvgScore;
	private String Details;
	private String AreaCityId;
	private String AreaId;
	private String AreaName;
	
	private String ProjectTypes;
	private List<String> Images;
	/**
	 * This boxed Double is what compareTo compares. It must be non-null on both sides before
	 * sorting, because the comparison unboxes it and a null throws NullPointerException.
	 */
	private Double Distance;
	/**
	 * Primitive, so it defaults to false; its accessors are named isCollection and setCollection
	 * rather than following getter naming.
	 */
	private boolean isCollection;
	private String Price;
	private String Remark;
	private String Area;
	private String Stars;
	private String Projects;
	private String ShopImage;
	/**
	 * Selects the sort direction in compareTo. Only the receiver's value is read, so elements with
	 * different modes in one list can give an inconsistent ordering.
	 */
	private String mode;
	public List<GoodInfo> getGoodInfo() {
		return GoodInfo;
	}
	public void setGoodInfo(List<GoodInfo> goodInfo) {
		GoodInfo = goodInfo;
	}
	private List<GoodInfo> GoodInfo;

	
	public String getMode() {
		return mode;
	}
	public void setMode(String mode) {
		this.mode = mode;
	}
	public String getShopImage() {
		return ShopImage;
	}
	public void setShopImage(String shopImage) {
		ShopImage = shopImage;
	}
	public String getProjects() {
		return Projects;
	}
	public void setProjects(String projects) {
		Projects = projects;
	}
	public String getStars() {
		return Stars;
	}
	public void setStars(String stars) {
		Stars = stars;
	}
	public String getArea() {
		return Area;
	}
	public void setArea(String area) {
		Area = area;
	}
	
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
	public String getPrice() {
		return Price;
	}
	public void setPrice(String price) {
		Price = price;
	}
	public boolean isCollection() {
		return isCollection;
	}
	public Double getDistance() {
		return Distance;
	}
	public void setDistance(Double distance) {
		Distance = distance;
	}
	public void setCollection(boolean isCollection) {
		this.isCollection = isCollection;
	}
	public List<String> getImages() {
		return Images;
	}
	public void setImages(List<String> images) {
		Images = images;
	}
	public String getShopName() {
		return ShopName;
	}
	public void setShopName(String shopName) {
		ShopName = shopName;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getProjectTypes() {
		return ProjectTypes;
	}
	public void setProjectTypes(String projectTypes) {
		ProjectTypes = projectTypes;
	}
	public String getAdminUserId() {
		return AdminUserId;
	}
	public void setAdminUserId(String adminUserId) {
		AdminUserId = adminUserId;
	}
	public String getContractPhone() {
		return ContractPhone;
	}
	public void setContractPhone(String contractPhone) {
		ContractPhone = contractPhone;
	}
	public String getTelNumber() {
		return TelNumber;
	}
	public void setTelNumber(String telNumber) {
		TelNumber = telNumber;
	}
	public String getContractPerson() {
		return ContractPerson;
	}
	public void setContractPerson(String contractPerson) {
		ContractPerson = contractPerson;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getBusinessTime() {
		return BusinessTime;
	}
	public void setBusinessTime(String businessTime) {
		BusinessTime = businessTime;
	}
	public String getScale() {
		return Scale;
	}
	public void setScale(String scale) {
		Scale = scale;
	}
	public String getAreaAddress() {
		return AreaAddress;
	}
	public void setAreaAddress(String areaAddress) {
		AreaAddress = areaAddress;
	}
	public String getJingwei() {
		return Jingwei;
	}
	public void setJingwei(String jingwei) {
		Jingwei = jingwei;
	}
	public String getIsRecommend() {
		return IsRecommend;
	}
	public void setIsRecommend(String isRecommend) {
		IsRecommend = isRecommend;
	}
	public String getAvgScore() {
		return AvgScore;
	}
	public void setAvgScore(String avgScore) {
		AvgScore = avgScore;
	}
	public String getDetails() {
		return Details;
	}
	public void setDetails(String details) {
		Details = details;
	}
	public String getAreaCityId() {
		return AreaCityId;
	}
	public void setAreaCityId(String areaCityId) {
		AreaCityId = areaCityId;
	}
	public String getAreaId() {
		return AreaId;
	}
	public void setAreaId(String areaId) {
		AreaId = areaId;
	}
	public String getAreaName() {
		return AreaName;
	}
	public void setAreaName(String areaName) {
		AreaName = areaName;
	}
	/**
	 * Orders by Distance: when mode equals "评分", larger distances come first, otherwise smaller
	 * ones do. For example, with this at 2.5 and another at 1.0, the method returns -1 in that
	 * mode and 1 otherwise.
	 */
	@Override
	public int compareTo(StoreInfo another) {
		
		// Calling equals on the literal means a null mode does not throw; it falls to the
		// ascending branch.
		if("评分".equals(mode))
		{
			// Descending branch: the farther store reports itself as smaller, so it sorts ahead.
			if(this.Distance > another.Distance)
			{
				 return -1;  
			}
			 else if (this.Distance < another.Distance)
			 {  
		            return 1;  
		        }
		}
		else
		{
			 // Ascending branch: nearer stores sort first, for example 0.8 before 3.2.
			 if(this.Distance > another.Distance)
				{
					 return 1;  
				}
				 else if (this.Distance < another.Distance)
				 {  
			            return -1;  
			        }
		}
	  
	        // Reached for equal distances, and also when either distance is NaN, since both
	        // comparisons are then false. Ties keep their relative order under a stable sort such
	        // as Collections.sort.
	        return 0;  
	}  
	
	
	
}
