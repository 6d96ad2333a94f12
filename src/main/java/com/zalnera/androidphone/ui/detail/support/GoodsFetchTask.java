/*
 * Request for one loadGoods call, run through ThreadPool. It queries the goods service with the
 * play and single ids and parses the reply through GoodsLoader. It then sends what 1 with the
 * section, or what 2, to the loader's handler. arg1 carries its request number so that stale
 * replies can be dropped.
 */
package com.zalnera.androidphone.ui.detail.support;

import android.os.Bundle;
import android.os.Message;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.androidphone.ui.detail.model.data.DetailSection;

class GoodsFetchTask implements Runnable {

    final GoodsLoader loader;
    final long playId;
    final long singleId;
    final int requestSeq;

    GoodsFetchTask(GoodsLoader loader, long playId, long singleId,
            int requestSeq) {
        this.loader = loader;
        this.playId = playId;
        this.singleId = singleId;
        this.requestSeq = requestSeq;
    }

    @Override
    public void run() {
        Bundle data = new Bundle();
        data.putString("playid", "" + playId);
        if (playId != singleId) {
            data.putString("singleid", "" + singleId);
        }
        data.putString("deviceType", "2");
        BaseLocalModel model = HttpUtils.httpGets(
                "http://slv.shop.example/slv-web/app/queryContent.do", data);
        Message msg = Message.obtain();
        msg.arg1 = requestSeq;
        DetailSection data0;
        // Success needs a reply, a parsed section of type 1 or 2, and at least one kept item. A
        // section whose items were all filtered out counts as failure.
        if (model != null
                && (data0 = loader.parseGoods(model.getData(), playId, singleId)) != null 
                && (data0.type == 1 || data0.type == 2)
                && data0.items != null && data0.items.size() > 0) {
            msg.obj = data0;
            msg.what = 1;
            loader.handler.sendMessage(msg);
        } else {
            msg.what = 2;
            loader.handler.sendMessage(msg);
        }
    }

}
