package com.zalnera.vascommon.util;

/**
 * Http回调接口
 * 
 */
public interface ResultCallback {

	/**
	 * Http请求成功
	 * 
	 * @param buf
	 */
	public void onSuccess(byte[] buf);

	/**
	 * Http请求失败或错误
	 * 
	 * @param error
	 *            错误编号
	 * @param description
	 *            错误描述
	 */
	public void onError(int error, String description);

}
