package com.umeng.message;

/** Stand-in for the Umeng push SDK's result callback (not served). */
public interface IUmengCallback {
	void onSuccess();

	void onFailure(String code, String message);
}
