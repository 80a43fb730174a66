/*
 * Uploads one file as a multipart form POST to the storage upload host. It relays progress, the
 * parsed JSON reply or any error to a JSONObjectRet.
 */
package com.brivivel.linquan.common.qiniu;

import com.brivivel.linquan.common.http.HttpUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 上传文件到云存储
 */
public class IO {

	/** 不指定 key，由存储服务生成 */
	public static final String UNDEFINED_KEY = "?";

	private static final String UP_HOST = "http://up.qiniu.com/";

	/**
	 * multipart 上传：token、key（指定时）、extra.params 和文件；应答 JSON 中有 key
	 */
	public static void putFile(String uptoken, String key, File file, PutExtra extra, final JSONObjectRet ret) {
		RequestParams params = new RequestParams();
		params.put("token", uptoken);
		// The key field is sent only when the caller names one; UNDEFINED_KEY leaves it out.
		if (!UNDEFINED_KEY.equals(key)) {
			params.put("key", key);
		}
		// extra and its params map must be non-null. Entries are added after token and key, so an
		// entry with either name replaces that value.
		for (Map.Entry<String, String> entry : extra.params.entrySet()) {
			params.put(entry.getKey(), entry.getValue());
		}
		try {
			params.put("file", file);
		} catch (FileNotFoundException e) {
			// A missing file fails here, before any request is sent.
			ret.onFailure(new QiniuException(e));
			return;
		}
		HttpUtils.post(UP_HOST, params, new TextHttpResponseHandler() {

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				ret.onProcess(bytesWritten, totalSize);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				JSONObject resp;
				try {
					// A successful reply that is not a JSON object is reported as a failure, not a
					// success.
					resp = new JSONObject(responseString);
				} catch (Exception e) {
					ret.onFailure(new QiniuException(e));
					return;
				}
				ret.onSuccess(resp);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				ret.onFailure(new QiniuException(throwable));
			}
		});
	}
}
