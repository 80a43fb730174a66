/*
 * Holds a generic response made of a status flag, an integer result and a user id.
 */
package com.brivivel.admin.bean;

public class JctdCommonResBean {
	/**
	 * Boxed Boolean that is null when unset, so testing it directly in a condition throws
	 * NullPointerException.
	 */
	private Boolean status;
	private Integer result;
	private Integer userId;
	
	public Boolean getStatus() {
		return status;
	}
	public void setStatus(Boolean status) {
		this.status = status;
	}
	public Integer getResult() {
		return result;
	}
	public void setResult(Integer result) {
		this.result = result;
	}
	public Integer getUserId() {
		return userId;
	}
	public void setUserId(Integer userId) {
		this.userId = userId;
	}
}
