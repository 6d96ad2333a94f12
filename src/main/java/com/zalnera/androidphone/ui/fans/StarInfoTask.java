/*
 * Background fetch of one producer's info. It builds the query from the producer id plus the
 * common parameters, performs a GET, parses the body according to the producer type and posts the
 * outcome to the presenter's handler.
 */
package com.zalnera.androidphone.ui.fans;

import android.os.Message;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.fans.model.LiveProducer;
import com.zalnera.android.data.fans.model.StarBaseInfoModel;
import com.zalnera.android.network.HttpUtils;

class StarInfoTask implements Runnable {

  final StarInfoPresenter presenter;
  final LiveProducer producer;
  final String url;

  StarInfoTask(StarInfoPresenter presenter, LiveProducer producer, String url) {
    this.presenter = presenter;
    this.producer = producer;
    this.url = url;
  }

  @Override
  public void run() {
    String params = "id=" + producer.id;
    params += DataCommon.addBipParam(presenter.activity);
    String result = HttpUtils.httpGet(url, params, 5000).getData();
    StarBaseInfoModel starBaseInfoModel = presenter.parseStarInfo(result, producer.type);
    Message msg = presenter.handler.obtainMessage();
    // A null model, which comes from any parse failure, is sent as an empty message with what
    // 4660. A parsed model is sent as obj with what 4661.
    if (starBaseInfoModel == null) {
      presenter.handler.sendEmptyMessage(4660);
    } else {
      msg.what = 4661;
      msg.obj = starBaseInfoModel;
      presenter.handler.sendMessage(msg);
    }
  }
}
