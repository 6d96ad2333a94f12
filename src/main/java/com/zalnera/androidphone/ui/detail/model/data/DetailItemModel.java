/*
 * Serializable list entry that pairs an int type code, one of the TYPE_ constants, with an untyped
 * data payload. The CommentItem accessors (getCommentType, getCommentData and their setters) read
 * and write the same two fields as getType, getData and their setters, so either pair can fill an
 * item that the other reads.
 */
package com.zalnera.androidphone.ui.detail.model.data;

import com.zalnera.android.data.commentsv3.model.CommentItem;

import java.io.Serializable;

public class DetailItemModel implements  CommentItem,Serializable {
	/**
	 * 默认
	 */
	public static final int TYPE_DEFAULT = 0;
	/**
	 * 运营位
	 */
	public static final int TYPE_OPERATORS = 1;
	/**
	 * 简介
	 */
	public static final int TYPE_BRIEF = 2;
	/**
	 * 简介
	 */
	public static final int TYPE_BRIEF_MOVIE = 3;
	/**
	 * 剧集（竖向）
	 */
	public static final int TYPE_SERIALS_VERTICAL = 4;
	/**
	 * 剧集（横向合集型）
	 */
	public static final int TYPE_SERIALS_HORIZONTAL = 5;
	/**
	 * 专辑（竖向分类型）
	 */
	public static final int TYPE_RECOMMEND_VERTICAL = 6;
	/**
	 * 专辑（横向分类型）
	 */
	public static final int TYPE_RECOMMEND_HORIZONTAL = 7;
	/**
	 * 评论
	 */
	public static final int TYPE_COMMENT = 8;
	/**
	 * 精彩看点
	 */
	public static final int TYPE_FEAYURE = 9;
	/**
	 * 优惠
	 */
	public static final int TYPE_PROMOTION = 10;
	/**
	 * 节目信息
	 */
	public static final int TYPE_BRIEF_SHORT = 11;
	/**
	 * 短视频类别-横向文字
	 */
	public static final int TYPE_SERIALS_HORIZONTAL_TEXT = 12;
	/**
	 * 短视频类别-横向数字
	 */
	public static final int TYPE_SERIALS_HORIZONTAL_NUM = 13;
	/**
	 * 花絮
	 */
	public static final int TYPE_TITBIT = 14;

	/**
	 * 评论列表头 {热门评论|最新评论}
	 */
	public static final int TYPE_COMMENT_TITLE = 15;
	/**
	 * 明星
	 */
	public static final int TYPE_STAR = 16;
	/**
	 * 同演员的其他影片相关推荐
	 */
	public static final int TYPE_CATEGOTY_RECOMMEND = 17;
	/**
	 * 歌曲
	 */
	public static final int TYPE_SONG = 18;
	/**
	 * 社区投票
	 */
	public static final int TYPE_TOPIC_VOTE = 19;
	/**
	 * 社区话题
	 */
	public static final int TYPE_TOPIC_RECOMMEND = 20;
	/**
	 * 短视频:系列
	 */
	public static final int TYPE_RECOMMEND_SERIES = 21;
	/**
	 * 短视频:促销(图片)
	 */
	public static final int TYPE_PROMOTION_IMAGE = 22;
	/**
	 * 短视频:促销(图片和文字)
	 */
	public static final int TYPE_PROMOTION_IMAGE_TEXT = 23;
	/**
	 * 短视频:促销（文字）
	 */
	public static final int TYPE_PROMOTION_TEXT = 24;
	/**
	 * 热门评论头部
	 */
	public static final int TYPE_HOT_COMMENT_TITLE = 25;

	/**
	 * 最新评论头部
	 */
	public static final int TYPE_NEW_COMMENT_TITLE = 26;

	/**
	 * 空评论头部
	 */
	public static final int TYPE_NULL_COMMENT_TITLE = 27;


	/**
	 * 数据类型
	 */
	private int type = 0;
	/**
	 * 数据内容
	 */
	private Object data;

	/**
	 * Java deserialization rejects a stream whose serialVersionUID differs, so previously
	 * serialized items stay readable only while this value is unchanged.
	 */
	private static final long serialVersionUID = 3322863847338178677L;

	/**
	 * Leaves type at 0, which equals TYPE_DEFAULT, and data null.
	 */
	public DetailItemModel() {
	}

	/**
	 * There is no range check, so any int is stored, including codes beyond the listed constants.
	 */
	public DetailItemModel(int type) {
		this.type = type;
	}

	/**
	 * Returns the same field as getData, typed only as Object.
	 */
	public Object getCommentData() {
		return data;
	}

	@Override
	public int getCommentType() {
		return type;
	}

	/**
	 * 数据内容
	 */
	public Object getData() {
		return data;
	}

	/**
	 * 数据类型
	 */
	public int getType() {
		return type;
	}
	/**
	 * Overwrites the payload that setData also writes.
	 */
	@Override
	public void setCommentData(Object commentData) {
		this.data = commentData;
	}

	/**
	 * Overwrites the type code shared with setType, so a change through the comment interface also
	 * changes getType.
	 */
	@Override
	public void setCommentType(int commentType) {
		this.type = commentType;
	}

	/**
	 * 数据内容
	 */
	public void setData(Object data) {
		this.data = data;
	}

	/**
	 * 数据类型
	 */
	public void setType(int type) {
		this.type = type;
	}
	@Override
	public String toString() {
		return null;
	}
}
