/*
 * Shows a Module's list as a titled cover-flow pager whose page size, spacing, scaling and
 * background are chosen by template id in the constructor. populateItems adds a TemplateTitle at
 * child 0, the inflated pager block after it, then a divider. bindData fills the title and hands
 * the list to a ScrollTemplate2Adapter. The adapter is created once and reused: later bindData
 * calls give it the new list instead of making a new one.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.coverflow.CoverFlowBuilder;
import com.zalnera.androidphone.layout.coverflow.core.PagerContainer;
import com.zalnera.androidphone.layout.coverflow.view.OverlapViewPager;
import com.zalnera.androidphone.layout.template.TemplateModelHandler;

import java.util.ArrayList;
import java.util.List;

public class ScrollTemplate2 extends BaseView
{
	Context context;
	private Module module;
	PagerContainer pagerContainer;
	OverlapViewPager viewPager;
	ScrollTemplate2Adapter adapter;
	private int topMargin, bottomMargin;
	float aspectRatio;
	private int offscreenPageLimit = 5;
	int itemWidth;
	private int itemHeight;
	//每次滑动偏移量
	private int overlapOffset = 0;
	float scale;
	private boolean overlapEnabled = false;
	int backgroundColorRes;
	private int backgroundRes;
	int currentIndex = 0;
	OnPageChangeListener pageChangeListener;

	public ScrollTemplate2(Context context, String tid)
	{
		super(context, tid);
		this.context = context;
		this.setOrientation(LinearLayout.VERTICAL);
		int w = context.getResources().getDisplayMetrics().widthPixels;
		if ("t_vscroll_4".equals(tid)) {
			topMargin = 12;
			bottomMargin = 22;

			aspectRatio = 9 / 12.0f;
			itemWidth = (int) (w * 0.4f);
			scale = 0.87f;
			// On a 1080-pixel screen at density 3, itemWidth is 432 and itemHeight is 432 / 0.75 +
			// 105.5 = 681, which is 35dp more than the image height.
			itemHeight = (int) (itemWidth / aspectRatio + dpToPx(35));
			backgroundColorRes = R.color.vip_user_title;
			backgroundRes = R.color.category_whole_bg;
			overlapEnabled = true;
			// On a 1080-pixel screen this is -(1080 * 0.049) = -52 after the cast.
			overlapOffset = (int) -(w * 0.049f);
		} else if ("t_hscroll_2".equals(tid)) {
			topMargin = 35;
			bottomMargin = 25;
			aspectRatio = 2.143f;
			itemWidth = (int) (w * 0.64f);
			scale = 1;
			// At 1080 pixels and density 3 this is 691 / 2.143 + 240.5 = 562.
			itemHeight = (int) (itemWidth / aspectRatio + dpToPx(80));
			backgroundColorRes = R.color.vip_topic_bg;
			backgroundRes = R.drawable.vip_gold_bg;
			overlapEnabled = false;
			overlapOffset = 6;
		}
	}

	private float dpToPx(float dp) {
		float density = getResources().getDisplayMetrics().density;
		// The extra 0.5 makes the callers' int casts round to the nearest pixel instead of
		// truncating.
		float px = dp * density + 0.5f;
		return px;
	}

	private void addTitle() {
		TemplateTitle templateTitle = new TemplateTitle(context);// 还是显示title
		this.addView(templateTitle, 0);
	}

	private void addPager() {
		View v = LayoutInflater.from(context).inflate(
				R.layout.template_scroll2, this, false);
		v.setBackgroundResource(backgroundRes);
		pagerContainer = (PagerContainer) v
				.findViewById(R.id.cover_pager_container);
		viewPager = pagerContainer.getViewPager();

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) pagerContainer
				.getLayoutParams();
		// These margins are raw pixels and are also added to the block's height in addView below,
		// so the pager keeps its full itemHeight.
		lp.topMargin = topMargin;
		lp.bottomMargin = bottomMargin;
		// Keeps up to five pages on each side of the current one alive, so neighbouring pages stay
		// built while swiping.
		viewPager.setOffscreenPageLimit(offscreenPageLimit);
		FrameLayout.LayoutParams fp = (FrameLayout.LayoutParams) viewPager
				.getLayoutParams();
		fp.height = itemHeight;
		fp.width = itemWidth;
		if (overlapEnabled) {
			pagerContainer.setOverlapEnabled(overlapEnabled);
		}
		// setScale receives 1 - scale: 0.13 for t_vscroll_4 and 0 for t_hscroll_2.
		new CoverFlowBuilder().setViewPager(viewPager).setScale(1 - scale)
				.setTranslation(overlapOffset).setMaxShift(0).build();// 左右放大缩小
		this.addView(v, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, itemHeight
						+ bottomMargin + topMargin));
	}

	private void bindTitle() {
		TemplateTitle title = (TemplateTitle) getChildAt(0);
		if (title != null && title instanceof TemplateTitle) {
			TemplateTitle templateTitle = title;
			templateTitle.setModule(module, fromType);
		}
	}

	private void bindAdapter() {
		// The first bind attaches a new adapter, installs the page listener on the container and
		// jumps to currentIndex without animation.
		if (adapter == null) {
			adapter = new ScrollTemplate2Adapter(this, module.uuid,module.itemsize);
			adapter.setData(module.list);
			viewPager.setAdapter(adapter);
			pagerContainer
					.setPageChangeListener(new ScrollTemplate2PageListener(this));// 换页
			viewPager.setCurrentItem(currentIndex, false);
		} else {
			// Later binds reuse the adapter; markDirty is called on the pager before the new list
			// is set.
			viewPager.markDirty();
			adapter.setData(module.list);
		}
	}

	public void populateItems() {
		if (module != null) {
			addTitle();

			addPager();

			addDivider();
		}
	}

	@Override
	public void bindData(BaseModel data) {
		if (data != null) {
			this.module = (Module) data;
			if (this.module.list == null) {
				return;
			}
			setModuleType(this.module.moudleId);
			bindTitle();
			bindAdapter();
		}
	}

	@Override
	public void setDefaultParam(String initParam) {
	}

	@Override
	public void setListener(TemplateModelHandler l) {
		super.setListener(l);
	}

	@Override
	public ArrayList<? extends BaseModel> getListData() {
		return null;
	}

	@Override
	public void setListData(List<? extends BaseModel> data) {
	}

	@Override
	public void setData(BaseModel data) {
		if (data == null) {
			LogUtils.error("data set error");
			return;
		}
		this.module = (Module) data;
		// Unlike ScrollTemplate1, views are built even for a null list; bindData then returns
		// before creating the adapter.
		populateItems();
		bindData(data);
	}

	@Override
	public String getFilterContent() {
		return null;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public BaseModel getData()
	{
		return this.module;
	}

}
