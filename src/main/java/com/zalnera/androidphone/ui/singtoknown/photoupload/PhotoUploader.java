/*
 * Uploads a photo file to a remote service in two HTTP steps. upload checks its arguments and
 * hands an UploadTask to ThreadPool. The task calls doUpload, which fetches an upload token with a
 * GET and then posts the file as multipart form data, reporting the result to the UploadCallback.
 * The cancelled flag is shared with the task and checked before starting and after each network
 * call, so a late result becomes onCancelled. saveBitmap separately writes a Bitmap to a JPEG file
 * that can then be uploaded.
 */
package com.zalnera.androidphone.ui.singtoknown.photoupload;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoUploader {

    /**
     * Once this is set true, later valid uploads on this instance end in onCancelled until
     * setCancelled(false) is called.
     */
    boolean cancelled = false;

    /**
     * Returns the token, or null when the request fails, is cancelled, returns no data, or the
     * JSON lacks an err of 0. Every exception is caught and logged. An err of 0 without data gives
     * an empty string, which doUpload also rejects.
     */
    private String fetchToken(Context ctx) {
        String token = null;
        try {
            HashMap<String, String> props = new HashMap<String, String>();
            props = DataService.get(ctx).getTokenHeader();

            Bundle bundleParams = new Bundle();
            bundleParams.putString("platform", "aph");

            String url = "https://api.photo.example/api/phototoken";
            BaseLocalModel model = HttpUtils.httpGet(url, bundleParams, props);
            if (cancelled)
                return token;
            if (model == null)
                return token;

            String data = model.getData();
            if (!TextUtils.isEmpty(data)) {
                JSONObject info = new JSONObject(data);
                if (info.has("err")) {
                    if (info.getInt("err") == 0) {
                        token = info.optString("data");
                    }
                }
            }
        } catch (Exception ex) {
            LogUtils.error("pic token error: " + ex.getMessage());
        }
        return token;
    }

    /**
     * Writes a full-quality JPEG, named by the current time in milliseconds, into the image
     * directory. A null or recycled bitmap gives null. A write error is only logged, and the same
     * File is still returned, possibly empty or missing.
     */
    public File saveBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled())
            return null;
        String path = DirectoryManager.getImageDir() + "/" + System.currentTimeMillis() + ".jpg";
        FileOutputStream fout = null;
        File file = new File(path);
        try {
            file.createNewFile();
            fout = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
        } catch (Exception e) {
            LogUtils.error("save pic error" + e.getMessage());
        } finally {
            if (null != fout) {
                try {
                    fout.close();
                } catch (IOException e) {
                    LogUtils.error("save pic error" + e.getMessage());
                }
            }
        }
        return file;
    }

    /**
     * Only the arguments are checked here; everything after this point runs inside an UploadTask.
     */
    public void upload(Context ctx, String type, File file, UploadCallback callback) {
        if (TextUtils.isEmpty(type) || file == null || !file.exists()) {
            if (callback != null)
                callback.onError(100, "照片上传失败，请重新上传");
            return;
        }
        ThreadPool.add(new UploadTask(this, callback, ctx, type, file));
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    protected void doUpload(Context ctx, String type, File file, UploadCallback callback) {
        // A null callback ends the upload silently, because every later outcome is reported
        // through it.
        if (TextUtils.isEmpty(type) || file == null || !file.exists() || !file.canRead() || callback == null) {
            if (callback != null)
                callback.onError(100, "照片上传失败，请重新上传");
            return;
        }

        String token = fetchToken(ctx);
        if (cancelled) {
            callback.onCancelled();
            return;
        }
        if (TextUtils.isEmpty(token)) {
            callback.onError(100, "照片上传失败，请重新上传");
            return;
        }

        // The type argument becomes the prod parameter and the token becomes tk. Both are appended
        // as they are.
        String url = "https://api.upload.example/upload_file.php?app=lpic&prod=" + type + "&tk=" + token;

        MultipartEntity mes = new MultipartEntity();
        mes.addPart("upload", new FileBody(file, "image/jpeg"));

        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("ENCTYPE", "multipart/form-data");
        BaseLocalModel baseLocalModel = HttpUtils.httpPost(url, mes, 0x7530, null, true, headers, null, true);
        if (cancelled) {
            callback.onCancelled();
            return;
        }
        // Success needs error code 200 and a JSON body with err 0 and a data field, whose string
        // goes to onSuccess. Another non-null code is passed on as the error code. A null
        // response, bad JSON, a non-zero err or a missing data field all fall through to code 100.
        if (baseLocalModel != null && baseLocalModel.getErrorCode() == 200) {
            String data = baseLocalModel.getData();
            try {
                JSONObject errjson = new JSONObject(data);
                 if (errjson.has("err") && errjson.getInt("err") == 0) {
                    if (errjson.has("data")) {
                        callback.onSuccess(errjson.getString("data"));
                        return;
                    }
                 }
            } catch (JSONException e) {
                LogUtils.error("upload pic error" + e.getMessage());
            }
        } else if (baseLocalModel != null) {
            callback.onError(baseLocalModel.getErrorCode(), "照片上传失败，请重新上传");
            return;
        }
        callback.onError(100, "照片上传失败，请重新上传");
    }

}
