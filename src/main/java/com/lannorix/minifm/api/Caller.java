/*
 * Performs the HTTP work for the API layer with Commons HttpClient: GET for text, multipart POST
 * for parameters and files, and GET for images decoded into a Bitmap. Each request builds a fresh
 * client and method, then runs inside the same retry loop of up to three attempts with a
 * one-second pause. The connection is released after every attempt. An optional static
 * RequestCache, installed with setRequestCache, is consulted only by doGet, before it touches the
 * network.
 */
package com.lannorix.minifm.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.lannorix.minifm.AppException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;

public class Caller {
	private static final String TAG = "Caller";

	/**
	 * Both timeouts are in milliseconds, so a connect or a read can wait up to 20 seconds per
	 * attempt.
	 */
	private static final int TIMEOUT_CONNECTION = 20000;
	private static final int TIMEOUT_SOCKET = 20000;
	private static final int RETRY_TIME = 3;

	public static final String UTF_8 = "UTF-8";
	public static final String HTTP = "http://";

	private static final String URL_SPLITTER = "/";
	private static final String URL_UNDERLINE = "_";

	/**
	 * Shared by all callers. When it is null, doGet always goes to the network.
	 */
	private static RequestCache requestCache = null;

	private static String convertStreamToString(InputStream is) {

		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			// Each line gets a trailing newline, so non-empty output ends in one. An IOException
			// during the read is printed, and the text read so far is returned.
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * 构建id的string数组到字符串
	 * 
	 * @param ids
	 * @return
	 */
	public static String createStringFromIds(int[] ids) {
		String idss = "";
		if (ids == null) {
			return idss;
		}
		for (int id : ids) {
			// Each id is followed by a plus sign: {3, 7} gives 3+7+, while null or an empty array
			// gives an empty string.
			idss += (id + "+");
		}
		return idss;
	}

	/**
	 * 发送get方法拉取数据
	 * 
	 * @param url
	 * @return
	 * @throws AppException
	 */
	public static String doGet(String url) throws AppException {
		String retval = "";
		if (requestCache != null) {
			retval = requestCache.get(url);
			// Only a non-empty cached body is used; a null or empty entry falls through to a real
			// request.
			if (retval != null && !"".equals(retval)) {
				Log.d(TAG, "Caller.doGet [cached] " + url);
				return retval;
			}
		}
		// Get请求
		GetMethod httpGet = null;
		// 重试次数
		int time = 0;
		do {
			try {
				HttpClient httpClient = getHttpClient();
				httpGet = getHttpGet(url);
				int statusCode = httpClient.executeMethod(httpGet);
				if (statusCode != 200) {
					throw AppException.http(statusCode);
				}
				Log.d(TAG, "httpGet == " + httpGet);
				retval = httpGet.getResponseBodyAsString();
				break;
			} catch (HttpException e) {
				time++;
				if (time < RETRY_TIME) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e1) {
					}
					continue;
				}
				// 发生致命的异常，可能是协议不对或者返回的内容有问题
				e.printStackTrace();
				throw AppException.http(e);
			} catch (IOException e) {
				time++;
				if (time < RETRY_TIME) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e1) {
					}
					continue;
				}
				// 发生网络异常
				e.printStackTrace();
				throw AppException.network(e);
			} finally {
				// 释放连接
				if (httpGet != null)
					httpGet.releaseConnection();
				// Cleared so that if the next attempt fails before assigning a new method, the
				// finally block does not release the old one again.
				httpGet = null;
			}
		} while (time < RETRY_TIME);
		return retval;
	}

	/**
	 * 公用post方法
	 * 
	 * @param url
	 * @param params
	 * @param files
	 * @return
	 * @throws AppException
	 */
	public static String doPost(String url, Map<String, Object> params,
			Map<String, File> files) throws AppException {
		int params_length = 0;
		if (params != null)
			params_length = params.size();
		int files_length = 0;
		if (files != null)
			files_length = files.size();
		// There is one part per parameter and per file, with parameters first. The array is built
		// once, and the same parts are sent again on each retry.
		Part[] parts = new Part[params_length + files_length];
		int i = 0;
		if (params != null)
			for (String name : params.keySet()) {
				parts[i++] = new StringPart(name, String.valueOf(params
						.get(name)), UTF_8);
			}
		if (files != null)
			for (String file : files.keySet()) {
				try {
					// A missing file fails as AppException.network before any request is sent.
					parts[i++] = new FilePart(file, files.get(file));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					throw AppException.network(e);
				}
			}
		String responseStr = "";
		int time = 0;
		PostMethod httpPost = null;
		do {
			try {
				HttpClient httpClient = getHttpClient();
				// post请求
				httpPost = getHttpPost(url);
				httpPost.setRequestEntity(new MultipartRequestEntity(parts,
						httpPost.getParams()));
				int statusCode = httpClient.executeMethod(httpPost);
				if (statusCode != 200) {
					throw AppException.http(statusCode);
				}
				responseStr = httpPost.getResponseBodyAsString();
				break;
			} catch (HttpException e) {
				time++;
				if (time < RETRY_TIME) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e1) {
					}
					continue;
				}
				// 发生致命的异常，可能是协议不对或者返回的内容有问题
				e.printStackTrace();
				throw AppException.http(e);
			} catch (IOException e) {
				time++;
				if (time < RETRY_TIME) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e1) {
					}
					continue;
				}
				// 发生网络异常
				e.printStackTrace();
				throw AppException.network(e);
			} finally {
				// 释放连接
				httpPost.releaseConnection();
			}
		} while (time < RETRY_TIME);

		return responseStr;
	}

	/**
	 * 获取HttpClient对象
	 * 
	 * @return
	 */
	private static HttpClient getHttpClient() {
		HttpClient httpClient = new HttpClient();
		// The library's default retry handler may repeat a failed method within a single
		// executeMethod call, beneath the three attempts that the callers count.
		httpClient.getParams().setParameter("http.method.retry-handler",
				new DefaultHttpMethodRetryHandler());
		
		
		httpClient.getHttpConnectionManager().getParams()
				.setConnectionTimeout(TIMEOUT_CONNECTION);
		httpClient.getHttpConnectionManager().getParams()
				.setSoTimeout(TIMEOUT_SOCKET);
		// Sets UTF-8 as the charset for request and response bodies that declare none of their
		// own.
		httpClient.getParams().setContentCharset(UTF_8);
		return httpClient;
	}

	/**
	 * 创建Get请求
	 * 
	 * @param url
	 * @return
	 */
	private static GetMethod getHttpGet(String url) {
		GetMethod httpGet = new GetMethod(url);
		httpGet.getParams().setSoTimeout(TIMEOUT_SOCKET);
		// The Host header is set to a fixed name on every request, whatever host the URL contains.
		httpGet.setRequestHeader("Host","a2m.lannorix.com");  
        httpGet.setRequestHeader("Connection","Keep-Alive");  
		return httpGet;
	}

	/**
	 * 创建Post请求
	 * 
	 * @param url
	 * @return
	 */
	private static PostMethod getHttpPost(String url) {
		PostMethod httpPost = new PostMethod(url);
		httpPost.getParams().setSoTimeout(TIMEOUT_SOCKET);
		httpPost.setRequestHeader("Host","a2m.lannorix.com");  
		httpPost.setRequestHeader("Connection","Keep-Alive");  
		return httpPost;
	}

	/**
	 * 获取网络图片
	 * 
	 * @param url
	 * @return
	 * @throws AppException
	 */
	public static Bitmap getNetBitmap(String url) throws AppException {
		// 获取HttpClient对象
		Bitmap bitmap = null;
		HttpClient httpClient = null;
		GetMethod httpGet = null;
		// 获取请求对象
		int time = 0;
		do {
			try {
				httpClient = getHttpClient();
				httpGet = getHttpGet(url);
				int statusCode = httpClient.executeMethod(httpGet);
				if (statusCode != 200) {
					throw AppException.http(statusCode);
				}
				InputStream inputStream = httpGet.getResponseBodyAsStream();
				// BitmapFactory returns null when the bytes cannot be decoded, so a 200 reply that
				// is not an image gives a null result without an exception.
				bitmap = BitmapFactory.decodeStream(inputStream);
				// The stream is closed before the finally block releases the connection.
				inputStream.close();
				break;
			} catch (HttpException e) {
				time++;
				if (time < RETRY_TIME) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e1) {
					}
					continue;
				}
				// 发生致命的异常，可能是协议不对或者返回的内容有问题
				e.printStackTrace();
				throw AppException.http(e);
			} catch (IOException e) {
				time++;
				if (time < RETRY_TIME) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e1) {
					}
					continue;
				}
				// 发生网络异常
				e.printStackTrace();
				throw AppException.network(e);
			} finally {
				// 释放连接
				if (httpGet != null)
					httpGet.releaseConnection();
				httpGet = null;
			}
		} while (time < RETRY_TIME);
		return bitmap;
	}

	/**
	 * Replaces the shared cache for all later doGet calls. Passing null turns cache lookups off.
	 */
	public static void setRequestCache(RequestCache cache) {
		requestCache = cache;
	}
}
