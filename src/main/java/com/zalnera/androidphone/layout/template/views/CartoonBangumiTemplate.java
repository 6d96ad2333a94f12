/*
 * Shows an anime schedule as a title and a horizontally scrolling list, rebuilding a flat list of
 * entries from the module's day groups on each bind. buildEntries turns every non-null sub item of
 * each well-formed day into an entry, rotates the list so that today's day comes first, and then
 * numbers the days with a rank. The adapter is created with this view on the first bind and is
 * only notified after that, while entries is cleared and refilled in place.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.data.model.category.Module$DsublistItem;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.horizontallistview.HListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 动漫-动漫时间表
 */
public class CartoonBangumiTemplate extends BaseView {
	private Module module;
	private BaseAdapter adapter;
	private HListView listView;
	private List<Module$DlistItem> dlistItems;
	/**
	 * The same list object is kept for the life of the view and only refilled.
	 */
	List<CartoonBangumiItem> entries = new ArrayList<CartoonBangumiItem>();

	public CartoonBangumiTemplate(Context context, String templateId) {
		super(context, templateId);
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(context.getResources().getColor(
				R.color.category_whole_bg));
		init();
	}

	private void buildEntries(List<Module$DlistItem> items,
			List<CartoonBangumiItem> dest) {
		if (items == null || dest == null) {
			return;
		}
		int all = 0;
		String groups[];
		Date date;
		int todayIndex = 0;
		int days = 0;
		Module$DsublistItem tvItem = null;
		CartoonBangumiItem item = null;
		for (int i = 0; i < items.size(); i++) {
			Module$DlistItem listItem = items.get(i);
			// A day title must have two non-empty parts split on a space: a day label, then a
			// month-day that is joined to the current year and parsed as yyyy-MM-dd.
			if (listItem == null || TextUtils.isEmpty(listItem.title)) {
				continue;
			}
			groups = listItem.title.split(" ");
			if (groups.length != 2 || TextUtils.isEmpty(groups[0])
					|| TextUtils.isEmpty(groups[1])) {
				continue;
			}
			date = DateUtils.stringToDate(
					Calendar.getInstance().get(Calendar.YEAR) + "-" + groups[1],
					"yyyy-MM-dd");
			// todayIndex keeps the count of entries added before today's day; if today is the
			// first day it stays 0 and no rotation happens.
			if (todayIndex == 0 && DateUtils.isToday(date.getTime())) {
				// 当天往前推
				todayIndex = all;
			}
			if (listItem.sublist != null) {
				days = listItem.sublist.size();
				for (int j = 0; j < listItem.sublist.size(); j++) {
					tvItem = listItem.sublist.get(j);
					if (tvItem == null) {
						days -= 1;
						continue;
					}
					all += 1;
					item = new CartoonBangumiItem();
					item.dsublistItem = tvItem;
					// 设置星期
					item.label = days + j == listItem.sublist.size() ? groups[0] : null;
					item.updateTime = date.getTime();
					// episodeNumber takes that running count, e.g. 3 for every item of a full
					// three-item day.
					item.episodeNumber = days;
					dest.add(item);
				}
			}
		}
		// Moves the first todayIndex entries to the end in their order; e.g. days of 2, 3 and 2
		// items with today second give todayIndex 2, and the list then starts with today's three
		// items.
		if (todayIndex > 0 && dest.size() > todayIndex) { // 将今天以前的搬到后面
			List<CartoonBangumiItem> tmp = new ArrayList<CartoonBangumiItem>();
			for (int i = 0; i < todayIndex; i++) {
				tmp.add(dest.get(0));
				dest.remove(0);
			}
            dest.addAll(tmp);
		}

        // Rank starts at -1 and rises at each labelled entry, so the first day shown gets 0 and
        // later days 1, 2 and so on; in the example above today gets 0, the third day 1 and the
        // first day 2.
        int rank = -1;
        for (int i = 0; i < dest.size(); i++) {
            if (dest.get(i) == null) {
                continue;
            }

            if (dest.get(i).label != null) {
                rank ++ ;
            }

            dest.get(i).rank = rank;
        }
	}

	private void initListView() {
		listView = new HListView(context);
		listView.setPadding(context.getResources().getDimensionPixelOffset(R.dimen.model_padding_left), 0, 0, 0);
		listView.setOverScrollMode(OVER_SCROLL_NEVER);
		addView(listView, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
	}

	private void addTitle() {
		TemplateTitle title = new TemplateTitle(context);
		addView(title, 0);
	}

	private void updateTitle() {
		TemplateTitle title = (TemplateTitle) getChildAt(0);
		if (title != null && title instanceof TemplateTitle) {
			title.setModule(module, fromType);
		}
	}

	public void init() {
		addTitle();
		initListView();
		addDivider();
	}

	@Override
	public void bindData(BaseModel model) {
		if (model == null) {
			LogUtils.error("module data is null");
			return;
		}
		module = (Module) model;
		// A null or empty list returns before entries is cleared, so the previous entries stay.
		dlistItems = (ArrayList) module.list;
		if (dlistItems == null || dlistItems.isEmpty()) {
			LogUtils.error("module dlist data is null");
			return;
		}
		setModuleType(module.moudleId);

		// Cleared and refilled in the same list before the adapter is created or notified.
		entries.clear();
		buildEntries(dlistItems, entries);

		updateTitle();

		if (adapter == null) {
			adapter = new CartoonBangumiAdapter(this);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public BaseModel getData() {
		return module;
	}

	@Override
	public ArrayList<? extends BaseModel> getListData() {
		return null;
	}

	@Override
	public void setData(BaseModel model) {
		bindData(model);
	}

	@Override
	public void setListData(List<? extends BaseModel> list) {
	}

	@Override
	public String getFilterContent() {
		return null;
	}

	@Override
	public void setDefaultParam(String defaultId) {

	}
}
