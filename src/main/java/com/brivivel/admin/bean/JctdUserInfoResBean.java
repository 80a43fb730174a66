/*
 * Holds the profile of one user as a response: identity, contact and avatar fields, a permission
 * string, and the site the user belongs to, given both as an id and as a name. Every field is a
 * nullable wrapper or String, so any value never set stays null.
 */
package com.brivivel.admin.bean;

public class JctdUserInfoResBean {
	private Integer userId;
	private String userName;
	private String userImg;
	private String realName;
	private String groupName;
	private String telephone;
	/**
	 * Kept as a raw string; nothing here parses or checks it.
	 */
	private String permission;
	/**
	 * siteId and siteName are separate fields, and nothing here keeps them consistent with each
	 * other.
	 */
	private Integer siteId;
	private String siteName;
	
	public Integer getUserId() {
		return userId;
	}
	public void setUserId(Integer userId) {
		this.userId = userId;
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
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public String getPermission() {
		return permission;
	}
	public void setPermission(String permission) {
		this.permission = permission;
	}
	public Integer getSiteId() {
		return siteId;
	}
	public void setSiteId(Integer siteId) {
		this.siteId = siteId;
	}
	public String getSiteName() {
		return siteName;
	}
	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}
}
