package com.zalnera.androidphone.ui.share;

/**
 * A platform that has to confirm it may share before each share. ShareTask shares only when the
 * check answers 200; any other answer is the share's result.
 */
public interface AuthorizedSharePlatform {

	int checkAuthorization();
}
