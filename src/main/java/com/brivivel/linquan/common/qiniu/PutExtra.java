/*
 * Extra string fields that IO.putFile adds to the upload form.
 */
package com.brivivel.linquan.common.qiniu;

import java.util.Map;

/**
 * 上传时附加的表单参数
 */
public class PutExtra {
	public Map<String, String> params;
}
