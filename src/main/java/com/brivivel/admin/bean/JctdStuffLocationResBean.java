/*
 * Holds one staff member's last reported position together with name, avatar, group and phone,
 * filled and read through plain getters and setters. getLocation turns the two coordinates into a
 * map LatLng on demand, and it is marked so fastjson leaves it out when serializing, so the bean's
 * JSON carries only the plain fields.
 */
package com.brivivel.admin.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.amap.api.maps.model.LatLng;

import java.util.Date;

public class JctdStuffLocationResBean {
	private Integer userId;
	private String userName;
	private String userImg;
	private String group;
	private String telephone;
	private Date locationTime;
	private Double latitude;
	private Double longitude;
	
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
	public String getGroup() {
		return group;
	}
	public void setGroup(String group) {
		this.group = group;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public Date getLocationTime() {
		return locationTime;
	}
	public void setLocationTime(Date locationTime) {
		this.locationTime = locationTime;
	}
	public Double getLatitude() {
		return latitude;
	}
	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}
	public Double getLongitude() {
		return longitude;
	}
	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}
	
	/**
	 * Builds a new LatLng on each call instead of caching one, so it follows later setLatitude or
	 * setLongitude calls. Both coordinates must be set first, because they are unboxed into the
	 * constructor.
	 */
	@JSONField(serialize = false)
	public LatLng getLocation() {
		return new LatLng(latitude, longitude);
	}
}
