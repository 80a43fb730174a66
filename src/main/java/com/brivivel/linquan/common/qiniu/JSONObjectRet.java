/*
 * Callbacks for one upload: progress in bytes, the JSON reply, or an error.
 */
package com.brivivel.linquan.common.qiniu;

import org.json.JSONObject;

/**
 * 上传回调（在主线程）
 */
public interface JSONObjectRet {

	void onProcess(long current, long total);

	void onSuccess(JSONObject resp);

	void onFailure(QiniuException ex);
}
