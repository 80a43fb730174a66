/*
 * Mutable holder for a user-info change request: ids, phone, password, verification value, name
 * and image. Every field is an object type that stays null until its setter runs, so an unset
 * field can be told apart from zero or an empty string.
 */
package com.brivivel.admin.bean;

public class JctdChangeUserInfoReqBean {
	private Integer userId;
	private String telephone;
	private String password;
	private String verification;
	/**
	 * siteId and userId are boxed, so reading one into an int throws NullPointerException when it
	 * was never set.
	 */
	private Integer siteId;
	private String userName;
	private String userImg;
	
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
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getVerification() {
		return verification;
	}
	public void setVerification(String verification) {
		this.verification = verification;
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
	public String getUserImg() {
		return userImg;
	}
	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}
}
