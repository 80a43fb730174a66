package com.brivivel.admin.bean;

import java.util.Date;

/**
 * 车辆信息
 */
public class JctdVehicleInfoResBean {
	private Integer vehicleId;
	private String userName;
	private String telephone;
	private Integer userType;
	private Integer vehicleType;
	private Integer numberType;
	private boolean vehicleYes;
	private String vehicleBrand;
	private String brandType;
	private String vehicleColor;
	private String vehicleDetail;
	private Date startTime;
	private Date endTime;
	private String parkNumber;
	private String vehicleNumber;
	
	
	public Integer getVehicleId() {
		return vehicleId;
	}
	public void setVehicleId(Integer vehicleId) {
		this.vehicleId = vehicleId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public Integer getUserType() {
		return userType;
	}
	public void setUserType(Integer userType) {
		this.userType = userType;
	}
	public Integer getVehicleType() {
		return vehicleType;
	}
	public void setVehicleType(Integer vehicleType) {
		this.vehicleType = vehicleType;
	}
	public Integer getNumberType() {
		return numberType;
	}
	public void setNumberType(Integer numberType) {
		this.numberType = numberType;
	}
	public boolean isVehicleYes() {
		return vehicleYes;
	}
	public void setVehicleYes(boolean vehicleYes) {
		this.vehicleYes = vehicleYes;
	}
	public String getVehicleBrand() {
		return vehicleBrand;
	}
	public void setVehicleBrand(String vehicleBrand) {
		this.vehicleBrand = vehicleBrand;
	}
	public String getBrandType() {
		return brandType;
	}
	public void setBrandType(String brandType) {
		this.brandType = brandType;
	}
	public String getVehicleColor() {
		return vehicleColor;
	}
	public void setVehicleColor(String vehicleColor) {
		this.vehicleColor = vehicleColor;
	}
	public String getVehicleDetail() {
		return vehicleDetail;
	}
	public void setVehicleDetail(String vehicleDetail) {
		this.vehicleDetail = vehicleDetail;
	}
	public Date getStartTime() {
		return startTime;
	}
	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}
	public Date getEndTime() {
		return endTime;
	}
	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}
	public String getParkNumber() {
		return parkNumber;
	}
	public void setParkNumber(String parkNumber) {
		this.parkNumber = parkNumber;
	}
	public String getVehicleNumber() {
		return vehicleNumber;
	}
	public void setVehicleNumber(String vehicleNumber) {
		this.vehicleNumber = vehicleNumber;
	}
}
