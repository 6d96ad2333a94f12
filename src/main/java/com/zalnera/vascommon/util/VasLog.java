package com.zalnera.vascommon.util;

import com.zalnera.android.util.LogUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * 日志工具类
 * 
 */
public class VasLog {

	private static boolean enabled = false;

	private static List<String> buffer = new LinkedList<String>();

	/**
	 * 输出程序异常
	 * 
	 * @param erro
	 */
	public static void logError(Exception erro) {
		LogUtils.error("", erro);
	}

	/**
	 * 输出调试日志
	 * 
	 * @param message
	 */
	public static void logDebug(String message) {
		LogUtils.debug(message);
	}

	public static void logMessage(String message) {
		LogUtils.debug(message);
	}

}
