/*
 * Full-window dialog that shows one content view at a time inside a container; clicking the
 * layout's view element or touching outside dismisses it.
 */
package com.zalnera.androidphone.ui.abstract_detail;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalnera.androidpad.R;

public class DetailDialog extends Dialog {

    private FrameLayout container;

    public DetailDialog(Context context, int theme) {
        super(context, theme);
        setupViews();
    }

    private void setupViews() {
        setContentView(R.layout.channel_detail_second_dialog);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container = (FrameLayout) findViewById(R.id.container);
        View view = findViewById(R.id.view);
        view.setOnClickListener(new DismissClickListener(this));
        setCanceledOnTouchOutside(true);
    }

    /**
     * Old content is removed first so only the new view remains; a view that already has a parent
     * cannot be added.
     */
    public void setContent(View view) {
        container.removeAllViews();
        container.addView(view);
    }
}
