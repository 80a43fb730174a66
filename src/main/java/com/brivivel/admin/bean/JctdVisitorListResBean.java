/*
 * One visitor record in a list response: identity and phone, a numeric status, a start and an end
 * time, gender, the building and house being visited, whether a car comes along, and the stated
 * purpose.
 */
package com.brivivel.admin.bean;

import java.util.Date;

public class JctdVisitorListResBean {
	private Integer visitorId;
	private String visitorName;
	/**
	 * Status is a raw Integer, and this class defines no meaning for its values.
	 */
	private Integer visitorStatus;
	/**
	 * Start and end times are independent Date fields; nothing here checks that either is set or
	 * that start comes before end.
	 */
	private Date startTime;
	private Date endTime;
	/**
	 * Gender is also a raw Integer code, with no mapping defined in this class.
	 */
	private Integer gender;
	private String building;
	private String house;
	/**
	 * Boolean wrapper, so besides true and false it can be null when no value was supplied.
	 */
	private Boolean car;
	private String goal;
	private String telephone;
	
	public Integer getVisitorId() {
		return visitorId;
	}
	public void setVisitorId(Integer visitorId) {
		this.visitorId = visitorId;
	}
	public String getVisitorName() {
		return visitorName;
	}
	public void setVisitorName(String visitorName) {
		this.visitorName = visitorName;
	}
	public Integer getVisitorStatus() {
		return visitorStatus;
	}
	public void setVisitorStatus(Integer visitorStatus) {
		this.visitorStatus = visitorStatus;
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
	public Integer getGender() {
		return gender;
	}
	public void setGender(Integer gender) {
		this.gender = gender;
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
	public Boolean getCar() {
		return car;
	}
	public void setCar(Boolean car) {
		this.car = car;
	}
	public String getGoal() {
		return goal;
	}
	public void setGoal(String goal) {
		this.goal = goal;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
}
