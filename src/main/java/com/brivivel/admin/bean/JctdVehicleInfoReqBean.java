/*
 * Request naming one vehicle by id, together with the site and user ids that scope it; all three
 * are nullable Integers with plain accessors.
 */
package com.brivivel.admin.bean;

public class JctdVehicleInfoReqBean {
	private Integer siteId;
	private Integer userId;
	private Integer vehicleId;
	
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
	public Integer getVehicleId() {
		return vehicleId;
	}
	public void setVehicleId(Integer vehicleId) {
		this.vehicleId = vehicleId;
	}
}
