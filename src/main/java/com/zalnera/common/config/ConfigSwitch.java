package com.zalnera.common.config;

/**
 * This build's feature switches. The native player kernel is not part of this build, so kernel
 * play is off; debug output is off in a release build.
 */
public class ConfigSwitch {

	private static final boolean DEBUG = false;
	private static final boolean KERNEL_PLAY = false;
	private static final boolean GAME = true;
	private static final boolean PROMO = true;

	/** Whether the optional features (game centre, promotions) are built in. */
	public static boolean isEnabled() {
		return GAME || PROMO;
	}

	public static boolean isDebug() {
		return DEBUG;
	}

	public static boolean isKernelPlayEnabled() {
		return KERNEL_PLAY;
	}

	public static boolean isGameEnabled() {
		return GAME;
	}

	public static boolean isPromoEnabled() {
		return PROMO;
	}
}
