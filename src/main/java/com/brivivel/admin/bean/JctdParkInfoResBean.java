/*
 * Holds the details of one parking record: owner name and phone, numeric type codes, vehicle
 * description, park number, rental period, charge and location text. It only stores and returns
 * values; no field is checked or derived.
 */
package com.brivivel.admin.bean;

import java.util.Date;

public class JctdParkInfoResBean {
	private String userName;
	private String telephone;
	/**
	 * The three type codes are boxed, so each is null when never set, and unboxing it then throws
	 * NullPointerException.
	 */
	private Integer userType;
	private Integer vehicleType;
	private Integer numberType;
	/**
	 * vehicleYes is a primitive boolean, so it defaults to false and cannot tell unset apart from
	 * no. Its getter uses the is-prefix bean form.
	 */
	private boolean vehicleYes;
	private String vehicleBrand;
	private String brandType;
	private String vehicleColor;
	private String vehicleDetail;
	private String parkNumber;
	/**
	 * startTime and endTime are returned as the same Date objects held here, not copies, so
	 * changing a returned Date changes this bean.
	 */
	private Date startTime;
	private Date endTime;
	/**
	 * parkCharge is an Integer, so it cannot hold fractional amounts, and an absent charge shows
	 * as null.
	 */
	private Integer parkCharge;
	private String parkDetail;
	private String parkLocation;
	/**
	 * parkType is a String, while the other type fields are Integer codes.
	 */
	private String parkType;
	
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
	public String getParkNumber() {
		return parkNumber;
	}
	public void setParkNumber(String parkNumber) {
		this.parkNumber = parkNumber;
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
	public Integer getParkCharge() {
		return parkCharge;
	}
	public void setParkCharge(Integer parkCharge) {
		this.parkCharge = parkCharge;
	}
	public String getParkDetail() {
		return parkDetail;
	}
	public void setParkDetail(String parkDetail) {
		this.parkDetail = parkDetail;
	}
	public String getParkLocation() {
		return parkLocation;
	}
	public void setParkLocation(String parkLocation) {
		this.parkLocation = parkLocation;
	}
	public String getParkType() {
		return parkType;
	}
	public void setParkType(String parkType) {
		this.parkType = parkType;
	}
}
