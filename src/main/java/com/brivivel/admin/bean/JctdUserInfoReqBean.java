/*
 * Carries a user name, password and user id as a request payload. The values are set together by
 * the constructor and can be changed later through the setters.
 */
package com.brivivel.admin.bean;

public class JctdUserInfoReqBean {
	private String userName;
	private String password;
	private Integer userId;

	/**
	 * There is no no-argument constructor, so every instance starts from these three values, and
	 * any of them may be null.
	 */
	public JctdUserInfoReqBean(String userName, String password, Integer userId) {
		this.userName = userName;
		this.password = password;
		this.userId = userId;
	}
	
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public Integer getUserId() {
		return userId;
	}
	public void setUserId(Integer userId) {
		this.userId = userId;
	}
}
