package com.zalnera.androidphone.layout.template;

import com.zalnera.android.data.model.BaseModel;

/**
 * Both hooks are empty, so a subclass overrides only the ones it needs.
 */
public abstract class TemplateModelHandler {

    public void onBind(BaseModel model) {

    }

    public void onUnbind(BaseModel model) {

    }
}
