/*
 * Plain data holder for one match in a schedule, with public fields for teams, scores, venue,
 * times, live and replay links and the fields filled from the schedule API. getState compares the
 * current time with startTime and endTime, so those strings must hold epoch milliseconds. copyFrom
 * overwrites only some of the fields from another instance.
 */
package com.zalnera.android.data.sports.model;

import com.zalnera.android.network.ParseUtil;

/**
 * 表示赛程中的一场比赛对象
 */
public class CompetitionSchedule {

	public String extraInfo;
	
	public String homeTeam;// 主队
	public String awayTeam;// 客队

	public String homeScore;// 主队比分
	public String awayScore;// 客队比分

	public String round;// 场次
	public String venue;// 场馆
	public String referee;// 裁判

	public String commentator;// 解说员
	public String channel;// 频道
	public String startTime;// 开始时间
	public String endTime; // 结束时间
	public String status; // 状态（字符）
	public String matchTitle;

	public String liveUrl; // 直播链接
	public String replayUrl; // 回看链接
	public boolean hasReplay; // 是否有回看
	public boolean hasLive; // 是否有直播

	public long[] ids; // 频道ID
	public String description; // 描述
	public String remark;
	public String category; // 种类

	public String season; // 赛季
	public String stage; //阶段
	public String group; // 分组
	public int priority; // 优先级
	/** 积分，int型 **/
	public int rank;
	public int sortOrder; // 积分排序需要

	public String detailUrl;
	public String cover;

	// 赛程接口的字段（CompetitionScheduleFetcher 填写）
	public String id; // 比赛ID
	public String title;
	public String hostId; // 主队
	public String hostName;
	public String hostIcon;
	public String hostScore;
	public String hostScorePoint; // 主队附加比分
	public String guestId; // 客队
	public String guestName;
	public String guestIcon;
	public String guestScore;
	public String guestScorePoint;
	public String competitionName; // 赛事
	public String competitionIcon;
	public String cornerMark; // 角标
	public boolean isRecommend;
	public boolean isVersus; // 是否对阵
	public String scheduleMark;
	public String programType;
	public String reserveTitle; // 预约标题
	public String bgImg;
	public int isPay;
	public String outLink;
	public int programPay;
	public int icon; // 图标类型
	public String highlights; // 集锦
	public int vipFlag;
	public String vipInfo;


	/**
	 * Null or empty ids yield 0, so 0 marks the absence of an id.
	 */
	public long getFirstId() {
		return (ids != null && ids.length > 0) ? ids[0] : 0;
	}

	/**
	 * Copies the display fields only, so id, title, the host, guest and other API fields, plus
	 * extraInfo, channel and matchTitle, keep their current values. A null argument changes
	 * nothing.
	 */
	public void copyFrom(CompetitionSchedule other) {
		if (other != null) {
			homeTeam = other.homeTeam;
			awayTeam = other.awayTeam;
			homeScore = other.homeScore;
			awayScore = other.awayScore;
			round = other.round;
			venue = other.venue;
			referee = other.referee;
			commentator = other.commentator;
			startTime = other.startTime;
			endTime = other.endTime;
			status = other.status;

			cover = other.cover;
			detailUrl = other.detailUrl;
			liveUrl = other.liveUrl;
			replayUrl = other.replayUrl;
			hasReplay = other.hasReplay;
			hasLive = other.hasLive;
			description = other.description;
			season = other.season;
			stage = other.stage;
			group = other.group;
			priority = other.priority;
			category = other.category;

			// The array reference is shared, so later changes to its elements show in both
			// objects.
			ids = other.ids;
			rank = other.rank;
			sortOrder = other.sortOrder;
			
			remark = other.remark;
		}
	}

	/**
	 * Both bounds count as PLAYING. With startTime "1000" and endTime "2000", now 999 gives
	 * NOT_STARTED, 1000 and 2000 give PLAYING, and 2001 gives FINISHED.
	 */
	public State getState() {
		long current = System.currentTimeMillis();
		long start = ParseUtil.parseLong(startTime);
		long end = ParseUtil.parseLong(endTime);
		return current < start ? State.NOT_STARTED : current > end ? State.FINISHED
				: State.PLAYING;
	}

	//比赛状态：已经结束，正在进行，尚未开始
	public enum State {
		FINISHED, PLAYING, NOT_STARTED
	}

}
