package com.zalnera.androidpad.ui.check;

/** The steps of the check screen: its action button does what the current step allows. */
public enum CheckState {
	STATE_BEGIN, STATE_CHECKING, STATE_FAILED, STATE_CHECK_FINISH, STATE_UPLOADING, STATE_UPLOAD_FIELD,
	STATE_END, STATE_CANCEL
}
