/*
 * Shows a titled horizontal list of recommended videos backed by an adapter that is given this
 * view. setData inflates the layout and creates the adapter, then bindData swaps in the module's
 * items and title and notifies the adapter. Item clicks go through openDetail, and like actions go
 * through requestItemStatus to a background task.
 */
package com.zalnera.androidphone.ui.usercenter.recommend;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.model.RecommendResult$RecommendItem;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.horizontallistview.HListView;
import com.zalnera.androidphone.layout.template.views.BaseView;
import com.zalnera.androidphone.ui.detail.VodDetailActivity;
import com.zalnera.androidphone.ui.detail.layout.serials.DownloadStartListener;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UserMineTheaterView extends BaseView {

	private HListView listView;
	private TextView titleView;
	private UserMineTheaterAdapter adapter;
	private Module module;
	/**
	 * Starts as an empty list; bindData replaces it with the module's items.
	 */
	List<RecommendResult$RecommendItem> items = new ArrayList<RecommendResult$RecommendItem>();
	/**
	 * detailInfo and recommendResult are created on the first click and refilled on each later
	 * one.
	 */
	private ChannelDetailInfo detailInfo;
	private RecommendResult recommendResult;

	public UserMineTheaterView(Context context, String swipeKey) {
		super(context, swipeKey);
	}

	/**
	 * 解析itemsInfo字符串并拼装
	 *
	 * @param itemsInfo
	 * @return
	 */
	String formatItemsText(List<Map<String, String>> itemsInfo) {
		// Joins the non-empty values of each map. A value is followed by " / " unless it comes
		// from the last map, and a space ends the text, e.g. [{k:"Drama"},{k:"Comedy"}] gives
		// "Drama / Comedy ". Null or empty input gives an empty string.
		if (itemsInfo == null || itemsInfo.isEmpty()) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < itemsInfo.size(); i++) {
			Set<String> keys = itemsInfo.get(i).keySet();
			for (String key : keys) {
				String value = itemsInfo.get(i).get(key);
				if (!TextUtils.isEmpty(value)) {
					sb.append(value);
					if (i != itemsInfo.size() - 1) {
						sb.append(" / ");
					}
				}
			}
		}
		sb.append(" ");
		LogUtils.debug("user01:getFormatedString " + sb.toString());
		return sb.toString();
	}

	public void initViews() {
		// Inflates into this view, so each call adds another copy of the layout.
		inflate(context, R.layout.user_mine_theater, this);
		listView = (HListView) findViewById(R.id.listview);
		titleView = (TextView) findViewById(R.id.user_mine_theater_title);
		adapter = new UserMineTheaterAdapter(this);
		listView.setAdapter(adapter);
	}

	@Override
	public void bindData(BaseModel data) {
		if (data == null)
			return;
		module = ((Module) data);

		// A missing or empty list returns early and keeps the previous title and items.
		List<RecommendResult$RecommendItem> items = (List<RecommendResult$RecommendItem>) module.list;
		if (items == null || items.isEmpty()) {
			return;
		}
		titleView.setText(module.title);
		this.items = items;
		if (adapter != null)
			adapter.notifyDataSetChanged();
		// A show event is reported on each successful bind.
		AccountManager.reportEvent(context, "usercenter_drama_show");
	}

	/**
	 * 打开点播详情<br/>
	 * 包括埋点处理和界面跳转
	 *
	 * @param item
	 */
	protected void openDetail(final RecommendResult$RecommendItem item,
			View convertView, final int position) {
		// Needs a bound module. The click report uses the module's uuid, item count and current
		// items with stype 136, and the detail screen gets view_from 38.
		if (item != null && module != null) {
			if (recommendResult == null) {
				recommendResult = new RecommendResult();
			}
			if (this.detailInfo == null)
				this.detailInfo = new ChannelDetailInfo();

			recommendResult.setTitle(module.uuid);
			recommendResult.setStatus(module.itemsize);
			recommendResult.setItems(items);
			this.detailInfo.setVid(item.getId());
			this.detailInfo.setTitle(item.getTitle());

			int stype = 136;
			ChannelDetailHelper.reportRecommendClick(context, this.detailInfo,
					this.recommendResult, position, item, stype + "");

			Intent intent = new Intent();
			ChannelInfo channel = new ChannelInfo(item.getId());

			intent.setClass(context, VodDetailActivity.class);
			intent.putExtra("detail", channel);
			intent.putExtra("view_from", 38);
			intent.putExtra("show_player", 1);
			context.startActivity(intent);
		}
	}

	/**
	 * 请求点赞状态<br/>
	 *
	 * @param item
	 * @param callback
	 * @param likeIcon
	 * @param action
	 */
	public void requestItemStatus(RecommendResult$RecommendItem item,
			DownloadStartListener callback, View likeIcon, String action) {
		// A null item or icon queues nothing; otherwise the like action runs on the thread pool.
		if (item == null || likeIcon == null) {
			return;
		}
		ThreadPool.add(new UserMineTheaterLikeTask(this, item, action, likeIcon,
				callback));
	}

	/**
	 * No data is exposed through these accessors; they return null or do nothing.
	 */
	@Override
	public BaseModel getData() {
		return null;
	}

	@Override
	public void setDefaultParam(String value) {

	}

	@Override
	public String getFilterContent() {
		return null;
	}

	@Override
	public ArrayList<? extends BaseModel> getListData() {
		return null;
	}

	@Override
	public void setListData(List<? extends BaseModel> items) {
	}

	@Override
	public void setData(BaseModel data) {
		// Views are created before binding, with no null check on data here; bindData returns
		// early for null.
		initViews();
		bindData(data);
	}
}
