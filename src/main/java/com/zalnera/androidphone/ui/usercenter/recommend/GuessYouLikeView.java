/*
 * Shows a titled row of up to four recommended videos, each with a cover, title, category tags and
 * a like toggle. setData checks the module, builds a title view as child 0 and a four-cell row as
 * child 1, then bindData fills the cells. bindData reads both children by index, so it relies on
 * that layout. Cell clicks open the video detail page through openDetail, and like clicks go
 * through requestItemStatus to a background task.
 */
package com.zalnera.androidphone.ui.usercenter.recommend;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.database.SyncStore;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.model.RecommendResult$RecommendItem;
import com.zalnera.android.data.model.SortableItem;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.template.views.BaseView;
import com.zalnera.androidphone.ui.detail.VodDetailActivity;
import com.zalnera.androidphone.ui.detail.layout.serials.DownloadStartListener;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;

import java.util.ArrayList;
import java.util.List;

public class GuessYouLikeView extends BaseView {

	/**
	 * Items of the bound module, kept so that openDetail can report the whole list with a click.
	 */
	private List<RecommendResult$RecommendItem> items;
	private Module module;

	public GuessYouLikeView(Context context, String swipeKey) {
		super(context, swipeKey);
		setOrientation(LinearLayout.VERTICAL);
	}
	
	/**
	 * 添加一排gridview条目
	 */
	private void addGridRow() {
		// Builds one horizontal row of four cells, each tagged with a holder so bindData can reach
		// its views without searching.
		LinearLayout rowLayout = new LinearLayout(context);
		rowLayout.setOrientation(LinearLayout.HORIZONTAL);
		rowLayout.setBackgroundColor(context.getResources().getColor(R.color.category_whole_bg));
		rowLayout.setPadding(DisplayUtil.dip2px(context, 20), 0, DisplayUtil.dip2px(context, 20), 0);
		addView(rowLayout);
		for(int i = 0; i < 4; ++i) {
			// Zero width with weight 1 splits the row evenly; every cell but the first gets a 12dp
			// left gap, and all cells get a 12dp bottom gap.
			LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
			if(i != 0)
				params.leftMargin = DisplayUtil.dip2px(context, 12);
			params.bottomMargin = DisplayUtil.dip2px(context, 12);
			View item = View.inflate(context, R.layout.recommend_gridview_item, null);
			GuessYouLikeViewHolder holder = new GuessYouLikeViewHolder(this);
			holder.image = (AsyncImageView) item.findViewById(R.id.item_pp_cover_iv);
			holder.title = (TextView) item.findViewById(R.id.recommend_today_title);
			holder.reason = (TextView) item.findViewById(R.id.recommend_today_tag);
			holder.info = (TextView) item.findViewById(R.id.tag2);
			holder.likeIcon = (ImageView) item.findViewById(R.id.recommend_ding);
			item.setTag(holder);
			rowLayout.addView(item, params);
		}
	}

	/**
	 * 添加标题
	 */
	private void addTitleView() {
		addView(inflate(context, R.layout.guess_u_like_title, null));
	}

	public void initViews() {
		addTitleView();
		addGridRow();
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.zalnera.androidphone.layout.template.views.BaseView#bindData(com.zalnera
	 * .android.data.model.BaseModel)
	 */
	@Override
	public void bindData(BaseModel data) {

		// Stores the module so that handleTitle and openDetail can read it later.
		module = ((Module) data);

		if (module == null) {
			LogUtils.error("module data is null");
			return;
		}
		items = (List<RecommendResult$RecommendItem>) module.list;
		if (items == null || items.isEmpty()) {
			LogUtils.error("module dlist data is null");
			return;
		}
		// Without the title child there is nothing to bind.
		if (getChildAt(0) == null)
			return;
		// curRow offsets the reported click position when the title holds a row number.
		final int curRow = handleTitle();
		ViewGroup gridViewParent = (ViewGroup) getChildAt(1);
		if(gridViewParent == null)
			return;
		// Binds one item per cell, for as many cells as there are items.
		int N = Math.min(gridViewParent.getChildCount(), items.size());
		for(int i = 0; i < N; ++i) {
			final RecommendResult$RecommendItem item = items.get(i);
			View cell = gridViewParent.getChildAt(i);
			final GuessYouLikeViewHolder holder = (GuessYouLikeViewHolder) cell.getTag();
			String videoPic = item.getVideoPic();
			// Covers load from a fixed image host with videoPic appended, showing a placeholder
			// until loaded.
			holder.image.setImageUrl("http://v.img.example/cp308/" + videoPic,R.drawable.cover_bg_loading_default);
			// Like state is looked up locally by item id, keyed to the username when logged in and
			// otherwise to the device UUID.
			boolean liked = SyncStore.getInstance(context).existsRecord(item.getId() + "", "RecommendLike",AccountPreferences.getLogin(context) ? AccountPreferences.getUsername(context): UUIDDatabaseHelper.getInstance(context).getUUID());
			if (liked) {
				holder.likeIcon.setSelected(true);
			} else {
				holder.likeIcon.setSelected(false);
			}

			holder.title.setText(item.getTitle());
			List<SortableItem> subEpgCate = item.getSubEpgCate();
			// One category fills reason only, and two or more fill reason and info.
			if (subEpgCate != null && subEpgCate.size() > 0) {
				if (subEpgCate.size() == 1) {
					holder.reason.setVisibility(View.VISIBLE);
					holder.reason.setText(subEpgCate.get(0).getName() + " ");
					holder.info.setVisibility(View.GONE);
				} else {
					holder.reason.setVisibility(View.VISIBLE);
					holder.reason.setText(subEpgCate.get(0).getName());
					holder.info.setVisibility(View.VISIBLE);
					holder.info.setText(subEpgCate.get(1).getName() + " ");
				}
			}else {
				holder.reason.setVisibility(View.GONE);
				holder.info.setVisibility(View.GONE);
			}
			// Overall position for click reporting, e.g. curRow 2 and cell 1 give 9.
			final int position = 4 * curRow + i;
			cell.setOnClickListener(new GuessYouLikeItemClickListener(this, item, position));
			// The like listener receives the like state as read during this bind.
			holder.likeIcon.setOnClickListener(new GuessYouLikeLikeClickListener(this, item, liked));
		}
	}

	/**
	 * Shows or hides the title and returns the row index used for positions. An empty title is
	 * hidden and yields 0. Otherwise the title text is parsed as a number, and a positive value
	 * such as "3" hides the title and gives row 3, so the cells report positions 12 to 15. Any
	 * other value keeps the title visible and uses row 0.
	 */
	private int handleTitle() {
		int curRow = 0;
		if(TextUtils.isEmpty(module.title)) {
			getChildAt(0).setVisibility(View.GONE);
			return curRow;
		}
		getChildAt(0).setVisibility(View.VISIBLE);
		final TextView title = (TextView) getChildAt(0).findViewById(R.id.user_mine_theater_title);
		title.setText(module.title);
		curRow = ParseUtil.parseInt(module.title);
		if(curRow > 0) {
			getChildAt(0).setVisibility(View.GONE);
		} else {
			curRow = 0;
		}
		return curRow;
	}
	
	/**
	 * 打开点播详情<br/>
	 * 包括埋点处理和界面跳转
	 *
	 * @param item
	 */
	protected void openDetail(final RecommendResult$RecommendItem item, final int position) {
		// Reports the click with the module's uuid, item list and item count and stype 136, then
		// opens the video detail screen for this item's id with view_from 37.
		if (item != null) {
			RecommendResult result = new RecommendResult();
			ChannelDetailInfo detailInfo = new ChannelDetailInfo();

			result.setTitle(module.uuid);
			result.setItems(items);
			result.setStatus(module.itemsize);
			detailInfo.setVid(item.getId());
			detailInfo.setTitle(item.getTitle());

			int stype = 136;
			ChannelDetailHelper.reportRecommendClick(context, detailInfo, result, position, item, stype + "");

			Intent intent = new Intent();
			ChannelInfo channel = new ChannelInfo(item.getId());

			intent.setClass(context, VodDetailActivity.class);
			intent.putExtra("detail", channel);
			intent.putExtra("view_from", 37);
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
	public void requestItemStatus(RecommendResult$RecommendItem item, DownloadStartListener callback, View likeIcon, String action) {
		// A null item or icon queues nothing; otherwise the like action runs on the thread pool.
		if (item == null || likeIcon == null) {
			return;
		}
		ThreadPool.add(new GuessYouLikeLikeTask(this, item, action, likeIcon, callback));
	}

	/**
	 * This view exposes no data through these accessors; they return null or do nothing.
	 */
	@Override
	public BaseModel getData() {
		return null;
	}

	@Override
	public void setDefaultParam(String value) {}

	@Override
	public String getFilterContent() {
		return null;
	}

	@Override
	public ArrayList<? extends BaseModel> getListData() {
		return null;
	}

	@Override
	public void setListData(List<? extends BaseModel> items) {	}

	@Override
	public void setData(BaseModel data) {
		// Views are built only when the module has items. Each call adds another title and row,
		// while bindData reads only the first two children.
		if (data == null) {
			LogUtils.error("module data is null");
			return;
		}
		module = (Module) data;
		items = (List<RecommendResult$RecommendItem>) module.list;
		if (items == null || items.isEmpty()) {
			LogUtils.error("module dlist data is null");
			return;
		}
		initViews();
		bindData(module);
	}
}
