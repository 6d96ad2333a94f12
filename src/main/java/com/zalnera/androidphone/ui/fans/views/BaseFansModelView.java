/*
 * Abstract LinearLayout base for fans model views. The constructor stores the context and then
 * calls initView, which runs before any field initializers of the subclass.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.content.Context;
import android.widget.LinearLayout;

import com.zalnera.android.data.fans.model.BaseFansModel;

public abstract class BaseFansModelView extends LinearLayout {
    protected int viewFrom;
    protected Context context;

    public BaseFansModelView(Context context) {
        super(context);
        this.context = context;
        this.initView();
    }

    public void setViewFrom(int value){
    	this.viewFrom = value;
    }

    public abstract void setData(BaseFansModel value);

    protected abstract void initView();
}
