package com.iflytek.cloud;

/** Stand-in for the iFlytek voice SDK's start-up listener (not served). */
public interface InitListener {
	void onInit(int code);
}
