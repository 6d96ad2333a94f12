/*
 * Builds request URLs for the remote music API, sends them through Caller, and turns the JSON
 * replies into model objects: either an Album with its tracks or a list of Recommend items. Each
 * public method assembles a parameter map, calls makeDTApiURL, gets or posts, then parses the
 * reply field by field. Only keys that are present are copied, so absent fields keep the model
 * defaults. A JSONException at any step is rethrown as AppException.json, and network failures
 * arrive from Caller as AppException.
 */
package com.lannorix.minifm.api;

import android.util.Log;

import com.lannorix.minifm.AppException;
import com.lannorix.minifm.model.Album;
import com.lannorix.minifm.model.Recommend;
import com.lannorix.minifm.model.Result;
import com.lannorix.minifm.model.ResultArrayList;
import com.lannorix.minifm.model.Track;
import com.lannorix.minifm.util.StringUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {

	private final static String TAG = "ApiClient";

	/**
	 * Created on the first getInstance call and returned to every later caller.
	 */
	private static ApiClient mInstance;

	private ApiClient() {

	}

	public static ApiClient getInstance() {
		if (mInstance == null) {
			mInstance = new ApiClient();
		}
		return mInstance;
	}

	private static String makeDTApiURL(String host, String module,
			String partner) throws AppException {
		return makeDTApiURL(host, module, partner, null);
	}

	private static String makeDTApiURL(String host, String module,
			String partner, Map<String, Object> params) throws AppException {
		String url = "http://" + host + File.separator + module
				+ File.separator + partner;
		return _MakeURL(url, params);
	}

	private static String _MakeURL(String p_url, Map<String, Object> params)
			throws AppException {
		StringBuilder url = new StringBuilder(p_url);
		// Example: a base ending in /recommend with params {count=100} becomes
		// /recommend?&count=100, and the final replace drops the stray & to give
		// /recommend?count=100. With null params the URL ends in a bare question mark.
		if (url.indexOf("?") < 0)
			url.append('?');

		if (params != null) {
			// Each value goes through String.valueOf and is URL-encoded as UTF-8. The order of
			// pairs follows the map's key iteration, which is unspecified for the HashMaps passed
			// in here.
			for (String name : params.keySet()) {
				url.append('&');
				url.append(name);
				url.append('=');
				try {
					url.append(URLEncoder.encode(String.valueOf(params
							.get(name)), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					throw AppException.http(e);
				}
			}
		}

		return url.toString().replace("?&", "?");
	}

	/**
	 * 发送GET请求访问API
	 * 
	 * @param url
	 * @return 返回解析后字符串
	 * @throws AppException
	 */
	private String doGet(String url) throws AppException {
		return Caller.doGet(url);
	}

	/**
	 * 发送POST请求访问API <br>
	 * (不带文件上传)
	 * 
	 * @param url
	 * @param params
	 *            请求参数
	 * @return 返回解析后字符串
	 * @throws AppException
	 */
	private String doPost(String url, Map<String, Object> params)
			throws AppException {
		return doPost(url, params, null);
	}

	/**
	 * 发送POST请求访问API <br>
	 * (带文件上传)
	 * 
	 * @param url
	 * @param params
	 *            请求参数
	 * @param files
	 *            上传文件列表
	 * @return 返回解析后字符串
	 * @throws AppException
	 */
	private String doPost(String url, Map<String, Object> params,
			Map<String, File> files) throws AppException {
		return Caller.doPost(url, params, files);
	}

	/**
	 * 根据专辑id获取专辑信息及单曲列表
	 * 
	 * @param albumId
	 * @return
	 * @throws AppException
	 */
	public Result<Album> getAlbumTrackLists(int albumId) throws AppException {
		// album_id travels in the POST body as a multipart field, not in the URL, because
		// makeDTApiURL is called here without params.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("album_id",
				String.valueOf(albumId));
		String requestUrl = makeDTApiURL("a2m.lannorix.com",
				"partner",
				DTApiConstant.PPTV_ALBUM_TRACK);
		Log.d(TAG, "requestUrl === " + requestUrl);
		String returnString = doPost(requestUrl, params);
		Log.d(TAG, "returnString === " + returnString);
		JSONObject returnJsonObj = null;
		try {
			returnJsonObj = new JSONObject(returnString);
		} catch (JSONException e) {
			throw AppException.json(e);
		}

		Result<Album> r = new Result<Album>();

		// An error_code is copied into the result but does not stop parsing: any data block in the
		// same reply is still read.
		if (returnJsonObj != null) {
			if (returnJsonObj
					.has("error_code")) {
				try {
					r.setCode(returnJsonObj
							.getInt("error_code"));
				} catch (JSONException e) {
					throw AppException.json(e);
				}
			}

			Album album = new Album();
			
			Log.d(TAG, "r  == eturnJsonObj.has(DTApiConstant.Json.Data.DATA)" + returnJsonObj.has("data"));
			if (returnJsonObj
					.has("data")) {
				try {
					JSONObject dataJsonObj = returnJsonObj
							.getJSONObject("data");
					if (dataJsonObj.has("list")) {
						JSONArray dataListJsonArray = dataJsonObj
								.getJSONArray("list");
						ArrayList<Track> trackLists = new ArrayList<Track>();
						for (int i = 0; i < dataListJsonArray.length(); i++) {
							Track track = new Track();
							JSONObject jsonObject = dataListJsonArray
									.getJSONObject(i);
							if (jsonObject != null) {
								if (jsonObject
										.has("comment_count")) {
									track.setCommentCount(jsonObject
											.getInt("comment_count"));
								}

								if (jsonObject
										.has("duration")) {
									// The duration arrives as a run-time string and is stored as
									// seconds. TrackAdapter turns it back into text with
									// secondToRunTime.
									track.setDuration(StringUtils
											.runTimeToSecond(jsonObject
													.getString("duration")));
								}

								if (jsonObject
										.has("id")) {
									track.setId(jsonObject
											.getInt("id"));
								}

								if (jsonObject
										.has("play_count")) {
									track.setPlayCount(jsonObject
											.getInt("play_count"));
								}

								// The URLs with the 16 and 32 suffixes fill the fluency and
								// distinct play URLs respectively.
								if (jsonObject
										.has("play_mp3_url_16")) {
									track.setFluencyPlayUrl(jsonObject
											.getString("play_mp3_url_16"));
								}

								if (jsonObject
										.has("play_mp3_url_32")) {
									track.setDistinctPlayUrl(jsonObject
											.getString("play_mp3_url_32"));
								}

								if (jsonObject
										.has("title")) {
									track.setTitle(jsonObject
											.getString("title"));
								}

							}

							// A track is added even when none of its keys are present, so the list
							// length equals the JSON array length.
							trackLists.add(track);
						}
						album.setTrackLists(trackLists);
					}

					Log.d(TAG, "dataJsonObj.has(DTApiConstant.Json.Data.ALBUM) === " + dataJsonObj.has("album"));
					if (dataJsonObj.has("album")) {
						JSONObject albumJsonObj = dataJsonObj
								.getJSONObject("album");
						if (albumJsonObj != null) {
							if (albumJsonObj.has("id")) {
								album.setId(albumJsonObj
										.getInt("id"));
							}

							if (albumJsonObj
									.has("description")) {
								album.setDescription(albumJsonObj
										.getString("description"));
							}

							if (albumJsonObj
									.has("image_url")) {
								album.setImageUrl(albumJsonObj
										.getString("image_url"));
							}

							if (albumJsonObj
									.has("sub_category_title")) {
								album.setSubCategoryTitle(albumJsonObj
										.getString("sub_category_title"));
							}

							if (albumJsonObj
									.has("title")) {
								album.setTitle(albumJsonObj
										.getString("title"));

							}

							// The album, including any tracks already parsed, becomes the result
							// data only when the reply has an album object; otherwise the result
							// carries just the code.
							r.setData(album);
						}
					}

					if (dataJsonObj.has("has_next")) {
						// has_next is read with getString and converted by StringUtils.toBool, so
						// a JSON boolean is first turned into its string form.
						boolean hasNext = StringUtils
								.toBool(dataJsonObj
										.getString("has_next"));
						album.setHasNext(hasNext);
					}

				} catch (JSONException e) {
					throw AppException.json(e);
				}
			}
		}
		return r;
	}

	/**
	 * 获取推荐列表(默认参数)
	 * 
	 * @return
	 * @throws AppException
	 */
	public ResultArrayList<Recommend> getRecommends() throws AppException {
		// Calls the paged form with fixed default count and last-data-order values.
		return getRecommends(100, 201210);
	}

	/**
	 * 获取推荐列表
	 * 
	 * @param count
	 *            数量
	 * @param lastDataOrder
	 *            上一条数据的排序值
	 * @return
	 * @throws AppException
	 */
	public ResultArrayList<Recommend> getRecommends(int count,
			int lastDataOrder) throws AppException {
		// All four parameters go into the query string of a GET. count and last_data_order are
		// sent as decimal strings.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("platform", "aphone");
		params.put("count", String.valueOf(count));
		params.put("last_data_order",
				String.valueOf(lastDataOrder));
		params.put("version", "1.0");
		ResultArrayList<Recommend> list = new ResultArrayList<Recommend>();
		String requestUrl = makeDTApiURL("a2m.lannorix.com",
				"partner",
				"recommend", params);
		Log.d(TAG, "requestUrl === " + requestUrl);
		String retrunString = doGet(requestUrl);
		Log.d(TAG, "retrunString === " + retrunString);
		JSONObject returnJsonObj = null;
		try {
			returnJsonObj = new JSONObject(retrunString);
		} catch (JSONException e) {
			throw AppException.json(e);
		}
		// The code and message are collected in a Result that is attached to the list at the end,
		// so callers read errors from the list itself.
		Result<Album> r = new Result<Album>();
		// Unlike getAlbumTrackLists, an error_code here skips the data branch, so an error reply
		// always yields an empty list.
		if (returnJsonObj
				.has("error_code")) {
			try {
				r.setCode(returnJsonObj
						.getInt("error_code"));
			} catch (JSONException e) {
				throw AppException.json(e);
			}
			if (returnJsonObj.has("error_message")) {
				r.setMessage(returnJsonObj.optString("error_message"));
			}

		} else {
			if (returnJsonObj.has("data")) {
				JSONObject dataJsonObj = null;
				try {
					dataJsonObj = returnJsonObj
							.getJSONObject("data");
				} catch (JSONException e) {
					throw AppException.json(e);
				}
				Log.d(TAG,
						"dataJsonObj!=null && dataJsonObj.has(DTApiConstant.Json.Data.DATA_LIST) = "
								+ (dataJsonObj != null
										&& dataJsonObj
												.has("list")));
				if (dataJsonObj != null
						&& dataJsonObj.has("list")) {
					try {
						JSONArray dataListJsonArray = dataJsonObj
								.getJSONArray("list");
						if (dataListJsonArray != null) {
							for (int i = 0; i < dataListJsonArray.length(); i++) {
								Recommend recommend = new Recommend();
								JSONObject jsonObject = dataListJsonArray
										.getJSONObject(i);

								if (jsonObject
										.has("track_id")) {
									recommend.setTrackId(jsonObject
											.getInt("track_id"));
								}

								if (jsonObject
										.has("album_id")) {
									recommend.setAlbumId(jsonObject
											.getInt("album_id"));
								}

								if (jsonObject
										.has("name")) {
									recommend.setName(jsonObject
											.getString("name"));
								}

								if (jsonObject
										.has("imge_url")) {
									recommend.setImageUrl(jsonObject
											.getString("imge_url"));
								}

								if (jsonObject
										.has("type")) {
									recommend.setType(jsonObject
											.getString("type"));
								}

								if (jsonObject
										.has("last_data_order")) {
									recommend.setDataOrder(jsonObject
											.getInt("last_data_order"));
								}

								Log.d(TAG, "recommend === " + recommend);
								list.add(recommend);
							}
						}
					} catch (JSONException e) {
						throw AppException.json(e);
					}
				}
			}
		}
		// The result is attached on every path, including success, where its code stays at the
		// Result default.
		list.setResult(r);
		return list;
	}
}
