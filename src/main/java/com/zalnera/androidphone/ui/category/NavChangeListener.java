package com.zalnera.androidphone.ui.category;

import android.os.Bundle;

import com.zalnera.android.data.model.CMSDimension$Tag;

/**
 * Hears the sort order picked on an OrderFilterView: the filter parameters it gives now, and
 * the tag picked.
 */
public interface NavChangeListener {
    void onOrderChanged(Bundle filterCondition, CMSDimension$Tag selectedTag);
}
