/*
 * Request for a paged visitor list, optionally filtered by visitor name and phone and scoped by
 * site and user ids. Every field is a nullable wrapper or String with a plain getter and setter,
 * so unset filters stay null and paging values are not checked here.
 */
package com.brivivel.admin.bean;

public class JctdVisitorListReqBean {
	private Integer pageNo;
	private Integer pageSize;
	private String visitorName;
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
	public String getVisitorName() {
		return visitorName;
	}
	public void setVisitorName(String visitorName) {
		this.visitorName = visitorName;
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
