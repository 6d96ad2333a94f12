/*
 * Runnable that SkinInfoLoader posts to the main thread. It asks SkinDownloader to download each
 * listed item, passing the item's link, preonline and offline times, and all filtering happens
 * inside download.
 */
package com.zalnera.androidphone.skin;

import com.zalnera.android.data.model.category.Module$DlistItem;

import java.util.ArrayList;

class SkinDownloadTask implements Runnable {
	
	final ArrayList<Module$DlistItem> items;
	final SkinInfoLoader loader;
	
	SkinDownloadTask(SkinInfoLoader loader, ArrayList<Module$DlistItem> items) {
		this.loader = loader;
		this.items = items;
	}

	@Override
	public void run() {
        for (Module$DlistItem e : items) {
            loader.downloader.download(e.link, e.preonline, e.offline);
        }
	}

}
