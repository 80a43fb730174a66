/*
 * Holds the app version and OS version strings carried as the header of a request envelope.
 */
package com.brivivel.linquan.common.http;

/**
 * 客户端信息（每个请求的 header）
 */
public class ClientAccessInfo {
	private String version;
	private String osversion;

	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getOsversion() {
		return osversion;
	}
	public void setOsversion(String osversion) {
		this.osversion = osversion;
	}
}
