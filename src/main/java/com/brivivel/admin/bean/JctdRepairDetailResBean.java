/*
 * Holds a repair record's details together with its feedback. These cover the requester, building
 * and house, the repair part and text, image lists, and dates and status codes for both the repair
 * and the feedback. Values are stored and returned as given, with no checks.
 */
package com.brivivel.admin.bean;

import java.util.Date;
import java.util.List;

public class JctdRepairDetailResBean {
	/**
	 * Both image lists are returned as the same List objects held here. They stay null until set,
	 * so callers must check before iterating.
	 */
	private List<String> repairImgList;
	private String userName;
	private String building;
	private String house;
	private String repairPart;
	private String repairDetail;
	/**
	 * commitDate and feedDate are Date objects, but repairDate is a String, so it cannot be
	 * compared or formatted as a date without parsing it first.
	 */
	private Date commitDate;
	private String repairDate;
	/**
	 * Status codes are boxed Integers, so unboxing an absent one throws NullPointerException.
	 */
	private Integer repairStatus;
	private String userTelephone;
	private Date feedDate;
	private List<String> feedImgList;
	private Integer feedStatus;
	private String feedDetail;
	
	public List<String> getRepairImgList() {
		return repairImgList;
	}
	public void setRepairImgList(List<String> repairImgList) {
		this.repairImgList = repairImgList;
	}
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
	public String getRepairPart() {
		return repairPart;
	}
	public void setRepairPart(String repairPart) {
		this.repairPart = repairPart;
	}
	public String getRepairDetail() {
		return repairDetail;
	}
	public void setRepairDetail(String repairDetail) {
		this.repairDetail = repairDetail;
	}
	public Date getCommitDate() {
		return commitDate;
	}
	public void setCommitDate(Date commitDate) {
		this.commitDate = commitDate;
	}
	public String getRepairDate() {
		return repairDate;
	}
	public void setRepairDate(String repairDate) {
		this.repairDate = repairDate;
	}
	public Integer getRepairStatus() {
		return repairStatus;
	}
	public void setRepairStatus(Integer repairStatus) {
		this.repairStatus = repairStatus;
	}
	public String getUserTelephone() {
		return userTelephone;
	}
	public void setUserTelephone(String userTelephone) {
		this.userTelephone = userTelephone;
	}
	public Date getFeedDate() {
		return feedDate;
	}
	public void setFeedDate(Date feedDate) {
		this.feedDate = feedDate;
	}
	public List<String> getFeedImgList() {
		return feedImgList;
	}
	public void setFeedImgList(List<String> feedImgList) {
		this.feedImgList = feedImgList;
	}
	public Integer getFeedStatus() {
		return feedStatus;
	}
	public void setFeedStatus(Integer feedStatus) {
		this.feedStatus = feedStatus;
	}
	public String getFeedDetail() {
		return feedDetail;
	}
	public void setFeedDetail(String feedDetail) {
		this.feedDetail = feedDetail;
	}
}
