/*
 * Click handler that opens FansPlayDetailActivity for one LiveModel. It passes the owning view's
 * viewFrom and the model's id as extras and starts the activity from the LiveModelView's context.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.fans.model.LiveModel;
import com.zalnera.androidphone.ui.fans.detail.FansPlayDetailActivity;

class LiveDetailClickListener
    implements android.view.View.OnClickListener
{
    LiveDetailClickListener(LiveModelView liveModelView, LiveModel liveModel)
    {
        view = liveModelView;
        model = liveModel;
    }

    @Override
    public void onClick(View clicked)
    {
        Intent intent = new Intent(view.context, FansPlayDetailActivity.class);
        intent.putExtra("view_from", view.viewFrom);
        intent.putExtra("contentid", model.id);
        view.context.startActivity(intent);
    }

    final LiveModelView view;
    final LiveModel model;
}
