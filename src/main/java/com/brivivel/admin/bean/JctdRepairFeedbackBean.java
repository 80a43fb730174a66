/*
 * Holds a repair feedback submission: site, user, distribute and repair ids, the feedback text, a
 * status code and a list of image strings.
 */
package com.brivivel.admin.bean;

import java.util.List;

public class JctdRepairFeedbackBean {
	private Integer siteId;
	private Integer userId;
	private Integer distributeId;
	private Integer repairId;
	private String feedDetail;
	private Integer feedStatus;
	/**
	 * imgList is kept by reference, so later changes to the list passed to setImgList show up
	 * here. It is null when no list was set.
	 */
	private List<String> imgList;
	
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
	public Integer getDistributeId() {
		return distributeId;
	}
	public void setDistributeId(Integer distributeId) {
		this.distributeId = distributeId;
	}
	public Integer getRepairId() {
		return repairId;
	}
	public void setRepairId(Integer repairId) {
		this.repairId = repairId;
	}
	public String getFeedDetail() {
		return feedDetail;
	}
	public void setFeedDetail(String feedDetail) {
		this.feedDetail = feedDetail;
	}
	public Integer getFeedStatus() {
		return feedStatus;
	}
	public void setFeedStatus(Integer feedStatus) {
		this.feedStatus = feedStatus;
	}
	public List<String> getImgList() {
		return imgList;
	}
	public void setImgList(List<String> imgList) {
		this.imgList = imgList;
	}
}
