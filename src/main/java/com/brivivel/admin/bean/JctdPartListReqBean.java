/*
 * Holds paging values, four string search values, and site and user ids for a list request. Every
 * field is nullable and nothing here validates them.
 */
package com.brivivel.admin.bean;

public class JctdPartListReqBean {
	/**
	 * Paging values are boxed and unchecked, so null, zero or negative page numbers pass through
	 * exactly as set.
	 */
	private Integer pageNo;
	private Integer pageSize;
	private String memberName;
	private String parkNumber;
	private String vehicleNumber;
	private String telephone;
	private Integer siteId;
	private Integer userId;
	
	public Integer getPageNo() {
		return pageNo;
	}
	public void setPageNo(Integer pageNo) {
		this.pageNo = pageNo;
	}
	public Integer getPageSize() {
		return pageSize;
	}
	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}
	public String getMemberName() {
		return memberName;
	}
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}
	public String getParkNumber() {
		return parkNumber;
	}
	public void setParkNumber(String parkNumber) {
		this.parkNumber = parkNumber;
	}
	public String getVehicleNumber() {
		return vehicleNumber;
	}
	public void setVehicleNumber(String vehicleNumber) {
		this.vehicleNumber = vehicleNumber;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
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
}
