/*
 * Implements the user center view callback for the base info view it is built with.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import com.zalnera.androidphone.ui.usercenter.view.UserCenterViewCallback;

class ViewCallback implements UserCenterViewCallback {
		ViewCallback(UserBaseInfoView view) {
			this.view = view;
		}

		final UserBaseInfoView view;
	}
