/*
 * Posted by the loader once episode intro data exists; it makes the owner's brief text entry
 * visible, reaching the owner through the loader.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

import android.view.View;

class DetailInfoUpdater implements Runnable {
    
    final DetailInfoLoader loader;
    
    DetailInfoUpdater(DetailInfoLoader loader){
        this.loader=loader;
    }

    @Override
    public void run() {
        
        loader.owner.showBriefText.setVisibility(View.VISIBLE);
    }
    
}
