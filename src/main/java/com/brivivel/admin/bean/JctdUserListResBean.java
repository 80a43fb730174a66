/*
 * One row of a user list response: the user's name, the building and house they are listed under,
 * and a phone number, each a String with a getter and setter.
 */
package com.brivivel.admin.bean;

public class JctdUserListResBean {
	private String userName;
	private String building;
	private String house;
	private String telephone;
	
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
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
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
}
