/*
 * Envelope for one request: the shared client header read from MyApplication.header at creation,
 * plus a parameter list that callers append to.
 */
package com.brivivel.linquan.common.http;

import com.brivivel.admin.app.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求数据：客户端信息 + 参数列表
 */
public class ClientAccessData {
	private ClientAccessInfo header = MyApplication.header;
	private List<Object> parameters = new ArrayList<Object>();

	public ClientAccessInfo getHeader() {
		return header;
	}
	public List<Object> getParameters() {
		return parameters;
	}
}
