/*
 * Posts one feedback attachment as a multipart request and returns the data field of the server's
 * reply.
 */
package com.zalnera.androidphone.ui.check;

import android.text.TextUtils;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

import java.io.File;

class FeedbackUploader {
    final CheckManager manager;

    FeedbackUploader(CheckManager manager2) {
        this.manager = manager2;
    }

    /**
     * Sends three parts: id is the feedback number as text, pfkw is a fixed tag, and annex is the
     * file itself. Returns the response data when it is not empty and null otherwise; any
     * exception is logged and also returns null.
     */
    public String uploadFeedbackFile(int feedback, String file) {
        try {
            MultipartEntity multipartEntity = new MultipartEntity();
            multipartEntity.addPart("id", new StringBody(String.valueOf(feedback)));
            multipartEntity.addPart("pfkw", new StringBody("apad_error"));
            multipartEntity.addPart("annex", new FileBody(new File(file)));
            // The returned model carries the result; the listener only logs success or failure.
            BaseLocalModel model = HttpUtils.httpPost("http://feedback.client.example/api/api/do_upload", multipartEntity, 30000, null, false, null, new HttpUtils.HttpResultListener<BaseLocalModel>() {
                public void onFail(Throwable throwable) {
                    LogUtils.error("upload feedback file error!", throwable);
                }

                public void onSuccess(BaseLocalModel baseLocalModel) {
                    LogUtils.error("upload feedback file success!");
                }
            }, true);
            if (model != null && !TextUtils.isEmpty(model.getData())) {
                return model.getData();
            }
            return null;
        } catch (Exception e) {
            LogUtils.error("upload feedback file error!", e);
            return null;
        }
    }

}
