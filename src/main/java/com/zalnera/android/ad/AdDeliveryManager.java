/*
 * Builds ad requests from device, location and account details, fetches the delivery service's
 * answers, and turns them into playable ad objects. For video ads, resolvePolicy runs first,
 * through requestPolicy, which uses a one-day file cache or downloadPolicy. requestVastAds then
 * needs that non-null policy, because it reads its type to build the VAST query. It parses the
 * XML, calls resolveWrapper to fetch third-party VAST for wrapper ads, and calls applyAdInfo to
 * merge everything into flat fields and pair each ad with a backup. requestPageAds is a separate
 * JSON path that goes through parseAdInfos. Every method shares the Context and the bipLog
 * template, which is cloned whenever an HTTP failure is reported.
 */
package com.zalnera.android.ad;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import com.zalnera.android.ad.vast.AdLocation;
import com.zalnera.android.ad.vast.AdMonitorSender;
import com.zalnera.android.ad.vast.AdPolicyParser;
import com.zalnera.android.ad.vast.VastParser;
import com.zalnera.android.ad.vast.bip.AdErrorEnum;
import com.zalnera.android.ad.vast.bip.AdErrorLog;
import com.zalnera.android.ad.vast.bip.AdPlayLog;
import com.zalnera.android.ad.vast.bip.BaseBipLog;
import com.zalnera.android.ad.vast.model.AdOrder;
import com.zalnera.android.ad.vast.model.AdPolicy;
import com.zalnera.android.ad.vast.model.PlayMode;
import com.zalnera.android.ad.vast.model.VastAdInfo;
import com.zalnera.android.ad.vast.model.VastAdInfo.InLine;
import com.zalnera.android.ad.vast.model.VastAdInfo.InLine.Creative.Linear.ClickTracking;
import com.zalnera.android.ad.vast.model.VastAdInfo.InLine.Creative.Linear.CreativeExtension;
import com.zalnera.android.ad.vast.model.VastAdInfo.InLine.Creative.Linear.CreativeExtension.Macro;
import com.zalnera.android.ad.vast.model.VastAdInfo.InLine.Creative.Linear.MediaFile;
import com.zalnera.android.ad.vast.model.VastAdInfo.InLine.Creative.Linear.TrackingEvent;
import com.zalnera.android.ad.vast.offline.OfflineAdCache;
import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.CookieUtils;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.AdUtils;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.DnsTest;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.MD5;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.TimeUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告投递中心
 */
public class AdDeliveryManager {

	private static final String TAG = AdDeliveryManager.class.getSimpleName();
	/**
	 * Used for cookies, device and network queries and every HTTP call, so it must stay valid for
	 * as long as the manager sends requests.
	 */
	private Context context;
	/**
	 * Template for error reports: each failure clones it and fills in the request details. When it
	 * is null, HTTP failures are only written to the local log.
	 */
	private BaseBipLog bipLog;

	/**
	 * Private, so instances come only from create.
	 */
	private AdDeliveryManager(Context c, BaseBipLog bipLog) {
		this.context = c;
		this.bipLog = bipLog;
	}

	public static AdDeliveryManager create(Context c, BaseBipLog log) {
		return new AdDeliveryManager(c, log);
	}

	/**
	 * Builds a fresh report: an AdErrorLog when isError is true, otherwise an AdPlayLog. It fills
	 * in the common fields: the aduid cookie stored for the VAST delivery host, platform, main
	 * position id, OS version, app version, maker and city code.
	 */
	private BaseBipLog createLog(AdRequest ar, boolean isError) {
		BaseBipLog log;
		if (isError) {
			log = new AdErrorLog();
		} else {
			log = new AdPlayLog();
		}
		String aduid = CookieUtils.getCookieByKey(context, "http://ad-delivery.example/ikandelivery/vast/3.0draft/", "aduid");
		log.setAdUid(aduid);
		// A null request is allowed and only leaves the vvid unset.
		if(ar!=null)
		  log.setVvid(ar.getVvid());
		log.setPlatform("apad");
		log.setPositionId(AdConstants.MAIN_POS_ID);
		log.setOsv(Build.VERSION.RELEASE);
		log.setVer(DeviceInfo.getAppVersionName(context));
		log.setMake(Build.MANUFACTURER);
		log.setAreaCode(AdLocation.getinstance().getCityCode());
		return log;
	}

	/**
	 * Plain GET with the app's user agent. It passes 5000 in the slot where downloadPolicy passes
	 * 30000 and requestPageAds passes 0.
	 */
	public static BaseLocalModel fetchModel(Context context, String requestUrl) {
		Map<String, String> header = new HashMap<String, String>();
		header.put("user-agent", NetworkUtils.USER_AGENT);
		return HttpUtils.httpGet(context, requestUrl, null, 5000, true, header, true, null,
				null, 0, false);
	}

	/**
	 * Reads the file as UTF-8 and joins its lines with no separator, so line breaks are dropped;
	 * an empty file gives "". The reader is closed even when reading fails, and IOException is
	 * passed on to the caller.
	 */
	public static String readFile(File file) throws IOException {
		String str = "";
		InputStreamReader inputStreamReader = null;
		BufferedReader bufferedReader = null;
		try {
			inputStreamReader = new InputStreamReader(new FileInputStream(file), "UTF-8");
			bufferedReader = new BufferedReader(inputStreamReader);
			String line;
			while ((line = bufferedReader.readLine()) != null) {
				// String concatenation in a loop copies the text each time, which is acceptable
				// for small cached policy files.
				str += line;
			}
		} finally {
			if (bufferedReader != null)
				bufferedReader.close();
			if (inputStreamReader != null)
				inputStreamReader.close();
		}
		return str;
	}

	/**
	 * 把服务器返回内容缓存到文件
	 * 
	 * @param file
	 */
	private void writeFile(String msg, File file) throws ClientProtocolException, IOException {
		OutputStreamWriter outputStreamWriter = null;
		BufferedWriter bufferedWriter = null;
		// An empty message or a null file writes nothing, so an existing cache file is left as it
		// was. Otherwise the file is overwritten, not appended to.
		if (!TextUtils.isEmpty(msg) && file != null) {
			try {
				outputStreamWriter = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
				bufferedWriter = new BufferedWriter(outputStreamWriter);
				if (bufferedWriter != null) {
					bufferedWriter.write(msg);
				}
			} finally {
				if (bufferedWriter != null)
					bufferedWriter.close();
				if (outputStreamWriter != null)
					outputStreamWriter.close();
			}
		}
	}

	/**
	 * Rewrites the uris list in place, using each macro's name as a case-insensitive regular
	 * expression and its value as the replacement string. Macros run in list order, so a later
	 * macro also sees text produced by an earlier one. For example, a macro named __TS__ with
	 * value 123 turns "t=__ts__" into "t=123".
	 */
	private void replaceMacros(ArrayList<VastAdInfo.InLine.Creative.Linear.CreativeExtension.Macro> macros,
			List<String> uris) {
		String reg;
		String value;
		int size;
		if (macros != null && uris != null) {
			size = macros.size();
			for (int i = 0; i < size; i++) {
				reg = macros.get(i).name;
				value = macros.get(i).value;
				int value_size = uris.size();
				for (int j = 0; j < value_size; j++) {
					// The "(?i)" prefix makes the whole name pattern case-insensitive. Because
					// replaceAll is used, regex characters in the name and "$" or "\" in the value
					// take their regex meaning.
					String uri = uris.get(j).replaceAll("(?i)" + reg, value);
					uris.set(j, uri);
				}
			}
		}
	}

	/**
	 * Parses the page-ad JSON array into one AdInfo per object element and skips elements that are
	 * not objects. A JSONException from the array itself or from a material entry leaves the
	 * method, and the caller gets no partial list.
	 */
	private ArrayList<AdInfo> parseAdInfos(String json) throws JSONException {
		ArrayList<AdInfo> adinfos = new ArrayList<AdInfo>();
		AdInfo mAdInfo;
		JSONArray mJsonArray = new JSONArray(json);
		if (mJsonArray != null && mJsonArray.length() > 0) {
			int adsize = mJsonArray.length();
			for (int i = 0; i < adsize; i++) {
				JSONObject adObject = mJsonArray.optJSONObject(i);
				if (adObject == null)
					continue;
				mAdInfo = new AdInfo();
				// Failures in the top-level fields are only logged, so the AdInfo is still added
				// with whatever fields were set before the failure.
				try {
					String close = adObject.optString("close");
					mAdInfo.setClose(close);
					JSONObject ext = adObject.optJSONObject("extended");
					Extended extended = new Extended();
					// Empty extended strings are not copied, so those Extended fields keep their
					// defaults rather than becoming "".
					if (ext != null) {
						String SDKname = ext.optString("SDKname");
						if (!TextUtils.isEmpty(SDKname)) {
							extended.SDKname = SDKname;
						}
						String SDKadid = ext.optString("SDKadid");
						if (!TextUtils.isEmpty(SDKadid)) {
							extended.SDKadid = SDKadid;
						}
						String SDKmonitor = ext.optString("SDKmonitor");
						if (!TextUtils.isEmpty(SDKmonitor)) {
							extended.SDKmonitor = SDKmonitor;
						}
					}
					mAdInfo.setExtended(extended);
					String posid = adObject.optString("posid");
					mAdInfo.setPos(posid);
					String tid = adObject.optString("tid");
					mAdInfo.setTid(tid);
					String stat = adObject.optString("stat");
					mAdInfo.setStat(stat);
					String time = adObject.optString("time");
					mAdInfo.setTime(time);
				} catch (Exception e) {
					LogUtils.error(e.toString(), e);
				}
				JSONArray mtrJsonArray = adObject.optJSONArray("material");
				if (mtrJsonArray != null && mtrJsonArray.length() > 0) {
					int mtrSize = mtrJsonArray.length();
					for (int j = 0; j < mtrSize; j++) {
						// getJSONObject throws when an entry is not an object, so the null check
						// below never skips anything. Such an entry ends the whole parse.
						JSONObject mtrObject = mtrJsonArray.getJSONObject(j);
						if (mtrObject == null)
							continue;
						AdMaterial adMaterial = new AdMaterial();
						adMaterial.action = mtrObject.optString("action");
						adMaterial.taskId = mtrObject.optString("taskid");
						adMaterial.msgId = mtrObject.optString("messageid");
						adMaterial.style = mtrObject.optInt("notifystyle");
						adMaterial.title = mtrObject.optString("title");
						adMaterial.text = mtrObject.optString("text");
						adMaterial.logo = mtrObject.optString("logo");
						adMaterial.bannerUrl = mtrObject.optString("banner");
						adMaterial.adUrl = mtrObject.optString("url");
						adMaterial.feedbackAction = mtrObject.optString("feedback_action");
						adMaterial.setSrc(mtrObject.optString("src"));
						adMaterial.setLink(mtrObject.optString("link"));
						adMaterial.setWidth(ParseUtil.parseInt(mtrObject.optString("width")));
						adMaterial.setHeight(ParseUtil.parseInt(mtrObject.optString("height")));
						adMaterial.setExpire(mtrObject.optString("expire"));
						adMaterial.setDirection(mtrObject.optString("direction"));
						// The source is tested as image, then HTML, then MP4, and the first match
						// wins. A source that matches none, or an empty one, leaves mtrMode at its
						// default.
						if (!TextUtils.isEmpty(adMaterial.getSrc())) {
							if (AdUtils.isValidImgUrl(adMaterial.getSrc())) {
								adMaterial.mtrMode = MaterialMode.IMAGE;
							} else if (AdUtils.isValidHtmlUrl(adMaterial.getSrc())) {
								adMaterial.mtrMode = MaterialMode.HTML;
							} else if (AdUtils.isValidMp4File(adMaterial.getSrc())) {
								adMaterial.mtrMode = MaterialMode.VIDEO;
							}
						}
						mAdInfo.getMaterialList().add(adMaterial);
					}
				}
				try {
					// A missing "monitor" key makes getJSONObject throw, which the catch below
					// logs. As a result, each AdInfo gets at most one AdMonitor.
					JSONObject monitorObject = adObject.getJSONObject("monitor");
					if (monitorObject != null) {
						AdMonitor adMonitor = new AdMonitor();
						adMonitor.click = monitorObject.optString("click");
						adMonitor.end = monitorObject.optString("end");
						adMonitor.start = monitorObject.optString("start");
						mAdInfo.getMonitorList().add(adMonitor);
					}
				} catch (Exception e) {
					LogUtils.error(e.toString(), e);
				}
				adinfos.add(mAdInfo);
			}
		}
		return adinfos;
	}

	/**
	 * 替换私有关键字
	 * 
	 * @param macros
	 * @param clickTrackings
	 */
	private void replaceClickTrackingMacros(ArrayList<Macro> macros,
			List<ClickTracking> clickTrackings) {
		VastAdInfo.InLine.Creative.Linear.ClickTracking clickTracking;
		String clickTrackingUrl;
		ArrayList<String> tmp;
		int size;
		if (macros != null && clickTrackings != null) {
			size = clickTrackings.size();
			for (int i = 0; i < size; i++) {
				clickTracking = clickTrackings.get(i);
				if (clickTracking == null)
					continue;
				tmp = new ArrayList<String>();
				clickTrackingUrl = clickTracking.getClickTrackingUrl();
				tmp.add(clickTrackingUrl);
				replaceMacros(macros, tmp);
				clickTrackingUrl = tmp.get(0);
				clickTracking.setClickTrackingUrl(clickTrackingUrl);
			}
		}
	}

	/**
	 * Same approach as replaceClickTrackingMacros, but for tracking-event URLs. Each TrackingEvent
	 * is changed in place.
	 */
	private void replaceTrackingEventMacros(ArrayList<Macro> macros,
			List<TrackingEvent> trackingEvents) {
		VastAdInfo.InLine.Creative.Linear.TrackingEvent trackingEvent;
		String trackingUrl;
		ArrayList<String> tmp;
		int size;
		if (macros != null && trackingEvents != null) {
			size = trackingEvents.size();
			for (int i = 0; i < size; i++) {
				trackingEvent = trackingEvents.get(i);
				if (trackingEvent == null)
					continue;
				tmp = new ArrayList<String>();
				trackingUrl = trackingEvent.getTracking();
				tmp.add(trackingUrl);
				replaceMacros(macros, tmp);
				trackingUrl = tmp.get(0);
				trackingEvent.setTracking(trackingUrl);
			}
		}
	}

	/**
	 * 根据后台返回的广告策略判定是否需要请求广告
	 */
	public AdPolicy resolvePolicy(AdRequest ar) {
		AdPolicy policy = null;
		// Local requests first check that the delivery host resolves through DnsTest. If it does
		// not, null is returned at once and no policy request is made.
		if (ar.isLocal) {
			String host = Uri.parse("http://ad-delivery.example/ikandelivery/vast/3.0draft/").getHost();
			DnsTest mDns = new DnsTest();
			if (!mDns.testDNS(host)) {
				return policy;
			}
		}
		LogUtils.info("adlog: adParam :" + ar.getVideoLength() + "---" + ar.getPlayedTime() + "---" + ar.isLocal);
		try {
			// Any failure to fetch or parse is logged and treated as no policy.
			policy = requestPolicy(ar.getPosId(), ar.getVideoLength(), ar.getPlayedTime(), ar.isLocal);
		} catch (Exception e) {
			LogUtils.error("request vast ad policy error");
		}
		if (policy != null) {
			String policyType = policy.type;
			LogUtils.info("adlog: policy :" + policyType);
			// A null type or the no-ad type clears the policy. Any other type is kept, subject to
			// the sampling rate below for local requests.
			if (policyType != null && !policyType.equals(AdPolicyParser.POLICY_NO_AD)) {
				if (ar.isLocal) {
					// For local requests, rate acts as a sampling fraction. At rate 0 or below,
					// ads are dropped; at 1 or above, they are always kept. At 0.3, a random draw
					// of 0.5 drops the policy and 0.2 keeps it, so about 30% of calls survive.
					if (policy.rate <= 0) {
						policy = null;
					} else if (policy.rate < 1 && Math.random() > policy.rate) {
						policy = null;
					} else {
						LogUtils.debug("~~has local ad~~~");
					}
				}
			} else {
				policy = null;
			}
		}
		return policy;
	}

	public AdPolicy requestPolicy(String adPosId, long playedLength, long totalLength, boolean isLocal)
			throws ClientProtocolException, IOException {
		LogUtils.info("adlog: getAdPolicy---local: " + isLocal);
		AdPolicy policy = null;
		// The default position id gets a default-type policy built locally, with no network access
		// or parsing.
		if (adPosId.equals(AdConstants.DEFAULT_POLICY_POS_ID)) {
			policy = new AdPolicy();
			policy.type = AdPolicyParser.POLICY_DEFAULT;
		} else {
			StringBuffer policyUrl = new StringBuffer("http://ad-delivery.example/policy/v1.0/app?format=xml&platform=aph");
			policyUrl.append("&channel=" + DataService.getReleaseChannel());
			String policyUrlString = policyUrl.toString();
			LogUtils.info("adlog: policy url: " + policyUrlString);
			String result = null;
			File file = new File(DirectoryManager.VAST_AD_DIR);
			if (!file.exists()) {
				file.mkdirs();
			}
			// The cache file is named by the 32-character MD5 of the full policy URL, which
			// includes the release channel, so each channel has its own cache entry.
			File cache = new File(DirectoryManager.VAST_AD_DIR + MD5.MD5_32(policyUrlString));
			// A cached copy is reused until TimeUtil reports it older than a day. After that, a
			// fresh download replaces it.
			if (cache.exists() && !TimeUtil.longerThanOneDay(cache.lastModified())) {
				result = readFile(cache);
			} else {
				result = downloadPolicy(context, policyUrlString, cache);
			}
			// A null result means the download gave an empty body, and the method then returns
			// null.
			if (result == null)
				return policy;
			// The parser, not this method, decides the policy from the lengths, the position id
			// and the local flag.
			AdPolicyParser apParser = new AdPolicyParser(playedLength, totalLength, adPosId, result, isLocal);
			return apParser.parse();
		}
		return policy;
	}

	public BaseLocalModel requestModel(String uri) {
		return fetchModel(context, uri);
	}

	/**
	 * GETs the policy with the app user agent and returns the body, or null when the body is null
	 * or empty. A non-empty body is written to the cache file whatever the status code was.
	 */
	public String downloadPolicy(Context context, String requestUrl, File file) throws ClientProtocolException,
			IOException {
		BaseLocalModel model = null;
		String result = null;
		Map<String, String> header = new HashMap<String, String>();
		header.put("user-agent", NetworkUtils.USER_AGENT);
		model = HttpUtils.httpGet(context, requestUrl, null, 30000, true, header,
				true, null, null, 0, true);
		if (model != null) {
			result = model.getData();
			// Any status outside 200–299, including 0, is reported as a policy-request failure
			// with a count of 0, the URL and the code. This needs bipLog to be an AdErrorLog, and
			// a failed cast or clone is only logged.
			if (model.getErrorCode() >= 300 || model.getErrorCode() < 200) {
				if (bipLog != null) {
					try {
						AdErrorLog newLog = (AdErrorLog) bipLog.clone();
						newLog.setErrorType(AdErrorEnum.REQ_POLICY_FAIL.val());
						newLog.setCnt(0);
						newLog.setReqUrl(requestUrl);
						newLog.setRspCode(model.getErrorCode() + "");
						newLog.sendLog(context);
					} catch (Exception e) {
						LogUtils.error("adlog: clone ad log fails, message:" + e.getMessage());
					}
				}
			}
		}
		if (!TextUtils.isEmpty(result)) {
			writeFile(result, file);
		} else {
			result = null;
		}
		return result;
	}

	/**
	 * Requests the VAST XML for a position and returns the ads to play. It returns null when
	 * nothing parses. Otherwise it returns a new list that leaves out ads whose creative extension
	 * sets ignoreAdvert, and whose playIndex values run from 0 in play order.
	 */
	public ArrayList<VastAdInfo> requestVastAds(String adPosId, AdRequest ar, AdPolicy policy) {
		ArrayList<VastAdInfo> vastAds = null;
		String result = "";
		VastParser vastParser = null;
		String policyType = policy.type;
		BaseLocalModel model = null;
		String url = "http://ad-delivery.example/ikandelivery/vast/3.0draft/";
		StringBuffer uri = new StringBuffer(url);
		uri.append("?");
		// pos id
		uri.append("pos=" + adPosId);
		uri.append("&vvid="+ar.getVvid());
		uri.append("&clid="+ar.getClid());
		// When chid is empty, the sid is sent as chid. The sid is also sent separately as its own
		// parameter below.
		uri.append("&chid="+(TextUtils.isEmpty(ar.chid)?ar.getSid():ar.chid));
		if(!TextUtils.isEmpty(ar.sectionId)){
		  uri.append("&sectionid=").append(ar.sectionId);	
		}
		uri.append("&sid=" + ar.getSid());
		if (!TextUtils.isEmpty(ar.getCtype())) {
			uri.append("&ctype=" + ar.getCtype());
		}
		if (!TextUtils.isEmpty(policyType)) {
			// The policy type is appended as a raw query fragment, so it must already be in
			// name=value form.
			uri.append("&" + policyType);
		}
		uri.append("&platform=64");
		uri.append("&latitude=" + AdLocation.getinstance().getLatitude());
		uri.append("&longitude=" + AdLocation.getinstance().getLongitude());
		uri.append("&accuracy=" + AdLocation.getinstance().getAccuracy());
		try {
			// If encoding fails, the remaining encoded parameters in this block are skipped, but
			// the request still goes out with the rest.
			try {
				uri.append("&bra=" + URLEncoder.encode(Build.MANUFACTURER, "UTF-8"));
				uri.append("&mod=" + URLEncoder.encode(Build.MODEL, "UTF-8"));
				uri.append("&ver=" + URLEncoder.encode(DeviceInfo.getAppVersionName(context), "UTF-8"));
				uri.append("&o=" + URLEncoder.encode(DataService.getReleaseChannel(), "UTF-8"));
				uri.append("&make=" + URLEncoder.encode(Build.MANUFACTURER, "UTF-8"));
				uri.append("&language=" + URLEncoder.encode(DeviceInfo.getLanguage(), "UTF-8"));
				uri.append("&dpid=" + URLEncoder.encode(DeviceInfo.getAndroidID(context), "UTF-8"));
				uri.append("&model=" + URLEncoder.encode(Build.MODEL, "UTF-8"));
			} catch (UnsupportedEncodingException e1) {
				LogUtils.error("encode vast url params error:" + e1.toString());
			}
			uri.append("&osver=" + Build.VERSION.RELEASE);
			uri.append("&dnt=0");
			uri.append("&did=" + DeviceInfo.getIMEI(context));
			uri.append("&carrier=" + DeviceInfo.getISP(context));
			uri.append("&os=android");
			uri.append("&osv=" + Build.VERSION.RELEASE);
			uri.append("&connectiontype=" + NetworkUtils.getConnectionType(context));
			uri.append("&devicetype=1");
			uri.append("&mac=" + NetworkUtils.getMacAddressPure(context));
			uri.append("&js=1");
			uri.append("&flashver=");
			uri.append("&vlen=").append(ar.getVideoLength());
			if (AccountPreferences.getLogin(context)) {
				String name = AccountPreferences.getUsername(context);
				uri.append("&username=" + Uri.encode(name));
			}
			// Resolution is sent as height x width, in that order.
			uri.append("&resolution=" + DeviceInfo.getDisplayHeight(context) + "x" + DeviceInfo.getDisplayWidth(context));
			String adUri = uri.toString();
			LogUtils.info("adlog: ad url" + ":" + adUri);
			model = requestModel(adUri);
			if (model != null) {
				// A missing body becomes "", so the parser below always gets a string.
				result = model.getData() != null ? model.getData() : "";
				if (model.getErrorCode() < 200 || model.getErrorCode() >= 300) {
					if (bipLog != null) {
						// Status 0 gets an extra local log entry with the full URL before the
						// usual error report.
						if (model.getErrorCode() == 0) {
							LogUtils.error("adlog: request vast http status code is 0 happened, vast url : " + adUri);
						}
						try {
							AdErrorLog newLog = (AdErrorLog) bipLog.clone();
							newLog.setErrorType(AdErrorEnum.REQ_VAST_FAIL.val());
							newLog.setCnt(0);
							newLog.setReqUrl(adUri);
							newLog.setRspCode(model.getErrorCode() + "");
							newLog.sendLog(context);
						} catch (CloneNotSupportedException e) {
							LogUtils.error("clone error log obj fails");
						}
					}
				}
			}
			// Offline requests store the raw XML under their offline key so it can be reused
			// later. Empty responses are not stored.
			if (ar.isOffline() && !TextUtils.isEmpty(result)) {
				OfflineAdCache oac = new OfflineAdCache();
				oac.saveXml(ar.offlineKey, result);
			}
			vastParser = new VastParser(result);
			vastAds = vastParser.parse();
		} catch (Exception ex) {
			LogUtils.debug(ex.toString());
		}
		if (vastAds == null) {
			return vastAds;
		}
		// Backups come only from the first ad's first extension. Ad i is paired with backupAds[i]
		// by its position in the full list, before the filtering below.
		List<VastAdInfo> backupAds = getBackupAds(vastAds);
		for (int i = 0, size = vastAds.size(); i < size; i++) {
			VastAdInfo mVastAd = vastAds.get(i);
			LogUtils.debug("adlog: " + mVastAd.getId());
			// Offline requests skip wrapper resolution, so their wrapper ads get no third-party
			// ad, fill notice or backup notice.
			if (!ar.isOffline())
				resolveWrapper(mVastAd, ar);
			applyAdInfo(mVastAd, backupAds, i, false);
		}
		int arrLen = vastAds.size();
		ArrayList<VastAdInfo> playAds = new ArrayList<VastAdInfo>();
		for (int i = 0; i < arrLen; i++) {
			VastAdInfo tmp = vastAds.get(i);
			if (tmp.ignoreAdvert == 0) {
				playAds.add(tmp);
			}
		}
		// Renumbering after filtering keeps playIndex contiguous. For example, with ads A, B, C
		// where B is ignored, A gets 0 and C gets 1, and C's backup also gets 1.
		for (int i = 0, size = playAds.size(); i < size; i++) {
			VastAdInfo mVastAd = playAds.get(i);
			mVastAd.playIndex = i;
			if (mVastAd.getBackupAd() != null) {
				mVastAd.getBackupAd().playIndex = i;
			}
		}
		return playAds;
	}

	/**
	 * Returns the backup list of the first extension of the first ad, taken from its inline or
	 * wrapper part according to its order. An empty or null input, or a first ad without
	 * extensions, gives a new empty list. Otherwise the extension's own list is returned without
	 * being copied.
	 */
	public List<VastAdInfo> getBackupAds(ArrayList<VastAdInfo> vastAds) {
		VastAdInfo vastAdInfo;
		List<VastAdInfo> backupAds = new ArrayList<VastAdInfo>();
		if (vastAds == null || vastAds.isEmpty()) {
			return backupAds;
		}
		vastAdInfo = vastAds.get(0);
		if (vastAdInfo.getOrder() == AdOrder.INLINE) {
			if (vastAdInfo.getInLine() != null && vastAdInfo.getInLine().getExtensions() != null
					&& !vastAdInfo.getInLine().getExtensions().isEmpty()) {
				backupAds = vastAdInfo.getInLine().getExtensions().get(0).getBackupAdList();
			}
		} else if (vastAdInfo.getOrder() == AdOrder.WRAPPER) {
			if (vastAdInfo.getWrapper() != null && vastAdInfo.getWrapper().getExtensions() != null
					&& !vastAdInfo.getWrapper().getExtensions().isEmpty()) {
				backupAds = vastAdInfo.getWrapper().getExtensions().get(0).getBackupAdList();
			}
		}
		return backupAds;
	}

	/**
	 * Sends one notice URL through AdMonitorSender, together with the SDK monitor from the
	 * wrapper's first creative extension. An error log is attached only for the main position id;
	 * other positions send with a null log.
	 */
	protected void sendNoticeUrl(AdRequest ar, String noticeUrl, VastAdInfo mainVast) {
		if (mainVast == null || ar == null)
			return;
		BaseBipLog log = null;
		if (ar.getPosId().equals(AdConstants.MAIN_POS_ID)) {
			log = createLog(ar, true);
		}
		LogUtils.info("adlog: send no return url : " + noticeUrl);
		// This chain reads the wrapper, so mainVast must be a wrapper ad with at least one
		// creative and creative extension. Callers wrap it in try/catch.
		VastAdInfo.InLine.Creative.Linear.CreativeExtension ext = mainVast.getWrapper().getCreatives().get(0)
				.getLinear().getCreativeExtensions().get(0);
		String monitor = "";
		if (ext != null) {
			monitor = ext.getSdkMonitor();
		}
		AdMonitorSender.send(context, log, noticeUrl, monitor, false);
	}

	/**
	 * Fetches the third-party VAST named by a wrapper's tag URI and attaches its first ad. It then
	 * sends notices: no-ad-return when the tag URI is set but nothing usable came back, followed
	 * by either the backup notice or the fill notice. Afterwards it recurses into each backup ad
	 * of the first extension, and does the same for inline ads.
	 */
	public void resolveWrapper(VastAdInfo mainVast, AdRequest ar) {
		VastAdInfo thirdVastAd;
		String vastAdTagUri;
		CreativeExtension ext;
		if (mainVast.getWrapper() != null) {
			VastAdInfo.InLine.Creative.Linear.Wrapper wrapper = mainVast.getWrapper();
			vastAdTagUri = wrapper.getVastAdTagUri();
			String result = "";
			VastParser thirdParser = null;
			String thirdStr = null;
			// An empty or null tag URI is still requested. The result then stays empty, which
			// leads to the backup-notice branch below.
			BaseLocalModel model = requestModel(vastAdTagUri);
			if (model != null) {
				thirdStr = model.getData();
				if (thirdStr != null)
					result = thirdStr;
				// A non-2xx status is reported as a third-party VAST failure. The body, if there
				// is one, is still parsed below.
				if (model.getErrorCode() < 200 || model.getErrorCode() >= 300) {
					if (bipLog != null) {
						try {
							AdErrorLog newLog = (AdErrorLog) bipLog.clone();
							newLog.setErrorType(AdErrorEnum.REQ_THIRD_VAST_FAIL.val());
							newLog.setCnt(0);
							newLog.setReqUrl(vastAdTagUri);
							newLog.setRspCode(model.getErrorCode() + "");
							newLog.sendLog(context);
						} catch (Exception e) {
							LogUtils.error("clone error log obj fails");
						}
					}
				}
			}
			thirdParser = new VastParser(result);
			ArrayList<VastAdInfo> thirdVastAds = thirdParser.parse();
			// Only the first third-party ad is kept. applyAdInfo later merges its media file and
			// tracking into this wrapper.
			if (thirdVastAds != null && !thirdVastAds.isEmpty()) {
				thirdVastAd = thirdVastAds.get(0);
				mainVast.setThirdAdInfo(thirdVastAd);
			}
			if ((TextUtils.isEmpty(result) || thirdVastAds == null || thirdVastAds.size() == 0)
					&& !TextUtils.isEmpty(vastAdTagUri)) {
				try {
					ext = mainVast.getWrapper().getCreatives().get(0).getLinear().getCreativeExtensions().get(0);
					String noticeUrl = ext.getNoAdReturnNoticeUrl();
					sendNoticeUrl(ar, noticeUrl, mainVast);
				} catch (Exception e) {
					LogUtils.info("adlog: send no return url error : " + e.getMessage());
				}
			}
			try {
				// The backup notice is considered when the tag URI, the body or the parsed list is
				// empty. Any other case sends the fill notice instead.
				if (TextUtils.isEmpty(vastAdTagUri) || TextUtils.isEmpty(result) || thirdVastAds == null
						|| thirdVastAds.size() == 0) {
					ext = mainVast.getWrapper().getCreatives().get(0).getLinear().getCreativeExtensions().get(0);
					String noticeUrl = ext.getWrapperBackupNoticeUrl();
					URI urit = new URI(noticeUrl);
					LogUtils.error("uri--query: " + urit.getQuery());
					if (urit != null) {
						boolean has_backup_ad = false;
						String query = urit.getQuery();
						if (!TextUtils.isEmpty(query)) {
							String[] querys = query.split("&");
							if (null != querys) {
								int len = querys.length;
								// Scans the query parameters from last to first for an exact,
								// case-insensitive existBackupAd=1. For example,
								// "a=1&existBackupAd=1" matches, but "existBackupAd=10" does not.
								// Without a match, no backup notice is sent.
								for (int i = len - 1; i >= 0; i--) {
									String param = querys[i];
									if (param.equalsIgnoreCase("existBackupAd=1")) {
										has_backup_ad = true;
										break;
									}
								}
							}
						}
						if (has_backup_ad) {
							sendNoticeUrl(ar, noticeUrl, mainVast);
						}
					}
				} else {
					ext = mainVast.getWrapper().getCreatives().get(0).getLinear().getCreativeExtensions().get(0);
					String noticeUrl = ext.getWrapperFillNoticeUrl();
					sendNoticeUrl(ar, noticeUrl, mainVast);
				}
			} catch (Exception e) {
				LogUtils.info("adlog: send wrapper url error : " + e.getMessage());
			}
			// Backups live in the wrapper's first extension. Each one is resolved with the same
			// request, so backups that are themselves wrappers also get their third-party VAST and
			// notices.
			List<VastAdInfo.InLine.Creative.Linear.Extension> exts = wrapper.getExtensions();
			if (exts != null && !exts.isEmpty()) {
				List<VastAdInfo> backups = exts.get(0).getBackupAdList();
				if (backups != null) {
					for (VastAdInfo backup : backups) {
						LogUtils.debug("adlog: " + backup.getId());
						resolveWrapper(backup, ar);
					}
				}
			}
		} else {
			// Inline ads need no fetch of their own, but their backups may be wrappers, so those
			// are still resolved.
			VastAdInfo.InLine inLine = mainVast.getInLine();
			if (inLine != null) {
				List<VastAdInfo.InLine.Creative.Linear.Extension> exts = inLine.getExtensions();
				if (exts != null && !exts.isEmpty()) {
					List<VastAdInfo> backups = exts.get(0).getBackupAdList();
					if (backups != null) {
						for (VastAdInfo backup : backups) {
							LogUtils.debug("adlog: " + backup.getId());
							resolveWrapper(backup, ar);
						}
					}
				}
			}
		}
	}

	/**
	 * Flattens one parsed ad into the fields the player reads: impressions, tracking, clicks, the
	 * extension settings, the first media file, the duration in seconds and the play mode. For a
	 * main ad, it also applies itself to the backup at the same index. It appends to the ad's
	 * lists, so calling it twice on the same ad duplicates entries.
	 */
	public void applyAdInfo(VastAdInfo mVastAd, List<VastAdInfo> backupAds, int index, boolean isBackup) {
		mVastAd.playIndex = index;
		mVastAd.isbackup = isBackup;
		try {
			List<VastAdInfo.InLine.Creative> inline_creatives;
			VastAdInfo.InLine.Creative.Linear linear = null;
			MediaFile mediaFile = null;
			int duration = 0;
			VastAdInfo backupAd = null;
			if (mVastAd.getOrder() == AdOrder.INLINE && mVastAd.getInLine() != null) {
				List<String> inline_impressions = mVastAd.getInLine().getImpressions();
				if (inline_impressions != null && !inline_impressions.isEmpty()) {
					mVastAd.impressions.addAll(inline_impressions);
				}
				inline_creatives = mVastAd.getInLine().getCreatives();
				if (inline_creatives != null && !inline_creatives.isEmpty()) {
					// Only the first creative and its first media file are used. Tracking and
					// extension settings are copied only when that media file exists.
					linear = inline_creatives.get(0).getLinear();
					VastAdInfo.InLine.Creative.Linear.MediaFile tmpF = null;
					int dur = 0;
					if (linear != null && linear.getMediaFiles() != null && !linear.getMediaFiles().isEmpty()) {
						tmpF = linear.getMediaFiles().get(0);
						if (linear.getDuration() != null) {
							dur = TimeUtil.getSeconds(linear.getDuration());
						}
						mediaFile = tmpF;
						duration = dur;
						if (linear.getTrackingEvents() != null) {
							mVastAd.trackingEvents.addAll(linear.getTrackingEvents());
						}
						if (linear.getClickTrackings() != null) {
							mVastAd.clickTrackings.addAll(linear.getClickTrackings());
						}
						if (linear.getVideoClicks() != null) {
							mVastAd.videoClicks.addAll(linear.getVideoClicks());
						}
						if (linear.getCreativeExtensions() != null
								&& !linear.getCreativeExtensions().isEmpty()) {
							VastAdInfo.InLine.Creative.Linear.CreativeExtension ext_tmp = linear.getCreativeExtensions()
									.get(0);
							mVastAd.sdkMonitor = ext_tmp.getSdkMonitor();
							mVastAd.mute = ext_tmp.getMute();
							mVastAd.owner = ext_tmp.getOwner();
							mVastAd.ignoreAdvert = ext_tmp.getIgnoreAdvert();
							mVastAd.isOral = ext_tmp.isOraAd();
							mVastAd.adUi = ext_tmp.getUi();
							mVastAd.noAdReturnNoticeUrl = ext_tmp.getNoAdReturnNoticeUrl();
							mVastAd.macros = ext_tmp.getMacros();
							mVastAd.endDate = ext_tmp.getEndDate();
						}
					}
				}
				// A backup is chosen only for main ads, never for a backup itself, which limits
				// nesting to one level, and never for ads flagged as oral. The index must be
				// within the backup list.
				if (backupAds != null && index < backupAds.size() && !isBackup && !mVastAd.isOral) {
					backupAd = backupAds.get(index);
				}
			} else if (mVastAd.getOrder() == AdOrder.WRAPPER && mVastAd.getWrapper() != null) {
				List<String> wrapper_impressions = mVastAd.getWrapper().getImpressions();
				if (wrapper_impressions != null && !wrapper_impressions.isEmpty()) {
					mVastAd.impressions.addAll(wrapper_impressions);
				}
				inline_creatives = mVastAd.getWrapper().getCreatives();
				if (inline_creatives != null && !inline_creatives.isEmpty()) {
					linear = inline_creatives.get(0).getLinear();
					if (linear != null) {
						// Unlike the inline branch, these lists are added without null checks. A
						// null list throws, and the catch at the end then stops the merge.
						mVastAd.trackingEvents.addAll(linear.getTrackingEvents());
						mVastAd.clickTrackings.addAll(linear.getClickTrackings());
						mVastAd.videoClicks.addAll(linear.getVideoClicks());
						// Macros have to be read from the wrapper's extension here, before the
						// third-party URLs below are rewritten with them.
						if (linear.getCreativeExtensions() != null && !linear.getCreativeExtensions().isEmpty()) {
							VastAdInfo.InLine.Creative.Linear.CreativeExtension ext_tmp = linear
									.getCreativeExtensions().get(0);
							mVastAd.sdkMonitor = ext_tmp.getSdkMonitor();
							mVastAd.mute = ext_tmp.getMute();
							mVastAd.owner = ext_tmp.getOwner();
							mVastAd.ignoreAdvert = ext_tmp.getIgnoreAdvert();
							mVastAd.isOral = ext_tmp.isOraAd();
							mVastAd.adUi = ext_tmp.getUi();
							mVastAd.noAdReturnNoticeUrl = ext_tmp.getNoAdReturnNoticeUrl();
							mVastAd.macros = ext_tmp.getMacros();
							mVastAd.endDate = ext_tmp.getEndDate();
						}
					}
				}
				VastAdInfo thirdAd = mVastAd.getThirdAdInfo();
				if (thirdAd != null) {
					List<String> third_ad_impressions = null;
					third_ad_impressions = thirdAd.getInLine().getImpressions();
					if (third_ad_impressions != null && !third_ad_impressions.isEmpty()) {
						// Third-party impressions and tracking URLs are rewritten in place with
						// the wrapper's macros, then appended after the wrapper's own entries.
						replaceMacros(mVastAd.macros, third_ad_impressions);
						mVastAd.impressions.addAll(third_ad_impressions);
					}
					List<InLine.Creative> third_creatives = null;
					third_creatives = thirdAd.getInLine().getCreatives();
					if (third_creatives != null && !third_creatives.isEmpty()) {
						linear = third_creatives.get(0).getLinear();
						if (linear != null && linear.getMediaFiles() != null && !linear.getMediaFiles().isEmpty()) {
							VastAdInfo.InLine.Creative.Linear.MediaFile tmpF = null;
							int dur = 0;
							tmpF = linear.getMediaFiles().get(0);
							if (linear.getDuration() != null) {
								dur = TimeUtil.getSeconds(linear.getDuration());
							}
							// The third-party media file replaces anything found earlier, so a
							// wrapper plays the third party's creative and duration.
							mediaFile = tmpF;
							duration = dur;
							replaceTrackingEventMacros(mVastAd.macros, linear.getTrackingEvents());
							mVastAd.trackingEvents.addAll(linear.getTrackingEvents());
							replaceClickTrackingMacros(mVastAd.macros, linear.getClickTrackings());
							mVastAd.clickTrackings.addAll(linear.getClickTrackings());
							mVastAd.videoClicks.addAll(linear.getVideoClicks());
						}
					}
				}
				if (backupAds != null && index < backupAds.size() && !isBackup && !mVastAd.isOral) {
					backupAd = backupAds.get(index);
				}
			}
			// Without a media file, currentMediaFile, duration and playMode all keep their
			// previous values.
			if (mediaFile != null) {
				mVastAd.currentMediaFile = mediaFile;
				mVastAd.duration = duration;
				// The URL must be valid and the type must be recognised as an image or a video.
				// Any other case gives PlayMode.NONE.
				if (mediaFile != null && mediaFile.getUrl() != null && URLUtil.isValidUrl(mediaFile.getUrl())
						&& AdUtils.isImgAd(mediaFile.getType())) {
					mVastAd.playMode = PlayMode.IMAGE;
				} else if (mediaFile != null && mediaFile.getUrl() != null && URLUtil.isValidUrl(mediaFile.getUrl())
						&& AdUtils.isVideoAd(mediaFile.getType())) {
					mVastAd.playMode = PlayMode.VIDEO;
				} else {
					mVastAd.playMode = PlayMode.NONE;
				}
			}

			if (backupAd != null) {
				// The backup is applied first, so that its duration is known before the comparison
				// below.
				applyAdInfo(backupAd, backupAds, index, true);
				// A duration of 0 counts as 15 seconds. The backup then gets the smaller of the
				// two. For example, main 10 and backup 0 give a backup of 10; main 30 and backup
				// 20 give 20.
				if (mVastAd.duration == 0) {
					mVastAd.duration = 15;
				}
				if (backupAd.duration == 0) {
					backupAd.duration = 15;
				}
				backupAd.duration = mVastAd.duration > backupAd.duration ? backupAd.duration : mVastAd.duration;
				mVastAd.setBackupAd(backupAd);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
	}

	/**
	 * 请求页面广告
	 */
	public ArrayList<AdInfo> requestPageAds(AdRequest ar) {
		// Builds the page-ad query and returns the parsed AdInfo list. It never returns null: a
		// missing position id or any failure gives an empty or partly built list.
		ArrayList<AdInfo> adinfos = new ArrayList<AdInfo>();
		StringBuffer uri = new StringBuffer("http://ad-delivery.example/ikandelivery/ipadad");
		uri.append("?");
		// Without a position id, no request is made.
		if (ar.getPosId() == null) {
			return adinfos;
		}
		uri.append("pos=" + ar.getPosId());
		if (ar.getSid() != null) {
			uri.append("&chid=" + ar.getSid());
		}
		if(!TextUtils.isEmpty(ar.sectionId)){
		  uri.append("&sectionid=").append(ar.sectionId);	
		}
		if (ar.getClid() != null) {
			uri.append("&clid=" + ar.getClid());
		}
		if (ar.getKeyword() != null) {
			uri.append("&skeyword=").append(Uri.encode(ar.getKeyword()));
		}
		uri.append("&dnt=0");
		uri.append("&did=" + DeviceInfo.getIMEI(context));
		uri.append("&carrier=" + DeviceInfo.getISP(context));
		uri.append("&platform=64");
		try {
			uri.append("&make=" + URLEncoder.encode(Build.MANUFACTURER, "UTF-8"));
			uri.append("&language=" + URLEncoder.encode(DeviceInfo.getLanguage(), "UTF-8"));
			uri.append("&dpid=" + URLEncoder.encode(DeviceInfo.getAndroidID(context), "UTF-8"));
			uri.append("&model=" + URLEncoder.encode(Build.MODEL, "UTF-8"));
			uri.append("&ver=" + URLEncoder.encode(DeviceInfo.getAppVersionName(context), "UTF-8"));
			uri.append("&o=" + URLEncoder.encode(DataService.getReleaseChannel(), "UTF-8"));
		} catch (Exception ex) {
			LogUtils.error(ex.toString());
		}
		uri.append("&os=android");
		uri.append("&osv=" + Build.VERSION.RELEASE);
		uri.append("&connectiontype=" + NetworkUtils.getConnectionType(context));
		uri.append("&devicetype=1");
		uri.append("&mac=" + NetworkUtils.getMacAddressPure(context));
		uri.append("&js=1");
		uri.append("&flashver=");
		if (AccountPreferences.getLogin(context)) {
			String name = AccountPreferences.getUsername(context);
			uri.append("&username=" + Uri.encode(name));
		}
		uri.append("&resolution=" + DeviceInfo.getDisplayHeight(context) + "x" + DeviceInfo.getDisplayWidth(context));
		if (!TextUtils.isEmpty(ar.msg)) {
			// msg is appended as it is, without encoding, so it must already be valid in a query
			// string.
			uri.append("&msg=" + ar.msg);
		}
		try {
			String adUri = uri.toString();
			LogUtils.info("adlog: request page ad url: " + adUri);
			BaseLocalModel model = null;
			Map<String, String> header = new HashMap<String, String>();
			header.put("user-agent", NetworkUtils.USER_AGENT);
			// Passes 0 where the other GETs pass 5000 or 30000. The final false matches
			// fetchModel, while downloadPolicy passes true.
			model = HttpUtils.httpGet(context, adUri, null, 0, true, header, true, null, null, 0, false);
			if (model != null && model.getData() != null) {
				adinfos = parseAdInfos(model.getData());
			}
			// The three exception types that are logged are turned into a throw, which only
			// reaches the catch below. Ads parsed before that point are still returned.
			if (model != null && model.getExpType() != -1) {
				int err = model.getExpType();
				if (err == 0) {
					Log.i(TAG, "ConnectTimeoutException");
					throw new Exception();
				} else if (err == 4) {
					Log.i(TAG, "SocketTimeoutException");
					throw new Exception();
				} else if (err == 2) {
					Log.i(TAG, "Exception");
					throw new Exception();
				}
			}
		} catch (Exception e) {
			LogUtils.error("adlog: request page ad fails: " + e.getMessage());
		}
		return adinfos;
	}

}
