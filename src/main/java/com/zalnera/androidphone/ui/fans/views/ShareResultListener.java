/*
 * Share listener for FansDetailInfoView that turns each share result into a toast through
 * ShareHelper and ignores OAuth results.
 */
package com.zalnera.androidphone.ui.fans.views;

import com.zalnera.androidphone.ui.share.ShareHelper;
import com.zalnera.androidphone.ui.share.ShareListener;

class ShareResultListener implements ShareListener {
        final FansDetailInfoView infoView;

        ShareResultListener(FansDetailInfoView infoView) {
            this.infoView = infoView;
        }

        @Override
        public void onOAuthResult(int platPosition, String token) {
        }

        @Override
        public void onShareResult(int platPosition, int shareResult, String msgTips) {
            // Only the platform and the result code reach the toast; msgTips is not used.
            ShareHelper.showShareResultToast(infoView.getContext(),
                    platPosition, shareResult);
        }
    }
