/*
 * Holds a position tagged with user and site ids.
 */
package com.brivivel.admin.bean;

public class JctdMemberLocationBean {
	private Integer userId;
	private Integer siteId;
	/**
	 * Latitude and longitude are kept as strings, so callers must parse them before doing
	 * arithmetic. A malformed value only fails at that parse.
	 */
	private String latitude;
	private String longitude;
	
	public Integer getUserId() {
		return userId;
	}
	public void setUserId(Integer userId) {
		this.userId = userId;
	}
	public Integer getSiteId() {
		return siteId;
	}
	public void setSiteId(Integer siteId) {
		this.siteId = siteId;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
