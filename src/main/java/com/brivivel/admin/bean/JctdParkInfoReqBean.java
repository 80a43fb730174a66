/*
 * Identifies a parking record by site, user and park id. Each is a nullable Integer left null
 * until set.
 */
package com.brivivel.admin.bean;

public class JctdParkInfoReqBean {
	private Integer siteId;
	private Integer userId;
	private Integer parkId;
	
	public Integer getSiteId() {
		return siteId;
	}
	public void setSiteId(Integer siteId) {
		this.siteId = siteId;
	}
	public Integer getUserId() {
		return userId;
	}
	public void setUserId(Integer userId) {
		this.userId = userId;
	}
	public Integer getParkId() {
		return parkId;
	}
	public void setParkId(Integer parkId) {
		this.parkId = parkId;
	}
}
