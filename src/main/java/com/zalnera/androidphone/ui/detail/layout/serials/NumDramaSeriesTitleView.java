/*
 * A LinearLayout that inflates numdrama_group_title_view into itself from either constructor; the
 * episode adapter creates one as the single title row between the grid and the extras.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnera.androidpad.R;

public class NumDramaSeriesTitleView extends LinearLayout
{
    public NumDramaSeriesTitleView(Context context)
    {
        super(context);
        initLayout();
    }

    public NumDramaSeriesTitleView(Context context, AttributeSet attr)
    {
        super(context, attr);
        initLayout();
    }

    private void initLayout()
    {
        View.inflate(getContext(), R.layout.numdrama_group_title_view, this);
    }
}
