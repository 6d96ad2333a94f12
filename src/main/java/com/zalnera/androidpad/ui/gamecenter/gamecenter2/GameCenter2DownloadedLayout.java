/*
 * Wraps an inflated layout that contains a DownloadedGameHorizontalView, keeping a reference to
 * that view and adding the inflated tree as a child of this layout.
 */
package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalnera.androidpad.R;

public class GameCenter2DownloadedLayout extends RelativeLayout {
    private final Context context;

    private DownloadedGameHorizontalView gameList;

    public GameCenter2DownloadedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        // Inflating with a null root means the root element's layout_ attributes are not applied;
        // addView then gives it default layout params.
        View v = LayoutInflater.from(context).inflate(2130903264, null);
        gameList = (DownloadedGameHorizontalView) v
                .findViewById(R.id.game_center2_downloaded_game_top_list_view);
        addView(v);
    }
}
