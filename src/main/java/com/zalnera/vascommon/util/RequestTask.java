package com.zalnera.vascommon.util;

import android.os.AsyncTask;

import com.zalnera.android.network.UnicomHttpUtil;

import java.io.IOException;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 后台执行Http请求的任务。该类不支持复用。
 *
 */
class RequestTask extends AsyncTask<Object, Object, Object> {

	/**
	 * 请求是否失败
	 */
	boolean failed;

	/**
	 * 错误编号
	 */
	int errorCode;

	/**
	 * 错误描述
	 */
	String errorMessage;

	ResultCallback callback;

	byte[] responseBody;

	final HttpUtil httpUtil;

	RequestTask(HttpUtil httpUtil) {
		super();
		this.httpUtil = httpUtil;
	}

	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Object doInBackground(Object... params) {

		HttpUtil.req_type method = (HttpUtil.req_type)params[0];
		
		URI url = (URI)params[1];
		
		callback = (ResultCallback)params[2];

		Object result = null;
		
		if(method == HttpUtil.req_type.get){
			
			result = doGet(url);
			
		}else{
			
			String encode = (String)params[3];
			result = notImplemented(url, encode);
			
		}

		return result;
	}

	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if((Boolean)result){
			
			callback.onError(errorCode, errorMessage);
			
		}else{
			
			callback.onSuccess(responseBody);
			
		}
	}

	private Object doGet(URI url) {

		DefaultHttpClient httpClient = null;

		
		failed = true;
		
		try {
			
			HttpGet httpGet = UnicomHttpUtil.getHttpGet(url.toString(), null);
			
			httpClient = new DefaultHttpClient();
			
			HttpResponse response = httpClient.execute(httpGet);
			
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

				responseBody = EntityUtils.toByteArray(response.getEntity());
				failed = false;

			} else {
				
				errorCode = response.getStatusLine().getStatusCode();
				failed = true;
				errorMessage = "";
				if (response.getEntity() != null) {
					response.getEntity().consumeContent();
				}
				
			}

		} catch (ClientProtocolException e) {
			
			errorCode = 1001;
			failed = true;
			errorMessage = e.getMessage();
			
		} catch (IOException e) {
			
			errorCode = 1002;
			failed = true;
			errorMessage = e.getMessage();
			
		} catch (IllegalStateException e) {
			
			errorCode = 1003;
			failed = true;
			errorMessage = e.getMessage();
			
		} finally {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}

		return failed;
	}

	private Object notImplemented(URI url, String encode) {
		
		VasLog.logMessage("功能尚未开发完成");
		
		return null;
	}
}
