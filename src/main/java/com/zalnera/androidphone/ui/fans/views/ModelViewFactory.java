/*
 * Builds the fans model view that matches a module showType string. Three types are known, and any
 * other value, including null, yields null, which callers must handle.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.content.Context;

public class ModelViewFactory {

    public static BaseFansModelView create(Context context, String showType) {
        BaseFansModelView modelView = null;
        if ("module_slide".equals(showType)) {
            modelView = new SlideModelView(context);
        } else if ("module_live".equals(showType)) {
            modelView = new LiveModelView(context);
        } else if ("module_subject".equals(showType)) {
            modelView = new SubjectModelView(context);
        }
        return modelView;
    }
}
