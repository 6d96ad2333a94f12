package com.zalnera.android.upload;

/** Why an upload request cannot be added: it was uploaded already, or is uploading now. */
public class UploadException extends Exception {
	private static final long serialVersionUID = 1L;

	public UploadException(String message) {
		super(message);
	}
}
