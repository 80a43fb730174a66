/*
 * Paged request for repair records, carrying a repair status code plus user and site ids. Every
 * field is a nullable Integer.
 */
package com.brivivel.admin.bean;

public class JctdRepairListReqBean {
	/**
	 * Paging values are not checked, so zero or negative numbers pass through unchanged.
	 */
	private Integer pageNo;
	private Integer pageSize;
	private Integer repairStatus;
	private Integer userId;
	private Integer siteId;
	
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
	public Integer getRepairStatus() {
		return repairStatus;
	}
	public void setRepairStatus(Integer repairStatus) {
		this.repairStatus = repairStatus;
	}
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
}
