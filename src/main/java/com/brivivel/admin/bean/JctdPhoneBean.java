/*
 * Wraps a single telephone string, null until set.
 */
package com.brivivel.admin.bean;

public class JctdPhoneBean {
	private String telephone;
	
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
}
