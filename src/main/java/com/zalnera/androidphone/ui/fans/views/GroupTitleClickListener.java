/*
 * Click handler that calls showRecommend on its FansDetailGroupTitle for every click, ignoring
 * which view was clicked.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.view.View;

class GroupTitleClickListener implements View.OnClickListener {
        final FansDetailGroupTitle groupTitle;

        GroupTitleClickListener(FansDetailGroupTitle title) {
            this.groupTitle = title;
        }

        @Override
        public void onClick(View v) {
            groupTitle.showRecommend();

        }
    }
