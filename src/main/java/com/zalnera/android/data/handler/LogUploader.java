/*
 * Uploads a log file only when a log server asks for it. uploadIfNeeded forwards to
 * checkAndUpload, which sends the parameters in a GET and parses the reply into an UploadResponse.
 * Only when that reply reports success, an upload and status 2 does it post the file to the
 * returned uploadUrl through postFile. postFile sends the file as a single multipart form part and
 * returns true once the server's reply has been read; every failure along the way yields false.
 */
package com.zalnera.android.data.handler;

import android.os.Bundle;

import com.zalnera.android.data.model.UploadResponse;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.UnicomHttpUtil;
import com.zalnera.android.util.LogUtils;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

public class LogUploader {

    public static boolean uploadIfNeeded(Bundle parameters,final File file) {
        return checkAndUpload(parameters,file);
    }

    public static boolean postFile(String url, File file){
        HttpURLConnection conn = null;
        DataOutputStream out = null;
        DataInputStream in = null;
        try {
            String uploadUrl=url;
            
            // The connection comes from UnicomHttpUtil and is cast to HttpURLConnection; the
            // connect and read timeouts are both 10 seconds.
            conn = (HttpURLConnection)UnicomHttpUtil.getConntion(uploadUrl, null);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("Charsert", "UTF-8");
            String BOUNDARY = "---------" + "7d4a6d158c9"; // 定义数据分隔线
            conn.setRequestProperty("Content-Type","multipart/form-data; boundary=" + BOUNDARY);
            out = new DataOutputStream(conn.getOutputStream());
            // endData closes the body with a line break, "--", the boundary and a final "--".
            byte[] endData = ("\r\n--" + BOUNDARY + "--\r\n").getBytes();// 定义最后数据分隔线
            StringBuilder sb = new StringBuilder();
            sb.append("Content-Disposition: form-data;name=\"file\";filename=\"");
            sb.append(file.getName());
            sb.append("\"\r\n");
            // The opening delimiter is written as a literal equal to "--" followed by BOUNDARY,
            // the value the Content-Type header announces. Changing one without the other would
            // leave the server unable to find the part.
            out.write(("-----------7d4a6d158c9\r\n" + sb.toString() + "Content-Type:application/octet-stream\r\n\r\n").getBytes());
            in = new DataInputStream(new FileInputStream(file));
            int bytes = 0;
            byte[] bufferOut = new byte[1024];
            // Copies the file in 1 KB chunks until read returns -1; an empty file produces a part
            // with no bytes.
            while ((bytes = in.read(bufferOut)) != -1) {
                out.write(bufferOut, 0, bytes);
            }
            out.write("\r\n".getBytes());
            in.close();
            out.write(endData);
            out.flush();
            out.close();
            // Reading the reply completes the exchange. getInputStream throws for error statuses,
            // and the catch turns that into false. The reply text is only logged.
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder response = new StringBuilder();
            String line = "";
            while((line=reader.readLine())!=null){
                response.append(line+"\n");
            }
            reader.close();
            LogUtils.info("uploader 响应："+response.toString().trim());
            return true;
        } catch (Exception e) {
            LogUtils.info("uploader:"+e);
            return false;
        } finally {
            if (in != null) {
                try { in.close(); } catch (IOException ignored) { }
            }
            if (out != null) {
                try { out.close(); } catch (IOException ignored) { }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
    
    private static boolean checkAndUpload(Bundle parameters, final File file) {
        try {
            // Any exception, such as a failed request or a reply that does not parse, is logged
            // and leads to false.
            String response=HttpUtils.httpGets("http://log.client.example/up.do", parameters).getData();
            UploadResponse uploadResponse=new UploadResponse().parse(response);
            if(uploadResponse.success&&uploadResponse.hasUpload){
                // Any other status skips the upload and returns false.
                if(uploadResponse.status==2){
                    return postFile(uploadResponse.uploadUrl, file);
                }
            }
        } catch (Exception e) {
            LogUtils.error(e.toString().trim(), e);
        }
        return false;
    }
}
