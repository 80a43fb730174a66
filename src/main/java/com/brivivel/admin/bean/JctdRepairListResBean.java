package com.brivivel.admin.bean;

import java.io.Serializable;
import java.util.Date;

public class JctdRepairListResBean implements Serializable{
	private Integer repairId;
	private String userName;
	private String repairPart;
	private String repairImg;
	private Date commitDate;
	private Integer repairType;
	private Integer distributeId;
	
	public Integer getRepairId() {
		return repairId;
	}
	public void setRepairId(Integer repairId) {
		this.repairId = repairId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getRepairPart() {
		return repairPart;
	}
	public void setRepairPart(String repairPart) {
		this.repairPart = repairPart;
	}
	public Date getCommitDate() {
		return commitDate;
	}
	public void setCommitDate(Date commitDate) {
		this.commitDate = commitDate;
	}
	public String getRepairImg() {
		return repairImg;
	}
	public void setRepairImg(String repairImg) {
		this.repairImg = repairImg;
	}
	public Integer getRepairType() {
		return repairType;
	}
	public void setRepairType(Integer repairType) {
		this.repairType = repairType;
	}
	public Integer getDistributeId() {
		return distributeId;
	}
	public void setDistributeId(Integer distributeId) {
		this.distributeId = distributeId;
	}
	
	
}
