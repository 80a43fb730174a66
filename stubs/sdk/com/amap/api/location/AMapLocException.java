// Stand-in for the location SDK's AMapLocException: the error of a fix; a fix handed on from Android has none (code 0).
package com.amap.api.location;

public class AMapLocException extends Exception {

	public int getErrorCode() {
		return 0;
	}
}
