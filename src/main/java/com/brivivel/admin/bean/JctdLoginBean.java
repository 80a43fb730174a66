/*
 * Carries login input: telephone, user name, password and device token. All are strings that stay
 * null until set, and nothing here checks them.
 */
package com.brivivel.admin.bean;

public class JctdLoginBean {
	private String telephone;
	private String userName;
	private String password;
	private String deviceToken;
	
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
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
	public String getDeviceToken() {
		return deviceToken;
	}
	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}
}
