/*
 * Header view showing a Gallery of cover items, with paging dots and a timed auto-scroll. setData
 * stores the items, updates the dots, creates or refreshes the adapter and moves the selection far
 * into the position range. Auto-scroll uses handler message 1, delayed 3000 ms. startAutoScroll
 * always clears a pending message first, and it posts a new one only while the activity is not
 * finishing and this window is visible. Touch down, touch up or cancel, and window visibility
 * changes stop and restart that cycle.
 */
package com.zalnera.androidpad.ui.category.viprecom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.RelativeLayout;

import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.data.model.CoverItem;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.SwitchPoint;
import com.zalnera.androidpad.ui.detail.ChannelDetailActivity;
import com.zalnera.androidpad.utils.DacUtils;

import java.util.ArrayList;

/**
 * 头部封面
 */
public class VIPRecomCover extends RelativeLayout {

	Gallery gallery;
	private VIPRecomCoverAdapter coverAdapter;

	/**
	 * Starts as true and becomes false only when startAutoScroll actually posts a message.
	 */
	boolean paused = true;

	private SwitchPoint switchPoint;
	private ArrayList<? extends CoverItem> items;

	private final Handler handler = new CoverHandler(this);

	//默认是 vip推荐
	private RecomType type = RecomType.VIP;

	/**
	 * Does nothing while the gallery is empty.
	 */
	final void refreshCover() {
		if (gallery.getCount() > 0) {
			DacUtils.initGallery(gallery);
			startAutoScroll();
		}
	}

	private final Context context;

	public VIPRecomCover(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	/**
	 * This constructor sets the recommendation type, while the XML constructor keeps the default,
	 * VIP.
	 */
	public VIPRecomCover(Context context, RecomType type) {
		super(context);
		this.context = context;
		this.type = type;
		initView();
	}

	/**
	 * 设置分页点的选中序号
	 */
	final void selectPoint(int position) {
		// Dot count is the item count divided by 3, but at least 1, and the position wraps by
		// modulo. For example, 9 items give 3 dots, so position 7 selects dot 1; 2 items give
		// count 1, so every position selects dot 0.
		if(items==null||items.isEmpty()){
			return;
		}

		final int count = Math.max(1, items.size()/3);
		final int index = position%count;

		Logger.debug("position:" + index);
		if (index >= 0 && index < count && switchPoint != null) {
			switchPoint.selectPoint(index);
		}
	}

	/**
	 * Builds a ChannelInfo2 from only the cover's id and opens its detail screen with view_from 0.
	 */
	public static void openDetail(Context context, CoverItem covertem, int liveFlag){
		Intent intent = new Intent(context, ChannelDetailActivity.class);
		ChannelInfo2 ch = new ChannelInfo2(covertem.getId());
		intent.putExtra("detail", ch);
		intent.putExtra("view_from", 0);
		intent.putExtra("show_player",liveFlag);
		context.startActivity(intent);
	}

	private void initView(){
		// The layout must be added before the lookups below, or findViewById finds neither view.
		addView(inflate(getContext(), R.layout.category_top_life_video, null));

		gallery = (Gallery)findViewById(R.id.livegallery);
		switchPoint = (SwitchPoint)findViewById(R.id.switch_point);

		gallery.setOnTouchListener(new CoverTouchListener(this));
		gallery.setOnItemSelectedListener(new CoverSelectListener(this));
	}

	/**
	 * 根据封面数目，设置分页的点数
	 */
	private void updatePoints(){
		if(items==null||items.isEmpty()){
			return;
		}

		if (this.switchPoint != null) {
			// Integer division: fewer than 3 items asks for 0 dots, while selectPoint still uses
			// at least 1.
			this.switchPoint.showPoints(items.size()/3);
		}
		if (this.gallery != null) {
			// Position -1 means nothing is selected yet, so the first dot is used.
			final int selectedIndex = this.gallery.getSelectedItemPosition()==-1? 0: this.gallery.getSelectedItemPosition();
			selectPoint(selectedIndex);
		}
	}

	public void startAutoScroll() {
		stopAutoScroll();
		// The context must be an Activity for this cast. When the check fails, the view stays
		// paused and nothing is posted.
		if (!((Activity) context).isFinishing() && this.getWindowVisibility() == View.VISIBLE) {
			this.paused = false;
			this.handler.sendEmptyMessageDelayed(1, 3000);
		}
	}

	/**
	 * 设置封面数据
	 */
	public void setData(ArrayList<? extends CoverItem> data) {
		this.items = data;
		updatePoints();
		if (coverAdapter == null) {
			coverAdapter = new VIPRecomCoverAdapter(getContext(), data, gallery);
			gallery.setAdapter(coverAdapter);
		} else {
			coverAdapter.setItems(data);
		}
		
		// 设置为中间
		if (data != null && !data.isEmpty()) {
			// Picks a multiple of the item count near the middle of the int range, so that
			// position maps back to the first item. For example, 4 items give Integer.MAX_VALUE/8
			// = 268435455, and times 4 that is 1073741820.
			gallery.setSelection(data.size()*(Integer.MAX_VALUE/(data.size()*2)));
		}
		
		startAutoScroll();
	}

	/**
	 * stop AutoScroll
	 */
	public void stopAutoScroll() {
		this.paused = true;
		// Removes only message 1, which is the auto-scroll tick.
		this.handler.removeMessages(1);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Touching the cover pauses auto-scroll, and lifting or cancelling the touch starts a
		// fresh 3000 ms wait.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			this.stopAutoScroll();
		} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			this.startAutoScroll();
		}
		// The event is always passed on, so the gallery still gets the touch to drag.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// Leaving the screen stops the tick, and coming back restarts it.
		if (visibility == View.VISIBLE) {
			this.startAutoScroll();
		} else {
			this.stopAutoScroll();
		}
	}
}
