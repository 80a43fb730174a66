package com.brivivel.admin.bean;

public class JctdPartListResBean {
	private Integer parkId;
	private String parkNumber;
	private Integer parkProperty;
	private String parkLocation;
	private Integer parkStatus;
	
	public Integer getParkId() {
		return parkId;
	}
	public void setParkId(Integer parkId) {
		this.parkId = parkId;
	}
	public String getParkNumber() {
		return parkNumber;
	}
	public void setParkNumber(String parkNumber) {
		this.parkNumber = parkNumber;
	}
	public Integer getParkProperty() {
		return parkProperty;
	}
	public void setParkProperty(Integer parkProperty) {
		this.parkProperty = parkProperty;
	}
	public String getParkLocation() {
		return parkLocation;
	}
	public void setParkLocation(String parkLocation) {
		this.parkLocation = parkLocation;
	}
	public Integer getParkStatus() {
		return parkStatus;
	}
	public void setParkStatus(Integer parkStatus) {
		this.parkStatus = parkStatus;
	}
}
