/*
 * Builds preset BipAct events for the player page: a show event and a click event that also
 * records the target page in endPage. Both put the video id in location.
 */
package com.zalnera.android.data.model.bip;

public class BipActFactory {

	/**
	 * 页面显示事件
	 */
	public static BipAct createShowAct(String vid){
		BipAct bipAct = new BipAct();
		bipAct.eventPage = "pptv://page/player";
		bipAct.location = vid;
		bipAct.operate = "show";

		return bipAct;
	}

	/**
	 * 点击事件
	 */
	public static BipAct createClickAct(String vid, String pageName){
		BipAct bipAct = new BipAct();
		bipAct.eventPage = "pptv://page/player";
		bipAct.location = vid;
		bipAct.endPage = pageName;
		bipAct.operate = "clk";
		
		return bipAct;
	}
}
