/*
 * Holds one recommended item as parsed by RecommendTopicHandler; extraData stays null when the
 * item has no extraData object.
 */
package com.zalnera.android.data.personalrecom;

/**
 * 个性化推荐结果中单个推荐条目的数据结构，包含推荐算法、id、评分、标题，以及可能存在也可能不存在的用以辅助UI的额外数据
 */
public class RecommendItem {
	public String algorithm;
	public long id;
	public double score;
	public String title;
	public RecommendExtraData extraData;
}
