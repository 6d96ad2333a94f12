package com.zalnera.android.ad;

/** The ad positions' ids, as the ad server knows them. */
public class AdConstants {
	/** The video's pre-roll. */
	public static final String PREROLL_POSITION = "300001";
	public static final String PREROLL = PREROLL_POSITION;
	public static final String PRE_AD_POSITION = PREROLL_POSITION;
	/** The main position, whose plays the ad logs count. */
	public static final String MAIN_POS_ID = PREROLL_POSITION;
	public static final String BIP_POSITION_ID = PREROLL_POSITION;
	/** The splash screen's ad. */
	public static final String SPLASH_AD = "300002";
	/** The pause ad: its policy is the default one, with no policy request. */
	public static final String DEFAULT_POLICY_POS_ID = "300003";
	public static final String PAUSE = DEFAULT_POLICY_POS_ID;
	/** The ad shown on leaving the app. */
	public static final String EXIT_POSITION = "300004";
	public static final String EXIT_AD = EXIT_POSITION;
}
