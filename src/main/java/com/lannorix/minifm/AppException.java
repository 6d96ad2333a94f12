package com.lannorix.minifm;

/**
 * A failed API call: an HTTP status other than 200 or a protocol error (TYPE_HTTP), a network
 * error (TYPE_NETWORK), or a reply that is not the JSON expected (TYPE_JSON).
 */
public class AppException extends Exception {
	private static final long serialVersionUID = 1L;

	public static final int TYPE_HTTP = 1;
	public static final int TYPE_NETWORK = 2;
	public static final int TYPE_JSON = 3;

	private final int type;
	private final int code;

	private AppException(int type, int code, Exception cause) {
		super(cause != null ? cause.getMessage() : "HTTP status " + code, cause);
		this.type = type;
		this.code = code;
	}

	public static AppException http(int statusCode) {
		return new AppException(TYPE_HTTP, statusCode, null);
	}

	public static AppException http(Exception e) {
		return new AppException(TYPE_HTTP, 0, e);
	}

	public static AppException network(Exception e) {
		return new AppException(TYPE_NETWORK, 0, e);
	}

	public static AppException json(Exception e) {
		return new AppException(TYPE_JSON, 0, e);
	}

	public int getType() {
		return type;
	}

	/** The HTTP status for an HTTP status error, else 0. */
	public int getCode() {
		return code;
	}
}
