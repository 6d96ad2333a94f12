package com.zalnera.android.ad.vast.bip;

/** Why an ad did not play, with the code the ad error log sends for it. */
public enum AdErrorEnum {
	REQ_POLICY_FAIL(1),
	REQ_VAST_FAIL(2),
	REQ_THIRD_VAST_FAIL(3),
	EMPTY_AD(4),
	VAST_REQ_IGNORE(5),
	IMAGE_NOT_DOWNLOAD(6),
	PLAY_FAIL(7),
	SKIP_AD(8),
	BACK_BTN_PRESSED(9),
	HOMEBTN_PRESS_IN_3G(10),
	SWITCH_EPISODE(11),
	SWITCH_AUDIO_MODE(12),
	DLNA_PUSH(13),
	OTHER_USER_CLOSE(99);

	private final int val;

	AdErrorEnum(int val) {
		this.val = val;
	}

	public int val() {
		return val;
	}
}
