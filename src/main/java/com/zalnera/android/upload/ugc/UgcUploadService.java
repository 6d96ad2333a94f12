/*
 * Uploads a local video file to a UGC backend in stages and reports each stage through
 * updateStatus. uploadFile drives the flow: a new request first gets an upload id and target URL
 * from an init call, then doMultipartUpload streams the file in a multipart POST. On a 2xx reply,
 * updateVideoInfo and saveInfoToRelatedPlatform register the video, and each of them retries up to
 * three times. A request that already has an upload id resumes at the stage its saved status
 * names. The volatile shouldContinue flag is checked before each stage and between file chunks, so
 * clearing it makes the running stage throw InterruptedException.
 */
package com.zalnera.android.upload.ugc;

import android.accounts.NetworkErrorException;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.upload.AbstractUploadService;
import com.zalnera.android.upload.UploadRequest;
import com.zalnera.android.upload.UploadRequest.UPLOAD_STATUS;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.android.util.LogUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public class UgcUploadService extends AbstractUploadService {
    /**
     * Start of every multipart boundary; createBoundary appends the current time in milliseconds
     * to it.
     */
    private static final String BOUNDARY_PREFIX = "---------------------------";
    /** An upload goes on while this is set; each upload sets it as it starts. */
    private volatile boolean shouldContinue = true;
    /**
     * Passes a fixed service name to the base class.
     */
    public UgcUploadService() {
        super("com.zalnera.androidphone.upload_service.ugc");
    }
    /**
     * 获取表单字段的长度
     */
    private long getFormFieldsLength(Map<String, String> params, long preLength) {
        // Adds preLength plus the bytes of each field's part, mirroring the write loop in
        // doMultipartUpload, where a boundary header of preLength bytes comes before every field.
        // For example, two fields of 30 and 40 bytes with preLength 40 give 40+30+40+40 = 150; a
        // null or empty map gives 0.
        long formFieldsLength = 0L;
        if (params != null && !params.isEmpty()) {
            Set<String> keySet = params.keySet();

            for (String key : keySet) {
                byte[] data = buildFieldPart(key, params.get(key));

                formFieldsLength = preLength + data.length + formFieldsLength;
            }
        }
        return formFieldsLength;
    }
    private String readStream(InputStream in) {
        // Line breaks are dropped as the lines are joined, so a multi-line reply comes back as one
        // string; on a read error, whatever was read so far is returned.
        StringBuilder sb = new StringBuilder();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            // the reader is only closed here; the caller closes the stream itself
            if (br != null) {
                try {
                    br.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    private String appendCommonParams(String conreenUrl, Bundle params) {

        // A null bundle is replaced so callers may pass none; a bundle that is passed in is
        // changed in place, so the common keys stay in it after the call.
        if (null == params) {
            params = new Bundle();
        }

        params.putString("from", "aph");
        params.putString("format", "json");


        // If reading the version or encoding the username throws, the error is printed and any key
        // not yet set is left out, but the URL is still built.
        try {
            params.putString("version", DeviceInfo.getAppVersionName(this));
            params.putString("username", URLEncoder.encode(AccountPreferences.getUsername(this), "UTF-8"));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        params.putString("token", AccountPreferences.getLoginToken(this));


        // Makes sure there is a query separator: "host/path" becomes "host/path?" and takes the
        // query directly, while "host/path?a=1" does not end with "?" and gets "&" plus the query.
        if (!conreenUrl.contains("?")) {
            conreenUrl += "?";
        }

        if (conreenUrl.endsWith("?")) {
            conreenUrl += HttpUtils.generateQuery(params, false);
        } else {
            conreenUrl += "&" + HttpUtils.generateQuery(params, false);
        }

        return conreenUrl;
    }
    private HttpURLConnection openUploadConnection(String url,String type, String boundary, long contentLength) throws IOException {
        // Output and input are both enabled because the body is written and the reply is read on
        // the same connection.
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.setRequestMethod(type);

        conn.setRequestProperty("Connection", "Keep-Alive");
        conn.setRequestProperty("ENCTYPE", "multipart/form-data");
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // Content-Range is built from the length passed in; doMultipartUpload passes the file
        // size, so 5000 gives "bytes 0 - 5000/5000".
        conn.setRequestProperty("Content-Range", "bytes 0 - " + contentLength + "/" + contentLength );
        return conn;
    }

    private void writeFileContent(UploadRequest item, OutputStream ops, byte[] startBoundaryData) throws IOException, InterruptedException {
        long sumSize = 0;
        // Writes the file part in order: boundary header, part header, then the raw file bytes in
        // 4 KB chunks.
        ops.write(startBoundaryData, 0, startBoundaryData.length);
        byte[] fileHeaderData = buildFilePartHeader();
        ops.write(fileHeaderData, 0, fileHeaderData.length);

        InputStream ins = new FileInputStream(item.getFilePath());
        byte[] buffer = new byte[1024 * 4];
        int len = 0;
        try {
            // The flag is checked after each chunk is read and before it is written, so cancelling
            // stops within one 4 KB chunk and the body is never finished.
            while (( len = ins.read(buffer, 0, buffer.length)) > 0) {
                if(!shouldContinue){
                    throw new InterruptedException();
                }
                ops.write(buffer, 0, len);
                sumSize += len;
                item.setUploadedSize(sumSize);
                // progress stays below 100 until the upload is reported as completed
                float progress = (1.0f * sumSize / item.getSize()) * 100;
                item.setUploadProgress((progress >= 100) ? 99 : (int) progress);
                updateStatus(UgcUploadService.this, item, UPLOAD_STATUS.IN_PROGRESS, "", true);
            }
            LogUtils.error("uploader ugc upload over :" + item.getUploadedSize() + "/" + item.getSize());
        } finally {
            try {
                ins.close();
            } catch (Exception e) {
                LogUtils.error("uploader ugc uploadFiles is close error: " + e);
            }
        }
    }

    private void doMultipartUpload(UploadRequest item,Map<String, String> configParams,Map<String, String> requestProps) throws Exception {

        // Checked before anything is opened, so a cleared flag aborts without contacting the
        // server.
        if(!shouldContinue){
            throw new InterruptedException();
        }

        String url = item.getUploadURL();
        String boundary = createBoundary();
        byte[] startBoundaryData = buildBoundaryHeader(boundary);

        HttpURLConnection conn = null;
        OutputStream ops = null;
        InputStream ins = null;

        try {
            // The total must equal exactly the bytes written below, because fixed-length streaming
            // mode rejects a body of any other size. It covers each form field with its boundary
            // header, the file part with its boundary header, part header and file bytes, and the
            // closing boundary. Each piece comes from the same builder call as the matching write,
            // so the lengths agree only while both sides change together.
            long totalRequestLength = getFormFieldsLength(configParams,startBoundaryData.length) + (item.getSize() + buildFilePartHeader().length + startBoundaryData.length) + buildBoundaryEnd(boundary).length;
            // setFixedLengthStreamingMode is called with an int, so a total above
            // Integer.MAX_VALUE cannot be sent in one request and fails before connecting.
            if (totalRequestLength > Integer.MAX_VALUE) {
                throw new IOException("You need Android API version 19 or newer to upload more than 2GB in a single request ");
            }

            // These query values describe the upload to the server; the type is always sent as
            // video/mp4, whatever the file is.
            Bundle params = new Bundle();
            params.putString("uploadid", item.getUploadId());
            String contentType = "video/mp4";
            params.putString("type", URLEncoder.encode(contentType, "UTF-8"));
            params.putString("size", item.getSize() + "");
            params.putString("lastmodifiedtime", item.getLastModifyTime() + "");
            String filePath = item.getFilePath();
            // Keeps only the name after the last slash, so "/sdcard/clip.mp4" sends "clip.mp4"; a
            // path with no slash, or one that ends in a slash, is sent whole.
            if (filePath.contains("/") && !filePath.endsWith("/")) {
                params.putString("filename", URLEncoder.encode(filePath.substring(filePath.lastIndexOf("/") + 1), "UTF-8"));
            } else {
                params.putString("filename", URLEncoder.encode(filePath, "UTF-8"));
            }
            params.putString("cp", "UGC");
            url = appendCommonParams(url, params);
            LogUtils.error("uploader ugc upload :  upload to ->" + url);

            conn = openUploadConnection(url,"POST", boundary, item.getSize());
            // Extra request properties are applied after the defaults, so a key such as
            // Content-Type given here replaces the multipart value.
            if(requestProps != null && !requestProps.isEmpty()){
                for (String key : requestProps.keySet()){
                    conn.setRequestProperty(key,requestProps.get(key));
                }
            }


            conn.setFixedLengthStreamingMode((int)totalRequestLength);
            ops = conn.getOutputStream();

            // Each field part gets its own boundary header before it, which matches the preLength
            // counted per field in getFormFieldsLength.
            if (null != configParams && !configParams.isEmpty()) {
                Set<String> keySet = configParams.keySet();
                byte[] data = null;
                for (String key : keySet) {
                    //每次循环都添加 startBoundaryData
                    ops.write(startBoundaryData, 0, startBoundaryData.length);
                    data = buildFieldPart(key, configParams.get(key));
                    ops.write(data, 0, data.length);
                }
            }
            LogUtils.error("uploader ugc upload : ready to uploadFiles ->");
            writeFileContent(item, ops,  startBoundaryData);

            byte[] endBoundaryData = buildBoundaryEnd(boundary);
            ops.write(endBoundaryData, 0, endBoundaryData.length);

            // Getting the response code finishes sending the body and waits for the reply; any 2xx
            // code such as 200 or 201 counts as success, and other codes read the error stream
            // instead.
            int resCode = conn.getResponseCode();
            if (resCode / 100 == 2) {
                ins = conn.getInputStream();
            } else {
                ins = conn.getErrorStream();
            }
            String response = readStream(ins);
            LogUtils.error("uploader ugc upload : response is -> " + response + " ;and code is :" + resCode);

            if(resCode / 100 == 2){
                // Once ON_SAVED is set the file is on the server, so a cancel after this point
                // keeps the stored file, and a resume with this status starts at updateVideoInfo.
                updateStatus(UgcUploadService.this, item, UPLOAD_STATUS.ON_SAVED, "");

                if(!shouldContinue){
                    LogUtils.error("uploader file has been uploaded, but shouldContinue = " + shouldContinue);
                    throw new InterruptedException();
                }

                updateVideoInfo(item);

                saveInfoToRelatedPlatform(item);

            }else{
                // A non-2xx reply is reported as ERROR with the response body as the message, and
                // the method returns normally instead of throwing.
                updateStatus(UgcUploadService.this, item, UPLOAD_STATUS.ERROR, new Exception(response));
            }


        } finally {
            // Streams are closed and the connection is dropped whether the upload finished or
            // threw, including on cancellation.
            if (ops != null) {
                try {
                    ops.flush();
                    ops.close();
                } catch (Exception e) {
                    LogUtils.error("uploader ugc upload, close requestStream ->" + e);
                }
            }

            if (ins != null) {
                try {
                    ins.close();
                } catch (Exception e) {
                    LogUtils.error("uploader ugc upload, close responseStream ->" + e);
                }
            }

            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e) {
                    LogUtils.error("uploader ugc upload, close conn ->" + e);
                }
            }
        }
    }


    /**
     * build file content header
     *
     * <pre>
     * Content-Disposition: form-data; name="fileToUpload"; filename="blob"
     * Content-Type: application/octet-stream
     * </pre>
     */
    private byte[] buildFilePartHeader() {
        StringBuilder sb = new StringBuilder();
        sb.append("Content-Disposition: form-data; name=\"").append("fileToUpload").append("\"").append("; filename=\"").append("blob").append("\"").append("\r\n");
        sb.append("Content-Type: ").append("application/octet-stream").append("\r\n");
        // The empty line ends the part headers; writeFileContent writes the file bytes right after
        // it.
        sb.append("\r\n");

        // getBytes uses the platform default charset; the same call feeds both the length sum and
        // the bytes written, so the two agree.
        return sb.toString().getBytes();
    }


    private byte[] buildBoundaryHeader(String boundary) {
        StringBuilder sb = new StringBuilder();
        // The leading CRLF ends the previous part's content, so every part's data is followed by
        // CRLF before the next boundary line.
        sb.append("\r\n").append("--").append(boundary).append("\r\n");

        return sb.toString().getBytes();
    }

    private byte[] buildFieldPart(String key, String value) {
        StringBuilder stringBuffer = new StringBuilder();
        // Field names and values are written as given, with no escaping.
        stringBuffer.append("Content-Disposition: form-data; name=\"").append(key).append("\"").append("\r\n");
        stringBuffer.append("\r\n").append(value);

        return stringBuffer.toString().getBytes();
    }

    /**
     * create boundary string
     */
    private String createBoundary() {
        StringBuilder sb = new StringBuilder();
        // Two boundaries created in the same millisecond are identical.
        sb.append(BOUNDARY_PREFIX).append(System.currentTimeMillis());
        return sb.toString();
    }

    private byte[] buildBoundaryEnd(String boundary) {
        StringBuilder sb = new StringBuilder();
        // The two trailing dashes after the boundary mark the end of the multipart body.
        sb.append("\r\n").append("--").append(boundary).append("--").append("\r\n");
        return sb.toString().getBytes();
    }

    private void initUpload(UploadRequest item) throws TimeoutException, JSONException {
        // The init call carries only the common parameters; a null model is treated as a timeout
        // and empty data as a bad reply.
        String url = appendCommonParams("http://ugc.api.uploadhost.example/init_upload", null);
        BaseLocalModel baseLocalModel = HttpUtils.httpPost(url, null);

        if (null == baseLocalModel) {
            throw new TimeoutException("do upload init time out");
        } else {
            if (TextUtils.isEmpty(baseLocalModel.getData())) {
                throw new IllegalStateException("do upload init , but respone is null");
            }

            // parseReuslt unwraps the envelope, so the "result" text must itself be a JSON object;
            // getString throws JSONException if either key is missing.
            String result = parseReuslt(baseLocalModel.getData());

            JSONObject jsonObject = new JSONObject(result);
            String uploadID = jsonObject.getString("uploadID");
            String html5UploadUrl = jsonObject.getString("html5UploadUrl");

            if(TextUtils.isEmpty(uploadID) || TextUtils.isEmpty(html5UploadUrl)){
                throw new IllegalStateException("do upload init , but respone uploadid or uploadUrl is null");
            }



            LogUtils.error("uploader ugc upload init->" + baseLocalModel.getData());
            // These are set only after both checks pass, so a failed init leaves the item without
            // an upload id, and the next uploadFile call starts over from init.
            item.setUploadId(uploadID);
            item.setUploadURL(html5UploadUrl);
        }
    }



    private void updateVideoInfo(UploadRequest item) throws NetworkErrorException, InterruptedException {
        if(!shouldContinue){
            throw new InterruptedException();
        }

        // When this update is turned off, the stage is marked done without a request so the flow
        // can move on.
        if(VideoInfoUpload.enabled){
            Bundle params = new Bundle();
            params.putString("uploadID", item.getUploadId());

            try {
                String filePath = item.getFilePath();
                if (filePath.contains("/") && !filePath.endsWith("/")) {
                    params.putString("Title", URLEncoder.encode(filePath.substring(filePath.lastIndexOf("/") + 1), "UTF-8"));
                } else {
                    params.putString("Title", URLEncoder.encode(filePath, "UTF-8"));
                }
            } catch (Exception e) {
                LogUtils.error("uploader updateUploadInfo encoding error " + e);
            }
            params.putString("CataID", "900");

            // Up to three attempts: a null or empty reply, a parse error and a non-zero errorCode
            // each use one attempt, and only errorCode 0 ends the loop early with SAVED_INFO.
            int uplodHeaderTryCnt = 0;
            while (uplodHeaderTryCnt < 3) {
                // The same bundle is passed on each attempt, so the common keys are put on it
                // again, and the URL is rebuilt from the fixed base every time.
                String url = appendCommonParams("http://ugc.api.uploadhost.example/video_update", params);
                BaseLocalModel baseLocalModel = HttpUtils.httpPost(url, null);

                if (null == baseLocalModel || TextUtils.isEmpty(baseLocalModel.getData())) {
                    uplodHeaderTryCnt++;
                    LogUtils.error("uploader do video_update , but respone is null, this is try ->" + uplodHeaderTryCnt);
                }else{
                    LogUtils.error("uploader ugc upload : video_update ->" + baseLocalModel.getData());

                    try {
                        JSONObject json = new JSONObject(baseLocalModel.getData());
                        int result = json.getInt("errorCode");
                        if(result == 0){
                            updateStatus(UgcUploadService.this, item, UPLOAD_STATUS.SAVED_INFO, "");
                            return;
                        }
                    } catch (Exception e) {
                        LogUtils.error("uploader ugc upload : video_update json error -> " + e);
                    }


                    uplodHeaderTryCnt++;
                }
            }

            // Reached only after three failed attempts, so no SAVED_INFO status has been set for
            // this item.
            throw new NetworkErrorException("upload_update error");
        }else{
            updateStatus(UgcUploadService.this, item, UPLOAD_STATUS.SAVED_INFO, "");
        }
    }

    private void saveInfoToRelatedPlatform(UploadRequest item) throws NetworkErrorException, InterruptedException{
        if(!shouldContinue){
            throw new InterruptedException();
        }

        Bundle params = new Bundle();
        params.putString("title", item.getNickName());
        params.putString("platform", "aph");

        Map<String ,String> requestProps = new HashMap<String ,String>();
        // The login token is also sent as a request header on every try, in addition to the token
        // in the query.
        requestProps.put("cobratoken",AccountPreferences.getLoginToken(this));

        int tryCnt = 0;
        // Same retry rule as updateVideoInfo: three attempts, and any failed reply or one whose
        // status is not "1" uses one.
        while ( tryCnt < 3) {
            String url = appendCommonParams("http://api.platform.uploadhost.example/api/cimmit_video/1/" + item.getUploadId(), params);
            BaseLocalModel baseLocalModel = HttpUtils.httpGet(url, "", requestProps);

            if (null == baseLocalModel || TextUtils.isEmpty(baseLocalModel.getData())) {
                tryCnt++;
                LogUtils.error("uploader do saveInfoToRelatedPlatform , but respone is null, this is try ->" + tryCnt);
            }else{
                LogUtils.error("uploader ugc upload : saveInfoToRelatedPlatform ->" + baseLocalModel.getData());

                try {
                    JSONObject json = new JSONObject(baseLocalModel.getData());
                    String result = json.getString("status");
                    if("1".equals(result)){
                        // Progress reaches 100 only here, after the cap of 99 used while
                        // streaming.
                        item.setEndTime(System.currentTimeMillis());
                        item.setUploadProgress(100);
                        updateStatus(UgcUploadService.this, item, UPLOAD_STATUS.COMPLETED, "");
                        return;
                    }
                } catch (Exception e) {
                    LogUtils.error("uploader ugc upload : saveInfoToRelatedPlatform json error -> " + tryCnt);
                }


                tryCnt++;
            }
        }


        throw new NetworkErrorException("upload_update error");
    }
    @Override
    protected void uploadFile(UploadRequest item) throws Exception {
        if(item == null){
            // A null item is reported as ERROR with no request attached, and the call returns
            // without throwing.
            updateStatus(UgcUploadService.this, null, UPLOAD_STATUS.ERROR, "the upload file is empty");
            return;
        }

        // Reset at the start of each upload, so a flag cleared during an earlier upload does not
        // cancel this one.
        shouldContinue = true;


        //init upload
        if(TextUtils.isEmpty(item.getUploadId())){
            item.setStartTime(System.currentTimeMillis());
            updateStatus(UgcUploadService.this, item, UPLOAD_STATUS.START, "");
            initUpload(item);
            updateStatus(UgcUploadService.this, item, UPLOAD_STATUS.INITED, "");
            doMultipartUpload(item,null,null);

        } else {
            // resume from the saved status, ignoring the error and cancel flags
            int uploadStatus = item.getUploadStatus();
            // For example, a saved IN_PROGRESS status with the ERROR flag set becomes plain
            // IN_PROGRESS, and the file upload starts again.
            if ((UPLOAD_STATUS.ERROR.intValue() & uploadStatus) > 0)
                uploadStatus &= ~UPLOAD_STATUS.ERROR.intValue();
            if ((UPLOAD_STATUS.CANCEL.intValue() & uploadStatus) > 0)
                uploadStatus &= ~UPLOAD_STATUS.CANCEL.intValue();


            // INITED and IN_PROGRESS both resend the whole file from byte 0, because
            // doMultipartUpload always sends the full body; a status that matches none of these
            // branches does nothing.
            if (uploadStatus == UPLOAD_STATUS.INITED.intValue()) {
                doMultipartUpload(item,null,null);
            } else if (uploadStatus == UPLOAD_STATUS.IN_PROGRESS.intValue()) {
                doMultipartUpload(item,null,null);
            } else if (uploadStatus == UPLOAD_STATUS.ON_SAVED.intValue()) {
                // ON_SAVED means the file is already stored, so only the two registration steps
                // run.
                updateVideoInfo(item);
                saveInfoToRelatedPlatform(item);
            }else if (uploadStatus == UPLOAD_STATUS.SAVED_INFO.intValue()) {
                saveInfoToRelatedPlatform(item);
            }
        }
    }

    public  String parseReuslt(String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        // A missing errorCode defaults to -1 and so also fails; the exception carries the server's
        // message.
        if (json.optInt("errorCode",-1) != 0) {
            throw new JSONException(json.optString("message"));
        }

        return json.optString("result");
    }

}
