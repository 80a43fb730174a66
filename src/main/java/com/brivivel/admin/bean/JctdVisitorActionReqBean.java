/*
 * Request that names one visitor by id together with site and user ids. It carries no action code,
 * so the kind of action is not held here.
 */
package com.brivivel.admin.bean;

public class JctdVisitorActionReqBean {
	private Integer siteId;
	private Integer userId;
	private Integer visitorId;
	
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
	public Integer getVisitorId() {
		return visitorId;
	}
	public void setVisitorId(Integer visitorId) {
		this.visitorId = visitorId;
	}
}
