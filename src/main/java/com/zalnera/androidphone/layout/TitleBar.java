/*
 * Top bar of fixed 44 dp height that inflates a title, a right icon hidden by default, and a back
 * view, and takes its initial title from the standard android:text XML attribute. In the layout
 * editor nothing is inflated, so each setter checks for a missing view before using it.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidpad.R;

/**
 * 
 * 通用的顶部栏
 * 
 */
public class TitleBar extends RelativeLayout {
    
    /**
     * A single-entry array, so index 0 of the TypedArray read below is android:text.
     */
    public static int[] textAttrs = new int[] { android.R.attr.text };
    private TextView titleText = null;
    private ImageView rightIcon = null;
    
    public TitleBar(Context context) {
        this(context, null);
    }
    
    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
        // Any failure reading the attribute is printed and ignored, leaving the title as inflated.
        try {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, textAttrs);
            CharSequence title = typedArray.getText(0);
            setText(title);
            
            typedArray.recycle();
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void initView() {
        if (!isInEditMode()) {
            
            // Inflated with attachToRoot false so addView below can give it full width and 44 dp
            // height, which is 132 px at density 3.
            View root = LayoutInflater.from(getContext()).inflate(R.layout.title_bar_layout, this, false);
            titleText = (TextView) root.findViewById(R.id.title_bar_title);
            rightIcon = (ImageView) root.findViewById(R.id.title_bar_right_iv);
            rightIcon.setVisibility(View.GONE);
            // Selected, so the title text view is in its selected state from the start, for
            // example to let a marquee title scroll.
            titleText.setSelected(true);
            
            addView(root, LayoutParams.FILL_PARENT,
                    DisplayUtil.dip2px(getContext(), 44));
        }
    }
    
    /**
     * The icon only appears once this is called; it has no effect in edit mode.
     */
    public void setRightIcon(int resId, OnClickListener listener) {
        if (rightIcon != null) {
            rightIcon.setVisibility(View.VISIBLE);
            rightIcon.setImageResource(resId);
            rightIcon.setOnClickListener(listener);
        }
    }
    
    public void setBackViewVisibility(int visibility) {
        // Looked up on every call instead of being cached. When no view has that id, the call does
        // nothing.
        View back = findViewById(R.id.title_bar_back);
        if (back != null) {
            back.setVisibility(visibility);
        }
    }
    
    /**
     * 支持设置标题为空，防止异常
     */
    public void setText(int resId) {
        if (titleText != null) {
            // A resource id of 0 clears the title instead of being passed on as a resource id.
            if (resId == 0) {
                titleText.setText("");
            } else {
                titleText.setText(resId);
            }
        }
    }
    
    public void setText(CharSequence text) {
        if (titleText != null) {
            titleText.setText(text);
        }
    }
    
}
