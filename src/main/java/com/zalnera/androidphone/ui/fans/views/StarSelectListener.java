/*
 * Callback that the producer star click handlers call with the chosen star.
 */
package com.zalnera.androidphone.ui.fans.views;

import com.zalnera.android.data.fans.model.LiveProducer;

public interface StarSelectListener
{

    public abstract void onStarSelected(LiveProducer liveProducer);
}
