/*
 * Carries a user id, password, site id and user name. Each is null until its setter runs.
 */
package com.brivivel.admin.bean;

public class JctdStuffLocationReqBean {
	private Integer userId;
	/**
	 * The password is a plain String field that its getter returns unchanged.
	 */
	private String password;
	private Integer siteId;
	private String userName;
	
	public Integer getUserId() {
		return userId;
	}
	public void setUserId(Integer userId) {
		this.userId = userId;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public Integer getSiteId() {
		return siteId;
	}
	public void setSiteId(Integer siteId) {
		this.siteId = siteId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
}
