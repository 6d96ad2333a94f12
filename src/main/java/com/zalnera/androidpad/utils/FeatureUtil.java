package com.zalnera.androidpad.utils;

/**
 * The build's feature switches, and the rules that tell a release channel (the "update" value
 * of the configuration, for example "ppbox_1" or "tcl_2") apart.
 */
public class FeatureUtil {

	/** The device answers as a DLNA renderer unless the user turns it off. */
	private static final boolean DMR_DEFAULT = true;

	private static final boolean UPDATE_NOTICE = true;

	private static final boolean APP_STORE = true;

	private static final boolean CHANNEL_ICON = true;

	/** Up and down keys of a remote change the volume while a video plays. */
	private static final boolean DPAD_VOLUME = true;

	public static boolean isUpdateNoticeEnabled() {
		return UPDATE_NOTICE;
	}

	public static boolean isAppStoreEnabled() {
		return APP_STORE;
	}

	public static boolean isChannelIconEnabled() {
		return CHANNEL_ICON;
	}

	public static boolean useDpadVolume() {
		return DPAD_VOLUME;
	}

	public static boolean getDefaultDmrSetting() {
		return DMR_DEFAULT;
	}

	public static boolean isDmrEnabledByDefault() {
		return DMR_DEFAULT;
	}

	/** The renderer setting's default for this channel's build. */
	public static boolean getChannel() {
		return DMR_DEFAULT;
	}

	public static boolean isNotEmpty(Object value) {
		return value != null && value.toString().trim().length() > 0;
	}

	public static boolean hasValue(Object value) {
		return isNotEmpty(value);
	}

	public static boolean isEnabled(Object value) {
		return isNotEmpty(value);
	}

	private static boolean channelHas(Object channel, String name) {
		return channel != null && channel.toString().toLowerCase().contains(name);
	}

	public static boolean isPpbox(Object channel) {
		return channelHas(channel, "ppbox");
	}

	public static boolean isTclChannel(Object channel) {
		return channelHas(channel, "tcl");
	}

	public static boolean isVp6Channel(Object channel) {
		return channelHas(channel, "vp6");
	}

	/** Boxes always run the renderer when it is enabled, whatever the download mode. */
	public static boolean isForcedDmrChannel(Object channel) {
		return isPpbox(channel);
	}

	/** TV sets of makers with their own renderer do not run this one. */
	public static boolean isExcludedChannel(Object channel) {
		return isTclChannel(channel);
	}
}
