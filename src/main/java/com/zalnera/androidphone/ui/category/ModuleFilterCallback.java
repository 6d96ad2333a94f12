package com.zalnera.androidphone.ui.category;

import com.zalnera.android.data.model.CMSDimension;

import java.util.List;

/**
 * ModuleFilterLoadTask calls exactly one of these per load, on the main thread.
 */
public interface ModuleFilterCallback {
    void onFilterLoaded(List<CMSDimension> list);

    void onFilterEmpty();
}
