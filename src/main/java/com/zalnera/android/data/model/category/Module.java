/*
 * Holds one page module: its ids, titles, link and display count, and three entry lists. The lists
 * are typed List<? extends BaseModel>, so they can be read but not added to without a cast. It
 * also carries ad position and ad info, a recommendation result and the index of the group being
 * queried.
 */
package com.zalnera.android.data.model.category;

import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.RecommendResult;

import java.util.List;

/**
 * Class containing a module TAG data.
 */

public class Module extends BaseModel {
	private static final long serialVersionUID = 1L;
	public Object nativeAdController;

	public String moudleId;
	public String templateId;
	public String uuid;
	public String address;
	public String title;
	public String subTitle;
	public String img;
	public String link;
	public String icon;
	public String target;
	public String source;
	public int itemsize; // 显示个数
	public String showslogan; // 标题右边
	public List<? extends BaseModel> list;
	public List<? extends BaseModel> otherList; //其他
	public List<? extends BaseModel> linkList; //链接列表
	public String showcount;
	public BaseModel model;
	public float scale;

	public String fixed;
	public String skin; // 皮肤
	public String adPosId;
	public AdInfo adInfo;

	public RecommendResult recomResult;
	public int currentGroup = 0; // 当前查询的第几组的数据

	@Override
	public String toString() {
		return null;
	}
}
