/*
 * Names one repair record by repair and distribute ids, plus site and user ids. All are nullable
 * Integers with no checks.
 */
package com.brivivel.admin.bean;

public class JctdRepairDetailReqBean {
	/**
	 * Carries the same four ids as JctdRepairFeedbackBean, so one can be filled from the other.
	 */
	private Integer repairId;
	private Integer distributeId;
	private Integer siteId;
	private Integer userId;
	
	public Integer getRepairId() {
		return repairId;
	}
	public void setRepairId(Integer repairId) {
		this.repairId = repairId;
	}
	public Integer getDistributeId() {
		return distributeId;
	}
	public void setDistributeId(Integer distributeId) {
		this.distributeId = distributeId;
	}
	public Integer getSiteId() {
		return siteId;
	}
	public void setSiteId(Integer siteId) {
		this.siteId = siteId;
	}
	public Integer getUserId() {
		return userId;
	}
	public void setUserId(Integer userId) {
		this.userId = userId;
	}
}
