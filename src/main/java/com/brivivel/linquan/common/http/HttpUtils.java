/*
 * Sends form POSTs through one shared AsyncHttpClient. postData wraps a bean in a ClientAccessData
 * envelope before posting it.
 */
package com.brivivel.linquan.common.http;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class HttpUtils {

	/**
	 * A single client is reused for every request made through this class.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();

	public static void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		client.post(url, params, handler);
	}

	/**
	 * 把 bean 包装成 ClientAccessData，以 JSON 放在表单字段 param 中提交
	 */
	public static <T> void postData(String url, Object bean, ServerResponseHandler<T> handler) {
		ClientAccessData data = new ClientAccessData();
		// The bean becomes the only entry of parameters, so it is serialized as the single element
		// of that array.
		data.getParameters().add(bean);
		RequestParams params = new RequestParams();
		params.put("param", JSON.toJSONString(data));
		post(url, params, handler);
	}
}
