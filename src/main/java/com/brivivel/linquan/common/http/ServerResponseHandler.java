/*
 * Response handler that turns a successful text response into a typed list and reports failures
 * with a toast.
 */
package com.brivivel.linquan.common.http;

import com.alibaba.fastjson.JSON;
import com.brivivel.linquan.common.utils.TipUtil;
import com.loopj.android.http.TextHttpResponseHandler;

import java.lang.reflect.ParameterizedType;
import java.util.List;

import org.apache.http.Header;

/**
 * 把服务器返回的 data 数组解析为 List&lt;T&gt;，T 取自子类的泛型参数
 */
public abstract class ServerResponseHandler<T> extends TextHttpResponseHandler {

	public abstract void onSuccess(int statusCode, Header[] headers, List<T> response);

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		// Reads T from the direct superclass's type argument, so it works only for a subclass that
		// names a concrete T, such as an anonymous new ServerResponseHandler<Foo>() {}.
		Class<T> clazz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		List<T> list;
		try {
			list = JSON.parseObject(responseString).getJSONArray("data").toJavaList(clazz);
		} catch (Exception e) {
			// A body that is not JSON, or that has no data array, goes to the same failure path as
			// a network error.
			onFailure(statusCode, headers, responseString, e);
			return;
		}
		onSuccess(statusCode, headers, list);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		TipUtil.show("网络请求失败，请检查网络后重试");
	}
}
