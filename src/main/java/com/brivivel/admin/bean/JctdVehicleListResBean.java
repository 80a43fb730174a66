/*
 * One row of a vehicle list response: an id plus display strings for plate, owner name, parking
 * number and phone. Every field is nullable with a plain getter and setter, and nothing here
 * validates the text formats.
 */
package com.brivivel.admin.bean;

public class JctdVehicleListResBean {
	private Integer vehicleId;
	private String vehicleNumber;
	private String userName;
	private String parkNumber;
	private String telephone;
	
	public Integer getVehicleId() {
		return vehicleId;
	}
	public void setVehicleId(Integer vehicleId) {
		this.vehicleId = vehicleId;
	}
	public String getVehicleNumber() {
		return vehicleNumber;
	}
	public void setVehicleNumber(String vehicleNumber) {
		this.vehicleNumber = vehicleNumber;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getParkNumber() {
		return parkNumber;
	}
	public void setParkNumber(String parkNumber) {
		this.parkNumber = parkNumber;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
}
