/*
 * Posts an encoded device fingerprint to a collection endpoint on a background thread and reports
 * the returned token through an optional callback. Each pass picks the endpoint from the
 * environment held by the shared SimpleDeviceFpInter, or from its ext field when no environment is
 * set. HTTP errors, non-success replies and exceptions each use up one retry, and the loop ends on
 * the first success or once retries run out.
 */
package com.mivaro.fpinterface;

import android.text.TextUtils;
import android.util.Patterns;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

class SendTask implements Runnable {
	/**
	 * May be null; every report is guarded, so a null callback makes the upload fire-and-forget.
	 */
	private FpTokenCallback callback;
	private String in;
	final SimpleDeviceFpInter inter;
	/**
	 * Counts failed attempts. With a limit of 2, failures at counts 0 and 1 retry and the failure
	 * at count 2 calls onFail, so there are at most three attempts.
	 */
	private int tryCount;
	private final int maxTryCount;

	public SendTask(SimpleDeviceFpInter i, FpTokenCallback c, String data,
			int maxTryCount) {
		inter = i;
		tryCount = 0;
		this.callback = c;
		this.in = data;
		this.maxTryCount = maxTryCount;
	}

	@Override
	public void run() {
		// Retries run back to back with no delay, and every exit from the loop is an explicit
		// break.
		while (true) {
			try {
				URL url = null;
				if (inter.env == DeviceFp$ENV.PRE) {
					url = new URL("http://dfppre.fpservice-test.example/dfprs-collect/fp/android-simple-porto.json");
				} else if (inter.env == DeviceFp$ENV.PRD) {
					url = new URL("http://dfp.fpservice.example/dfprs-collect/fp/android-simple-porto.json");
				} else if (inter.env == DeviceFp$ENV.SIT) {
					url = new URL("http://dfpsit.fpservice-test.example/dfprs-collect/fp/android-simple-porto.json");
				} else if (inter.env == DeviceFp$ENV.PREN) {
					url = new URL("http://dfpxgpre.fpservice-test.example/dfprs-collect/fp/android-simple-porto.json");
				} else if (inter.env == DeviceFp$ENV.POC) {
					url = new URL("http://dfppoc.fpservice-test.example/dfprs-collect/fp/android-simple-porto.json");
				} else if (inter.env == DeviceFp$ENV.PST) {
					url = new URL("http://dfppst.fpservice-test.example/dfprs-collect/fp/android-simple-porto.json");
				} else if (inter.env == null && !TextUtils.isEmpty(inter.ext)
						&& Patterns.WEB_URL.matcher(inter.ext).matches()) {
					// Only an explicit null environment with a well-formed URL in ext reaches
					// here. The rewritten URL is stored back into ext, so later tasks already see
					// the simple endpoint.
					inter.ext = inter.ext.replace("android-porto.json",
							"android-simple-porto.json");
					url = new URL(inter.ext);
				} else {
					// An unresolvable endpoint fails at once without using any retries.
					if (callback != null) {
						callback.onFail("unknown mode");
					}
					break;
				}
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.setReadTimeout(3000);
				conn.setConnectTimeout(3000);
				conn.setDoInput(true);
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");

				String requestStr = "appCode="
						+ URLEncoder.encode(inter.appCode, "UTF-8") + "&"
						+ "feature" + "=" + URLEncoder.encode(in, "UTF-8");
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				// After URL encoding the body is pure ASCII, so this byte count matches what is
				// written below.
				conn.setRequestProperty("Content-Length",
						String.valueOf(requestStr.getBytes().length));

				OutputStream outputStream = null;
				String response = null;

				// get the output stream
				outputStream = conn.getOutputStream();
				outputStream.write(requestStr.getBytes());
				outputStream.flush();

				// get the response
				if (conn.getResponseCode() == 200) {

					InputStream inputStream = conn.getInputStream();
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					int len = -1;
					while ((len = inputStream.read(buffer)) != -1) {
						baos.write(buffer, 0, len);
					}
					inputStream.close();
					baos.close();
					response = new String(baos.toByteArray());
					// The raw response body, not the extracted token, is what getFpToken later
					// returns.
					inter.token = response;
					JSONObject jsonResp = new JSONObject(response);
					// Only "000000" counts as success. A reply without the expected fields throws
					// and is retried through the catch.
					if ("000000".equals(jsonResp.getString(""))) {
						String token = jsonResp.getString("token");
						if (callback != null) {
							callback.onSuccess(token);
						}
						break;
					} else {
						if (tryCount >= maxTryCount) {
							if (callback != null) {
								callback.onFail("server return error:"
										+ jsonResp.getString(""));
							}
							break;
						} else {
							tryCount++;
						}
					}
				} else {
					if (tryCount >= maxTryCount) {
						if (callback != null) {
							callback.onFail("server http resp error:"
									+ conn.getResponseCode() + ", "
									+ conn.getResponseMessage());
						}
						break;
					} else {
						tryCount++;
					}
				}

			} catch (Exception e) {
				// Network, parsing and encoding exceptions share the counter with HTTP and server
				// errors; the last one passes its text to onFail.
				if (tryCount < maxTryCount) {
					tryCount++;
				} else {
					if (callback != null) {
						callback.onFail(e.toString());
					}
					break;
				}
			}
		}
	}

}
