/*
 * Turns a play link in the intent's data URI into the right native screen, without showing any UI
 * of its own. onCreate checks the URI with isPptvPlayLink and rebuilds it through buildJumpUrl so
 * missing parameters get defaults. It then routes: a sports extra goes to PageLinkRouter, playmode
 * 1 opens VideoPlayerFragmentActivity, and playmodes 2 and 3 open VodDetailActivity for type ppvod
 * or TVStationDetailActivity for any other type. The activity finishes on every path, including
 * links it does not recognise.
 */
package com.zalnera.androidphone.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.LiveList.LiveVideo;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.detail.VodDetailActivity;
import com.zalnera.androidphone.ui.live.TVStationDetailActivity;
import com.zalnera.androidphone.utils.PageLinkRouter;
import com.zalnera.androidphone.utils.UrlParamUtils;

import java.net.URLDecoder;
import java.net.URLEncoder;

public class WebJumpProxyActivity extends BaseActivity {

	/**
	 * 记录webview -> 播放器跳转事件
	 */
	private static void logPlayLink(final Context context, final Uri uri, final String requestFrom) {
		if (uri != null) {
			int playMode = ParseUtil.parseInt(uri.getQueryParameter("playmode"), 1);
			int viewFrom = ParseUtil.parseInt(uri.getQueryParameter("viewfrom"), -1);
			String playHead = "";
			// playmode defaults to 1. Only 3 maps to the fullscreen player link; every other value
			// maps to halfscreen.
			if (playMode == 3) {
				playHead = "pptv://page/player/fullscreen";
			} else {
				playHead = "pptv://page/player/halfscreen";
			}

			// The link is only written to the log; nothing is started from it.
			final String playUrl = playHead + "?" + uri.getQuery();
			LogUtils.info("zhoukai == > play link from webview = " + playUrl);
		}
	}

	/**
	 * 判定是否是点播/直播URL
	 * 
	 * 1、extra中是体育直播链接时直接通过
	 * 2、scheme是pptv时，sid、vid、channel_id不能全为空
	 * 3、type参数不能为空
	 * 
	 * @param uri
	 */
	public static boolean isPptvPlayLink(Uri uri) {
		if (uri == null)
			return false;

		// When the extra parameter is absent, decode receives null and throws, so extras ends up
		// null; isSportsLink treats null as not a sports link.
		String extras = "";
		try {
			extras = uri.getQueryParameter("extra");
			extras = "?" + URLDecoder.decode(extras, "UTF-8");
		} catch (Exception e) {
			LogUtils.error("extras decode error => " + e, e);
		}
		if (isSportsLink(extras)) {
			return true;
		}

		String sid = uri.getQueryParameter("sid");
		String vid = uri.getQueryParameter("vid");
		String channelId = uri.getQueryParameter("channel_id");
		// Only the pptv scheme needs one of sid, vid or channel_id; links with other schemes pass
		// with just a type.
		if ("pptv".equalsIgnoreCase(uri.getScheme()) && sid == null && vid == null && channelId == null) {
			return false;
		}

		// Apart from the sports case, a type parameter is required.
		return uri.getQueryParameter("type") == null ? false : true;
	}

	private boolean handleSpecialActivity(Uri uri, String extras) {
		boolean isHandled = false;
		if (uri != null && !TextUtils.isEmpty(extras)) {
			String activity = UrlParamUtils.getQueryValue(extras, "activity");
			// The singtofame activity is only logged. Returning true makes onCreate start no
			// screen for it.
			if ("singtofame".equals(activity)) {
				logPlayLink(this, uri, activity);
				isHandled = true;
			}
		}
		return isHandled;
	}

	private static boolean isSportsLink(String extras) {
		boolean ret = false;
		if (!TextUtils.isEmpty(extras)) {
			String activity = UrlParamUtils.getQueryValue(extras, "activity");
			String csid = UrlParamUtils.getQueryValue(extras, "csid");
			// Both activity=sports and a non-empty csid are required in the decoded extra.
			if ("sports".equals(activity) && !TextUtils.isEmpty(csid)) {
				ret = true;
			}
		}
		return ret;
	}

	private String buildJumpUrl(Uri uri) {
		String host = uri.getHost() == null ? "" : uri.getHost();
		String path = uri.getPath() == null ? "" : uri.getPath();
		StringBuilder url = new StringBuilder(uri.getScheme() + "://" + host + path + "?");
		// cp defaults to 1, and playmode is written back as the parsed number, defaulting to 1.
		url.append("cp".concat("=").concat(uri.getQueryParameter("cp") == null ? "1" : uri.getQueryParameter("cp")));
		url.append("&").append("playmode".concat("=")
				.concat(ParseUtil.parseInt(uri.getQueryParameter("playmode"), 1) + ""));
		url.append("&").append("type").append("=").append(uri.getQueryParameter("type"));

		String sid = uri.getQueryParameter("sid");
		String vid = uri.getQueryParameter("vid");
		String channel_id = uri.getQueryParameter("channel_id");
		String video_id = uri.getQueryParameter("video_id");
		// sid and vid win when either is present. Only when both are absent are channel_id and
		// video_id copied under the names sid and vid, so ?channel_id=5&video_id=9 becomes
		// &sid=5&vid=9.
		if (sid != null || vid != null) {
			if (sid != null)
				url.append("&").append("sid".concat("=").concat(sid));
			if (vid != null)
				url.append("&").append("vid".concat("=").concat(vid));
		} else {
			if (channel_id != null)
				url.append("&").append("sid".concat("=").concat(channel_id));
			if (video_id != null)
				url.append("&").append("vid".concat("=").concat(video_id));
		}

		// viewfrom defaults to 26, so the rebuilt URI always carries a viewfrom.
		String viewfrom = uri.getQueryParameter("viewfrom") == null ? "26" : uri.getQueryParameter("viewfrom");
		url.append("&").append("viewfrom".concat("=").concat(viewfrom));

		// getQueryParameter returns decoded values, so these free-form values are encoded again
		// before being appended. The id parameters above are appended as read.
		String source = uri.getQueryParameter("source");
		if (source != null) {
			url.append("&").append("source".concat("=").concat(URLEncoder.encode(source)));
		}

		String start_pos = uri.getQueryParameter("start_pos");
		if (start_pos != null) {
			url.append("&").append("start_pos".concat("=").concat(URLEncoder.encode(start_pos)));
		}

		String ruLink = uri.getQueryParameter("ru");
		if (ruLink != null) {
			url.append("&").append("ru".concat("=").concat(URLEncoder.encode(uri.getQueryParameter("ru"))));
		}

		String zt = uri.getQueryParameter("zt");
		if (zt != null) {
			url.append("&").append("zt".concat("=").concat(URLEncoder.encode(uri.getQueryParameter("zt"))));
		}

		String extras = uri.getQueryParameter("extra");
		if (extras != null) {
			url.append("&").append("extra".concat("=").concat(URLEncoder.encode(uri.getQueryParameter("extra"))));
		}

		return url.toString();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Intent intent = getIntent();
		Uri uri = intent.getData();
		if (uri != null) {
			LogUtils.info("intent = " + uri.toString());
		}
		if (isPptvPlayLink(uri)) {
			String url = buildJumpUrl(uri);
			// Everything after this except userfrom reads the rebuilt URI, so it sees the
			// defaults filled in above.
			uri = Uri.parse(url);
			LogUtils.info("jumpurl:" + url);
			String extras = "";

			try {
				// buildJumpUrl re-encoded the extra, so decoding here yields the original value,
				// prefixed with ? as in isPptvPlayLink.
				extras = uri.getQueryParameter("extra");
				extras = "?" + URLDecoder.decode(extras, "UTF-8");
			} catch (Exception e1) {
				LogUtils.error("extras decode error => " + e1, e1);
			}

			// A sports link opens a native halfscreen item whose link is that player path plus the
			// decoded extra query. It finishes and returns at once, so it never reaches the finish
			// at the end.
			if (isSportsLink(extras)) {
				int viewfrom = -1;
				try {
					viewfrom = ParseUtil.parseInt(uri.getQueryParameter("viewfrom"), -1);
				} catch (Exception e) {
					LogUtils.error("isSportsLivePlay error => " + e, e);
				}

				Module$DlistItem dlistItem = new Module$DlistItem();
				dlistItem.link = "pptv://page/player/halfscreen" + extras;
				dlistItem.target = "native";
				PageLinkRouter.handleNativeItem(this, dlistItem, viewfrom);

				finish();
				return;
			}

			int playMode = ParseUtil.parseInt(uri.getQueryParameter("playmode"), 1);

			// view_from is 62 when the original intent carries userfrom, and 26 otherwise. Below,
			// 26 is replaced by the link's own viewfrom: no userfrom with viewfrom=7 gives 7,
			// while any userfrom gives 62.
			int view_from = 62;
			String userfrom = intent.getData().getQueryParameter("userfrom");
			if (TextUtils.isEmpty(userfrom)) {
				view_from = 26;
			}

			switch (playMode) {
				case 1:
					final Intent intentwc = new Intent();
					intentwc.setClass(getApplicationContext(), VideoPlayerFragmentActivity.class);
					// Playmode 1 hands the whole rebuilt URL to the player as playlink.
					intentwc.putExtra("playlink", url);
					startActivity(intentwc);
					break;
				case 2:
				case 3:
					String type = uri.getQueryParameter("type");
					String sid = uri.getQueryParameter("sid");
					String vid = uri.getQueryParameter("vid");
					// A handled special activity breaks out without starting a screen; the finish
					// at the end still runs.
					if (handleSpecialActivity(uri, extras)) {
						break;
					}

					if ("ppvod".equals(type)) {
						// 跳转点播
						final Intent detailIntent = new Intent(getApplicationContext(), VodDetailActivity.class);
						detailIntent.putExtra("playlink", url);
						// vid becomes the channel id, defaulting to 0. sid falls back to vid and
						// is set as site id only when positive.
						ChannelInfo detail = new ChannelInfo(ParseUtil.parseLong(vid, 0));
						long sidTemp = ParseUtil.parseLong(sid == null ? vid : sid);
						if (sidTemp > 0)
							detail.setSiteid(sidTemp);
						detailIntent.putExtra("detail", detail);
						detailIntent.putExtra("view_from", view_from == 26 ? ParseUtil.parseInt(uri.getQueryParameter("viewfrom")) : view_from);
						if (uri.getQueryParameter("ru") != null) {
							detailIntent.putExtra("ru_link", uri.getQueryParameter("ru"));
						}
						if (uri.getQueryParameter("zt") != null) {
							detailIntent.putExtra("zt", uri.getQueryParameter("zt"));
						}
						// Playmode 3 sends show_player 0, and playmode 2 sends 1.
						if (playMode == 3)
							detailIntent.putExtra("show_player", 0);
						else
							detailIntent.putExtra("show_player", 1);
						startActivity(detailIntent);
					} else {
						// Every type other than ppvod lands on the TV station screen.
						final Intent detailIntent = new Intent(getApplicationContext(), TVStationDetailActivity.class);
						detailIntent.putExtra("playlink", url);
						LiveVideo liveVideo = new LiveVideo();
						// The live video id comes from sid, or from vid when sid is absent.
						liveVideo.setVid(ParseUtil.parseInt(sid != null ? sid : vid));
						detailIntent.putExtra("video", liveVideo);
						detailIntent.putExtra("view_from", view_from == 26 ? ParseUtil.parseInt(uri.getQueryParameter("viewfrom")) : view_from);
						if (uri.getQueryParameter("ru") != null) {
							detailIntent.putExtra("ru_link", uri.getQueryParameter("ru"));
						}
						if (uri.getQueryParameter("zt") != null) {
							detailIntent.putExtra("zt", uri.getQueryParameter("zt"));
						}
						if (playMode == 3)
							detailIntent.putExtra("show_player", 0);
						else
							detailIntent.putExtra("show_player", 1);
						startActivity(detailIntent);
					}
					break;
				// Any other playmode starts nothing, and the activity just finishes.
				default:
					break;
			}
		}
		finish();
	}

}
