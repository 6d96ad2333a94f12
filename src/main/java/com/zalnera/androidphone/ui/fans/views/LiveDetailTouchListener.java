/*
 * Touch handler that opens FansPlayDetailActivity with the owning view's viewFrom and the model
 * id, the same extras as LiveDetailClickListener, but driven by touch events instead of clicks.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.zalnera.android.data.fans.model.LiveModel;
import com.zalnera.androidphone.ui.fans.detail.FansPlayDetailActivity;

class LiveDetailTouchListener
    implements android.view.View.OnTouchListener
{
    LiveDetailTouchListener(LiveModelView liveModelView, LiveModel liveModel)
    {
        view = liveModelView;
        model = liveModel;
    }

    @Override
    public boolean onTouch(View touched, MotionEvent event)
    {
        // The activity starts when the finger lifts.
        if(event.getAction() == MotionEvent.ACTION_UP)
        {
            Intent intent = new Intent(view.context, FansPlayDetailActivity.class);
            intent.putExtra("view_from", view.viewFrom);
            intent.putExtra("contentid", model.id);
            view.context.startActivity(intent);
        }
        // Returning false leaves every event unconsumed, so the touched view and its parents still
        // receive it, for example to fire a click or to scroll.
        return false;
    }

    final LiveModelView view;
    final LiveModel model;
}
