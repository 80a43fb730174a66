/*
 * Holds one house entry as a single string, null until set.
 */
package com.brivivel.admin.bean;

public class JctdHouseListResBean {
	private String house;
	
	public String getHouse() {
		return house;
	}
	public void setHouse(String house) {
		this.house = house;
	}
}
