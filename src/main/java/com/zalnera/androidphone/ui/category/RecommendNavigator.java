/*
 * Builds a ChannelInfo and a recommendation item for a clicked recommendation and passes them to
 * ChannelDetailHelper.reportRecommendClick, together with the context, a recommendation response,
 * the click index and a source code. The module path uses a response supplied by the caller and
 * the caller's source code. The topic path rebuilds a RecommendResult from the topic's item list
 * and always passes "604" as the source code.
 */
package com.zalnera.androidphone.ui.category;

import android.content.Context;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.model.RecommendResult$RecommendItem;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.data.personalrecom.RecommendTopicItem;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;

import java.util.ArrayList;

/**
 * 点击推荐视频的跳转处理器
 * 
 */
public class RecommendNavigator {

	/**
	 * 如果DlistItem本身含有算法ID，可以通过该方法打开播放页面
	 */
	public static void openDetailFromModule(Context context, RecommendResult response, Module$DlistItem item, int index, String fromModule){
		// The item's string id is parsed to a long, and the channel's vid is then taken from that
		// parsed value, so both objects carry the same number.
		RecommendResult$RecommendItem recommendItem = new RecommendResult$RecommendItem();
		recommendItem.setId(ParseUtil.parseLong(item.id));
		recommendItem.setTitle(item.title);
		recommendItem.setAlgorithm(item.algorithm);
		ChannelInfo info = new ChannelInfo();
		info.setVid(recommendItem.getId());
		info.setTitle(recommendItem.getTitle());
		ChannelDetailHelper.reportRecommendClick(context, info, response, index, recommendItem, fromModule);
	}

	/**
	 * Returns without doing anything when either the topic or the clicked item is null.
	 */
	public static void openDetailFromTopic(Context context, RecommendTopicItem topicItem, int index, com.zalnera.android.data.personalrecom.RecommendItem item){
		if(topicItem==null||item==null){
			return;
		}
		ChannelInfo info = new ChannelInfo();
		info.setVid(item.id);
		info.setTitle(item.title);
		
		RecommendResult response = new RecommendResult();
		// The topic's request UUID is carried in the response's title field, and the number of
		// items in its status field: a topic with 5 items gives status 5.
		response.setTitle(topicItem.requestUUID);

		if (topicItem.recItemList != null) {
			response.setStatus(topicItem.recItemList.size());
			response.setItems(new ArrayList<RecommendResult$RecommendItem>());
			for (int i=0; i<topicItem.recItemList.size(); i++) {
				com.zalnera.android.data.personalrecom.RecommendItem bufferItem = topicItem.recItemList.get(i);
				RecommendResult$RecommendItem recommendItem = new RecommendResult$RecommendItem();
				// A null entry in the topic list still adds an empty recommendation item, so the
				// response keeps the same length and order as the topic list.
				if (bufferItem != null) {
					recommendItem.setId(bufferItem.id);
					recommendItem.setTitle(bufferItem.title);
					recommendItem.setAlgorithm(bufferItem.algorithm);
				}
				response.getItems().add(recommendItem);
			}
		}

		// The clicked item is rebuilt separately from the list copy and becomes the recommendation
		// item passed to the report.
		RecommendResult$RecommendItem recommendItem = new RecommendResult$RecommendItem();
		recommendItem.setId(item.id);
		recommendItem.setTitle(item.title);
		recommendItem.setAlgorithm(item.algorithm);
		
		ChannelDetailHelper.reportRecommendClick(context, info, response, index, recommendItem, "604");
	}
}
