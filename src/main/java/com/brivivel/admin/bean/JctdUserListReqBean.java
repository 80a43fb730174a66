/*
 * Request for a paged list of users that combines paging values with optional filters by building,
 * house, site, user and phone. All fields are wrappers or Strings, so an unset filter stays null
 * instead of defaulting to zero.
 */
package com.brivivel.admin.bean;

public class JctdUserListReqBean {
	/**
	 * Page number and size are kept exactly as given; nothing here checks their range or whether
	 * counting starts at zero or one.
	 */
	private Integer pageNo;
	private Integer pageSize;
	private String building;
	private String house;
	private Integer siteId;
	private Integer userId;
	private String telephone;
	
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
	public String getBuilding() {
		return building;
	}
	public void setBuilding(String building) {
		this.building = building;
	}
	public String getHouse() {
		return house;
	}
	public void setHouse(String house) {
		this.house = house;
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
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
}
