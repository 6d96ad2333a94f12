/*
 * Holds the data for one recommended cell and builds its display text. Most fields are plain
 * values that pass through setters. The derived getters walk epgCatas, the category list.
 * setEpgCatas sorts that list and sets firstCata from it, so categories must be set through that
 * setter for firstCata to be filled. getMaskText also reads vt, duration, updateTo, videoStatus
 * and extraScore, so those should be set before it is called.
 */
package com.zalnera.android.data.model;

import android.text.TextUtils;

import com.zalnera.android.data.wonderful.BaseVisibilityVideoItem;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/*
 * 每个单元格的推荐内容
 */
public class RecommendResult$RecommendItem extends BaseVisibilityVideoItem {
	private String algorithm;// 算法
	private int years; // 年份
	private String reason;
	private int icon;
	private double score;
	private String extraScore;
	
	private String title;
	private long id;// 唯一标识

	private String videoPic;
	private String coverPic;

	private String updateTo; // 当前集号
	private int duration;// 长度
	
	private int isPay ;// 是否收费
	private int isVip ; // 是否vip专享
	
	/**
	 * getMaskText also treats 4 as still updating, which shows 更新至N集.
	 */
	private int videoStatus;// 3为完结

	private int virtualStatus;// 虚拟内容状态
	/**
	 * Chooses the mask format in getMaskText: 3 shows a duration and 21 shows an episode count.
	 */
	private int vt;

	private List<Map<String, String>> actors; // 主演信息
	private List<Map<String, String>> directors; // 导演信息
	private List<String> tags;// 标签
	private List<String> areas; // 地区
	private List<SortableItem> epgCatas;// EPG分类
	/**
	 * Set only by setEpgCatas; it has no setter of its own.
	 */
	private String firstCata;// 第一个分类
	private long views; // 观看次数

	private int bkType;
	private int contentType;

	private String reasonTitle;
	private int reasonId;
	private double vipPrice;

	public List<Map<String, String>> getActors() {
		return actors;
	}

	public String getAlgorithm() {
		return algorithm;
	}

	public List<String> getAreas() {
		return areas;
	}

	public int getBkType() {
		return bkType;
	}

	/**
	 * Adds each non-empty name with a space in front, and the final trim drops the leading space,
	 * so names A, empty, B give "A B"; a null or empty list gives "".
	 */
	public String getCataText() {
		String s = "";
		if (epgCatas != null && epgCatas.size() != 0) {
			for (int i = 0; i < epgCatas.size(); i++) {
				String epgName = epgCatas.get(i).name;
				s += TextUtils.isEmpty(epgName) ? "" : " " + epgName;
			}
			s = s.trim();
		}
		return s;
	}

	public int getContentType() {
		return contentType;
	}

	public String getCoverPic() {
		return coverPic;
	}

	public List<Map<String, String>> getDirectors() {
		return directors;
	}

	public int getDuration() {
		return duration;
	}

	public List<SortableItem> getEpgCatas() {
		return epgCatas;
	}

	public String getExtraScore() {
		return extraScore;
	}

	public String getFirstCata() {
		return firstCata;
	}

	public int getIcon() {
		return icon;
	}

	public long getId() {
		return id;
	}

	public int getIsPay() {
		return isPay;
	}

	public int getIsVip() {
		return isVip;
	}

	/**
	 * Entries are read in list order. An order-1 entry overwrites the result and the loop goes on,
	 * while the first entry of any other order whose name is not 其他 wins and stops the loop. For
	 * example [order 1 "Film", order 2 "Comedy"] gives "Comedy", and a list holding only order-1
	 * entries gives the name of the last one.
	 */
	public String getLabel() {
		String reason = "";
		if (epgCatas != null && epgCatas.size() != 0) {
			for (int i = 0; i < epgCatas.size(); i++) {
				SortableItem category = epgCatas.get(i);
				if (category.order == 1) {
					// 第一位为主分类
					reason = category.getName();
				} else {
					if (!"其他".equals(category.getName())) {
						reason = category.getName();
						break;
					}
				}
			}

			if ("".equals(reason)) {
				reason = "";
			}
		}
		return reason;
	}

	/**
	 * Any vt other than 3 or 21 on a non-movie gives "".
	 */
	public String getMaskText() {
		// 处理遮罩：电影显示评分，vt为3显示时长，vt为21显示集数
		String mask = "";

		if (isMovie()) {
			// The score is shown only when it parses above zero; otherwise the mask stays empty.
			mask = ParseUtil.parseDouble(extraScore) > 0 ? extraScore: "";
		} else if (vt == 3) {
			// 显示时长
			if (duration > 0) {
				// duration is multiplied by 1000 before formatting.
				mask = TimeUtil.stringForHMS(duration * 1000);
			}
		} else if (vt == 21) {
			if (TextUtils.isDigitsOnly(updateTo)) {
				// A numeric count must be positive, and then videoStatus 3 gives "12集全" for
				// updateTo "12" and 4 gives "更新至12集"; any other status leaves the mask empty.
				if (ParseUtil.parseInt(updateTo, 0) > 0) {
					// 判断是否完结
					if (videoStatus == 3) {
						mask = updateTo + "集全";
					} else if (videoStatus == 4) {
						mask = "更新至" + updateTo + "集";
					}
				}
			} else {
				// Non-numeric updateTo text is shown unchanged.
				mask = updateTo;
			}
		}
		return mask;
	}

	public String getReason() {
		return reason;
	}

	public int getReasonId() {
		return reasonId;
	}

	public String getReasonTitle() {
		return reasonTitle;
	}

	public double getScore() {
		return score;
	}

	/**
	 * 显示内容标题头
	 */
	public String getSimpleTitle() {
		// title must be set first. Each hyphen gets spaces around it and the 【 and 】 brackets
		// become spaces, so "A-B【C】" becomes "A - B C ".
		return title.replaceAll("-", " - ").replaceAll("【", " ")
				.replaceAll("】", " ");
	}

	/**
	 * 获取次要分类
	 */
	public String getSubCataText() {
		String s = "";
		if (epgCatas != null && epgCatas.size() != 0) {
			String si = "";
			for (SortableItem category : epgCatas) {
				// This filters on id, not order. si is empty before the first match, so there is
				// no leading comma; for example ids 1, 2, 5 named X, Y, Z give "Y,Z".
				if (category.id > 1 && !TextUtils.isEmpty(category.name)) {
					// 获取标签的name属性
					s += si + category.name;
					si = ",";
				}
			}
			s = s.trim();
		}
		return s;
	}

	/**
	 * 获取最多两个标签
	 */
	public List<SortableItem> getSubEpgCate() {
		// Returns null for a null or empty list. Otherwise it returns up to two named order-2
		// entries in list order, and only when there are none does it fall back to up to two named
		// order-1 entries; the result can still be empty.
		List<SortableItem> list = null;
		if (epgCatas != null && epgCatas.size() != 0) {
			list = new ArrayList<SortableItem>();
			// 首先解析出二级标签，
			for (SortableItem category : epgCatas) {
				if (list.size() == 2) {
					break;
				}
				if (category.order == 2 && !TextUtils.isEmpty(category.name)) {
					list.add(category);
				}
			}
			// 如果没有二级标签，则取一级标签
			if (list.isEmpty()) {
				for (SortableItem category : epgCatas) {
					if (list.size() == 2) {
						break;
					}
					if (category.order == 1 && !TextUtils.isEmpty(category.name)) {
						list.add(category);

					}
				}
			}
		}
		return list;
	}

	public List<String> getTags() {
		return tags;
	}

	public String getTitle() {
		return title;
	}

	public String getUpdateTo() {
		return updateTo;
	}

	public String getVideoPic() {
		return videoPic;
	}

	public int getVideoStatus() {
		return videoStatus;
	}

	public long getViews() {
		return views;
	}

	public double getVipPrice() {
		return vipPrice;
	}

	public int getVirtualStatus() {
		return virtualStatus;
	}

	public int getVt() {
		return vt;
	}

	public int getYears() {
		return years;
	}

	// 判断是否为电影
	public boolean isMovie() {
		// True when any entry has both order 1 and id 1; getMaskText uses this to show the score
		// instead of a duration or count.
		if (epgCatas != null && epgCatas.size() != 0) {
			for (int i = 0; i < epgCatas.size(); i++) {
				SortableItem category = epgCatas.get(i);
				// 一级标签电影
				if (category.order == 1 && category.id == 1) {
					return true;
				}
			}
		}
		return false;
	}

	public void setActors(List<Map<String, String>> actors) {
		this.actors = actors;
	}

	public void setAlgorithm(String algorithm) {
		this.algorithm = algorithm;
	}

	public void setAreas(List<String> areas) {
		this.areas = areas;
	}

	public void setBkType(int bkType) {
		this.bkType = bkType;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public void setCoverPic(String coverPic) {
		this.coverPic = coverPic;
	}

	public void setDirectors(List<Map<String, String>> directors) {
		this.directors = directors;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setEpgCatas(List<SortableItem> epgCatas) {
		this.epgCatas = epgCatas;
		if (epgCatas != null) {
			// The stored field is the caller's list object, so this sort reorders the caller's
			// list too.
			Collections.sort(this.epgCatas);
			boolean isFirstCata = true;
			// The first order-3 name wins and ends the loop. An order-2 name seen earlier is
			// overwritten by it, and when there is no order-3 entry the first order-2 name stays.
			// A null list, or one with neither order, leaves firstCata at its previous value.
			for (SortableItem category : epgCatas) {
				if (category.getOrder() == 3) {
					firstCata = category.getName();
					break;
				}
				if (category.getOrder() == 2 && isFirstCata) {
					isFirstCata = false;
					firstCata = category.getName();
				}
			}
		}
	}

	public void setExtraScore(String extraScore) {
		this.extraScore = extraScore;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setIsPay(int isPay) {
		this.isPay = isPay;
	}

	public void setIsVip(int isVip) {
		this.isVip = isVip;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setReasonId(int reasonId) {
		this.reasonId = reasonId;
	}

	public void setReasonTitle(String reasonTitle) {
		this.reasonTitle = reasonTitle;
	}

	public void setScore(double score) {
		this.score = score;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUpdateTo(String updateTo) {
		this.updateTo = updateTo;
	}

	public void setVideoPic(String videoPic) {
		this.videoPic = videoPic;
	}

	public void setVideoStatus(int videoStatus) {
		this.videoStatus = videoStatus;
	}

	public void setViews(long views) {
		this.views = views;
	}

	public void setVipPrice(double vipPrice) {
		this.vipPrice = vipPrice;
	}

	public void setVirtualStatus(int virtualStatus) {
		this.virtualStatus = virtualStatus;
	}

	public void setVt(int vt) {
		this.vt = vt;
	}

	public void setYears(int years) {
		this.years = years;
	}

	@Override
	public String toString() {
		// Returns an empty string, so logging an item shows none of its fields.
		return "";
	}

}
