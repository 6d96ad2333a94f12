/*
 * Holds one synced playback record: video and episode ids, play position and duration, timestamps,
 * device and user, and many display and state fields. toJson builds its JSON form, converting
 * modifyTime through SyncRequestHelper.fileTimeToMillis and choosing one layout when isLocalItem
 * is set and another otherwise; toString lists most fields for logs.
 */
package com.zalnera.android.data.model;

import com.zalnera.android.data.sync.SyncRequestHelper;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import org.json.JSONObject;

public class SyncItem {
	public SyncItem() {
	}

	public String localId;

	public String uuid;

	public String device; // 来源设备

	public String deviceHistory;

	public String id;

	public String videoClassify;

	public String name; // 视频名字

	public String subName; // 子节目名字

	public String subId;

	public long pos; // 播放位置

	public long duration; // 播放总时长

	public long modifyTime; // 修改时间

	public int bt;// bit rate

	public int property;

	/**
	 * videoType defaults to "3", which toJson sends as VideoType unless it is changed.
	 */
	public String videoType = "3";

	public String mode = "1";

	@Deprecated
	public int dirty;

	@Deprecated
	public int deleted;

	public int disableDownload; // 禁止下载

	public String user;

	public String type;

	public String picInfo;

	public boolean isFilePlay = false;

	public int syncStatus = 0;

	public String videoUrl;

	public boolean isAddToDelList;

	public boolean isLocalItem = false;

	public int ft;

	public int cataId;

	public String customId;

	public String version;

	public String vId;

	public int vt;

	public String vsValue;

	public String vsTitle;

	public String act;

	public String catalog;

	public int updated;

	public String fixupdate;

	public String mark;

	public int state;

	// 本地记录的行 id 和云端列表 id（同步库用）
	public String _id;

	public String clId = "0"; // 0 when the record belongs to no list; the recent queries skip only list 211118

	public String extraInfo; // 节目的分类 id

	public boolean negativePos; // 播放位置为负（已看完）

	public String playlinkId; // 播放的分集 vid

	public String sloturl; // 节目图片

	public int totalState; // 总集数

	/**
	 * Local items send subId as VId and the negated position as siteid, so pos 120 gives "-120",
	 * with Pos and Duration forced to "0". Other items send SubId as subId when it parses above 0
	 * and id otherwise, siteid as the number 0, and pos and duration as strings. A failure inside
	 * is logged and the partly filled object is returned; a null id or videoClassify leaves its
	 * key out, since JSONObject.put removes a name given null.
	 */
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("_mt", SyncRequestHelper.fileTimeToMillis(this.modifyTime) + "");
			json.put("Id", this.id);
			if (isLocalItem) {
				json.put("VId", this.subId);
				json.put("siteid", (0 - this.pos) + "");
				json.put("Pos", "0");
				json.put("Duration", "0");
			} else {
				if(ParseUtil.parseLong(this.subId, 0) > 0){
					json.put("SubId", this.subId);
				}else{
					json.put("SubId", this.id);
				}
				json.put("siteid", 0);
				json.put("Pos", this.pos + "");
				json.put("Duration", this.duration + "");
			}

			json.put("channelType", videoClassify);

			json.put("VideoType", videoType);

			json.put("Bt", bt);
		} catch (Exception e) {
			LogUtils.error("jdoe SyncItem convert to json error",e);
		}
		return json;
	}

	@Override
	public String toString() {
		// localId is printed under the label _id; the _id field itself does not appear.
		return "SyncItem [_id=" + localId + ", uuid=" + uuid + ", device="
				+ device + ", deviceHistory=" + deviceHistory + ", id=" + id
				+ ", videoClassify=" + videoClassify 
				+ ", name=" + name + ", subName=" + subName + ", subId="
				+ subId + ", pos=" + pos + ", duration=" + duration
				+ ", modifyTime=" + modifyTime + ", property=" + property
				+ ", videoType=" + videoType + ", mode=" + mode + ", dirty="
				+ dirty + ", deleted=" + deleted + ", user=" + user + ", type="
				+ type + ", picInfo=" + picInfo + ", isFilePlay=" + isFilePlay
				+ ", videoURL=" + videoUrl + ", isAddToDelList="
				+ isAddToDelList + ", bt=" + bt + ", disableDownload="
				+ disableDownload + ", ft=" + ft + ", version=" + version
				+ ", vId=" + vId + ", vt=" + vt + ", vsValue=" + vsValue
				+ ", vsTitle=" + vsTitle + ", act=" + act + ", catalog="
				+ catalog + ", updated=" + updated + ", fixupdate=" + fixupdate
				+ ", mark=" + mark + ", state=" + state + ", syncStatus="
				+ syncStatus + ", cataId=" + cataId + "]"; 
	}
}
