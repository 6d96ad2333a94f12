package com.iflytek.cloud;

/** Stand-in for the iFlytek voice SDK's error codes (not served). */
public class ErrorCode {
	public static final int SUCCESS = 0;
	/** The engine is not on the device. */
	public static final int ERROR_ENGINE_NOT_SUPPORTED = 21001;
}
