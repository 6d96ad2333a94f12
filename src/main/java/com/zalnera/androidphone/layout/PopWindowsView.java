/*
 * Builds a popup window whose content is inflated from a layout, sized from dp defaults scaled by
 * screen density, and lets callers react to taps on one text view inside it. The constructor does
 * all setup, so the buy listener can be attached any time after the object exists.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnera.androidpad.R;

public class PopWindowsView extends PopupWindow {
    
    /**
     * Read only in initView, so changing either default affects popups created afterwards, not
     * ones already built.
     */
    public static int baseWidth = 192; // 默认宽，单位 dp
    public static int baseHeight = 100; // 默认高，单位 dp
    
    private Context context;
    private TextView buyText;
    
    private float density = 1;
    
    public PopWindowsView(Context context) {
        this(context, null);
    }
    
    public PopWindowsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public PopWindowsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }
    
    private void initView() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        density = dm.density;
        View view = View.inflate(context, R.layout.sport_vip_buy_pop, null);
        this.setContentView(view);
        buyText = (TextView) view.findViewById(R.id.sport_buy);
        // Focusable plus outside-touchable lets back presses and taps outside the window close it,
        // and the transparent background keeps the window from drawing a frame.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(0));
        // The cast truncates: 192 dp at density 1.5 is exactly 288 px, while at density 1.33 it
        // gives 255.36, stored as 255.
        this.setWidth((int) (baseWidth * density));
        this.setHeight((int) (baseHeight * density));
    }
    
    // buy Click Listener
    public void setOnBuyClickListener(View.OnClickListener listener) {
        buyText.setOnClickListener(listener);
    }
    
}
