/*
 * Row of small page-indicator dots, one image per page, where the current page is shown by
 * enabling its dot and disabling the rest. createPoints rebuilds the row from a drawable and dp
 * sizes, and setPointCountWithStyle chooses one of three presets. setSelectedSwitchBtn only
 * affects dots that already exist.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnera.android.util.UnitConverter;
import com.zalnera.androidpad.R;

/**
 * 切换点
 * 
 */
public class SwitchPoint extends LinearLayout {
    
    public SwitchPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
    }
    
    public void setPointCount(int count){
        setPointCountWithStyle(count, 1);
    }
    
    /**
     * Styles 1 and 2 give 4×4 dp dots 3 dp apart and differ only in drawable; any other value
     * gives 8×8 dp dots 20 dp apart.
     */
    public void setPointCountWithStyle(int count, int style) {
        if(style == 1){
            createPoints(count, R.drawable.cover_switcher_btn_bg, 4, 4, 3);
        }else if(style == 2) {
            createPoints(count, R.drawable.fans_slide_switcher_btn_bg, 4, 4, 3);
        }else {
            createPoints(count, R.drawable.image_switcher_btn_bg, 8, 8, 20);
        }
    }
    
    public void createPoints(int count,int resId,int width, int height, int spaceWidth) {
        removeAllViews();
        // A zero or negative count leaves the row empty, because the old dots were already
        // removed.
        if (count <= 0) {
            return;
        }

        for (int i = 0; i < count; i++) {
            ImageView imgTemp = new ImageView(getContext());
            imgTemp.setBackgroundResource(resId);// 设置背景资源
            // Every dot starts disabled, so the drawable's disabled look marks each page until
            // setSelectedSwitchBtn enables one.
            imgTemp.setEnabled(false);
            addView(imgTemp,
                    UnitConverter.dip2px(getContext(), width),
                    UnitConverter.dip2px(getContext(), height));
            LayoutParams lp = (LayoutParams) imgTemp.getLayoutParams();
            // Only a right gap is added, and the last dot gets none, so the centred row has no
            // trailing space. Three dots in style 1 span 4+3+4+3+4 = 18 dp.
            if (i == count - 1) {
                lp.setMargins(0, 0, 0, 0);
            } else {
                lp.setMargins(0, 0, UnitConverter.dip2px(getContext(), spaceWidth), 0);
            }
        }
    }
    
    public void setSelectedSwitchBtn(int currPage) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // A currPage outside 0 to count−1 leaves every dot disabled.
            getChildAt(i).setEnabled(i == currPage);
        }
    }
    
}
