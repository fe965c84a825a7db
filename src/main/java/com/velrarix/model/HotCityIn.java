/*
 * Holds a serializable list of CityInfo plus one text field. The accessors store and return
 * references directly, so callers share the same list.
 */
package com.velrarix.model;

import java.io.Serializable;
import java.util.List;

public class HotCityIn implements Serializable{
	private List<CityInfo> ls;
	private String Info;
	
	
	public List<CityInfo> getLs() {
		return ls;
	}
	public void setLs(List<CityInfo> ls) {
		this.ls = ls;
	}
	public String getInfo() {
		return Info;
	}
	public void setInfo(String info) {
		Info = info;
	}

	
}
