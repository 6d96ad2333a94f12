/*
 * Background task that fetches search statistics with argument "1" and a null second argument,
 * then posts to the HotWordsView handler: message 2 carrying a non-empty list, or empty message 3
 * when the result is null or empty.
 */
package com.zalnera.androidphone.ui.search;

import android.os.Message;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.search.PeopleInfo;

import java.util.List;

class PeopleStatLoader implements Runnable {

    final HotWordsView hotWordsView;

    PeopleStatLoader(HotWordsView hotWordsView) {
        this.hotWordsView = hotWordsView;
    }

    @Override
    public void run() {
        List<PeopleInfo> peoples = DataService.get(hotWordsView.context).getSearchStatList("1", null);
        if (peoples != null && peoples.size() > 0) {
            Message message = hotWordsView.handler.obtainMessage(2, peoples);
            hotWordsView.handler.sendMessage(message);
        } else {
            hotWordsView.handler.sendEmptyMessage(3);
        }
    }
}
