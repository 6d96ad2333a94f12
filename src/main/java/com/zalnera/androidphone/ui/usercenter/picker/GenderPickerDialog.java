/*
 * Shows a wheel of gender labels with cancel and confirm buttons, and hands the confirmed label
 * and its numeric code to an OnItemSelectListener. The labels come from GENDER_MAP in insertion
 * order, so wheel indexes 0, 1 and 2 map to codes 1, 2 and 0. The package fields are shared with
 * the helpers: the scroll listener sets scrolling, both wheel listeners write selectedIndex, and
 * the confirm listener reads it.
 */
package com.zalnera.androidphone.ui.usercenter.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.wheelview.WheelView;

import java.util.LinkedHashMap;

/**
 * The Class GenderPickerDialog.
 */
public class GenderPickerDialog extends BasePickerDialog {

    /**
     * A LinkedHashMap keeps insertion order, which fixes both the wheel order and the reverse
     * lookup on confirm.
     */
    public static final LinkedHashMap<Integer, String> GENDER_MAP = new LinkedHashMap<Integer, String>();
    static {
        GENDER_MAP.put(1, "男");
        GENDER_MAP.put(2, "女");
        GENDER_MAP.put(0, "保密");
    }

    String[] items;
    int selectedIndex = 0;

    /**
     * While this is true, changing events leave the selection alone, and it is taken once
     * scrolling finishes.
     */
    boolean scrolling;

    OnItemSelectListener callback;

    /**
     * Instantiates a new gender picker dialog.
     *
     * @param context the context
     */
    public GenderPickerDialog(Context context) {
        super(context);
        items = new String[GENDER_MAP.size()];
        GENDER_MAP.values().toArray(items);
    }

    @Override
    protected View createView(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.gender_pivker_dialog, null);
        v.findViewById(R.id.tv_cancel).setOnClickListener(new GenderCancelClickListener(this));
        v.findViewById(R.id.tv_confirm).setOnClickListener(new GenderConfirmClickListener(this));

        WheelView wheelView = (WheelView)v.findViewById(R.id.wv_gender);
        wheelView.setVisibleItems(5);
        GenderAdapter adapter = new GenderAdapter(this, context);
        wheelView.setAdapter(adapter);
        wheelView.setOnScrollListener(new WheelScrollListener(this, wheelView, adapter));
        wheelView.setOnWheelChangingListener(new WheelChangingListener(this, adapter));
        return v;
    }

    /**
     * Sets the callback.
     *
     * @param callback the new callback
     */
    public void setCallback(OnItemSelectListener callback) {
        this.callback = callback;
    }

}
