package com.lannorix.minifm.model;

import com.lannorix.minifm.api.DTApiConstant$Json;

/**
 * An API reply's status (its error_code, 0 when the reply has none) with its data.
 */
public class Result<T> {
	private int code;
	private String message;
	private T data;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	public boolean isSuccess() {
		return code != DTApiConstant$Json.RETURN_CODE_ERROR;
	}
}
