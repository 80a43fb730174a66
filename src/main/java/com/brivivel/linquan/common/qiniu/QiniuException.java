/*
 * Checked exception that wraps the underlying cause of an upload failure.
 */
package com.brivivel.linquan.common.qiniu;

/**
 * 上传失败
 */
public class QiniuException extends Exception {

	public QiniuException(Throwable cause) {
		super(cause);
	}
}
