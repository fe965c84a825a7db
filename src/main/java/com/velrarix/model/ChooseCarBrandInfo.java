/*
 * Pairs a brand number string with a list of BrandInfo entries through plain accessors. The
 * constructor and setter store the list reference as given, without copying it.
 */
package com.velrarix.model;

import java.util.List;

public class ChooseCarBrandInfo {
	
	private String BranNo;
	private List<BrandInfo> BrandInfo;
	
	
	public ChooseCarBrandInfo()
	{
		
	}
	
	public ChooseCarBrandInfo(String branNo, List<BrandInfo> brandInfo) {
		super();
		BranNo = branNo;
		BrandInfo = brandInfo;
	}

	public String getBranNo() {
		return BranNo;
	}

	public void setBranNo(String branNo) {
		BranNo = branNo;
	}

	public List<BrandInfo> getBrandInfo() {
		return BrandInfo;
	}

	public void setBrandInfo(List<BrandInfo> brandInfo) {
		BrandInfo = brandInfo;
	}

	
}
