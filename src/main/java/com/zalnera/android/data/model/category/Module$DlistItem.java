/*
 * A data holder for one list entry in a module. It carries display text, images, corner labels, a
 * link target, timing values and nested sublist items, plus fields the client fills in. It has no
 * logic of its own.
 */
package com.zalnera.android.data.model.category;

import java.util.List;

public class Module$DlistItem extends BaseItemModel{
	private static final long serialVersionUID = 1L;
	public String id;
	public String title;
	public String subTitle;
	public String ptitle;
	public String date;
	public String week;
	public String img;
	public String icon;
	public String cornericon;
	public String overLap;//角标文案 右上

	public String newOverlapLeft;//角标文案 左上
	public String newOverlapRight;//角标文案 右下

	public String link;
	public String target;
	public String placeholder;
	public String address; // 房间号
	public String pid;
	public String source;
	public String clkNum;
	public String algorithm;
	public long starttime;

	public long endtime;
	public long preonline;
	public long offline;
	public String fixed;
	public String iconed;
	/** 子条目列表 用于片花等*/
	public List<Module$DsublistItem> sublist;
	public boolean adCover;

	public String newCornerText;
	public String newCornerTextColor;
	public String newCornerBgColor;
	//以下字段需要前端本地根据跳转链接计算，disable置灰
	public VideoInfo info;
	public boolean isLocked;
	//是否展示modle 右上红点
	public boolean isShowRedDot;
	public boolean unicomConfig;
	public boolean cldctrlConfig;//云点播控

	@Override
	public String toString() {
		// Returns null instead of a description, so string concatenation with this object yields
		// "null".
		return null;
	}
}
