/*
 * Click listener for one work in a movie star row; works with an empty link ignore the click,
 * others are opened through CategoryLinkRouter with the adapter's context and the fixed code 26.
 */
package com.zalnera.androidphone.layout.template.views;

import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.model.category.Module$DsublistItem;
import com.zalnera.androidphone.ui.category.CategoryLinkRouter;

class MovieStarOpusClickListener implements View.OnClickListener {
    final MovieStarAdapter adapter;
    final Module$DsublistItem opus;

    MovieStarOpusClickListener(MovieStarAdapter adapter, Module$DsublistItem opus) {
        this.adapter = adapter;
        this.opus = opus;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(opus.link))
            CategoryLinkRouter.openModel(adapter.context, opus, 26);
    }
}
