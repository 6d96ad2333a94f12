package com.zalnera.p2p;

import java.net.URLEncoder;
import java.util.GregorianCalendar;

public class P2PEngineUtil {

	public static String getP2pUrl(String raw){
		String playLink = "";
		String type = "ppvod";
		String mPlayUrl = raw;
		if (mPlayUrl.startsWith("ppvod://")) {
			mPlayUrl = mPlayUrl.replace("ppvod://", "");
		}
		if (mPlayUrl.startsWith("zalnera://")) {
			type = "zalnera";
			mPlayUrl = mPlayUrl.replace("zalnera://", "");
		}
		if (mPlayUrl.startsWith("zalnera2://")) {
			type = "zalnera2";
			mPlayUrl = mPlayUrl.replace("zalnera2://", "");
		}
		// playLink repeats the same stripping on raw, so it matches mPlayUrl before the query is
		// added.
		playLink = raw;
		if (playLink.startsWith("ppvod://")) {
			playLink = playLink.replace("ppvod://", "");
		}
		if (playLink.startsWith("zalnera://")) {
			playLink = playLink.replace("zalnera://", "");
		}
		if (playLink.startsWith("zalnera2://")) {
			playLink = playLink.replace("zalnera2://", "");
		}
		playLink += "?t=";
		playLink += new GregorianCalendar().getTimeInMillis();
		playLink += "&bwtype=";
		playLink += "2"; // bandWidthType
		String playUrl = String.format(
				"rtsp://127.0.0.1:5054/play?format=rtp-es&type=%s&playlink=%s",
				type, URLEncoder.encode(playLink));
		return playUrl;
	}
}
