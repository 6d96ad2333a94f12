/*
 * Base for list row views built in code: the constructor stores the context and calls the
 * subclass's initView at once, and setData later binds one model of type T to the built children.
 */
package com.zalnera.androidphone.ui.personalrecommend;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnera.androidpad.R;

public abstract class BaseView<T> extends LinearLayout {

    /**
     * Runs inside the base constructor, before any subclass field initializers, so it can rely
     * only on context.
     */
    protected abstract void initView();

    protected Context context;
    protected View divider = null;
    protected int viewFrom;

    public BaseView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public abstract void setData(T model);

    /**
     * The divider is created once and cached, so call this once per view; a second call would add
     * a view that already has a parent.
     */
    public void addDivider() {
        if (divider == null) {
            divider = new View(context);
            divider.setBackgroundColor(context.getResources().getColor(R.color.model_divider_outter));
            divider.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    context.getResources().getDimensionPixelOffset(R.dimen.model_divider_height)));
        }

        addView(divider);
    }

    /**
     * 对各个view的viewFrom变量设置
     */
    public void setViewFrom(int vf){
        viewFrom = vf;
    }

}
