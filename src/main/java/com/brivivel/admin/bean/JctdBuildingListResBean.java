package com.brivivel.admin.bean;

public class JctdBuildingListResBean {
	private String building;
	private Integer siteId;
	
	public String getBuilding() {
		return building;
	}
	public void setBuilding(String building) {
		this.building = building;
	}
	public Integer getSiteId() {
		return siteId;
	}
	public void setSiteId(Integer siteId) {
		this.siteId = siteId;
	}
}
