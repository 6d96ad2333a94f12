/*
 * Serializable push content passed to the dialog activity. Type 1 shows no dialog, type 3 opens an
 * on-demand channel and type 4 a live stream; play adds a play button.
 */
package com.zalnera.androidphone.push2;

import com.zalnera.android.data.model.BaseModel;

/**
 * 推送内容
 */
public class PushInfo extends BaseModel {
	public String newsTitle;
	public String newsBody;
	public String url;
	public long channelid;
	public String entertainment_chid;
	public String videoid;//点播影片id
	
	public String id;
	public int type;//区分点播和直播的标识符
	public String indate;//截止日期

	public int ring;
	public boolean vibration;
	public boolean play;
	public boolean bright;
	
	//是否上报服务器
	public boolean notify_server;

}
