package com.zalnera.base.config;

/**
 * This build's app settings: the first-start prompt and guide are on; a channel build is one made
 * for a partner channel (this one is not).
 */
public class AppConfig {

	private static final boolean PROMPT = true;
	private static final boolean GUIDE = true;
	private static final boolean CHANNEL_BUILD = false;

	public static boolean isPromptEnabled() {
		return PROMPT;
	}

	public static boolean isGuideEnabled() {
		return GUIDE;
	}

	public static boolean isChannelBuild() {
		return CHANNEL_BUILD;
	}
}
