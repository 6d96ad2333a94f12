/*
 * Adapter for the weekly preview row that keeps its own list of items and binds each one through a
 * WeeklyPreviewHolder stored in the view tag. setItems replaces that list and notifies the view.
 * getItemAt returns null for any out-of-range index, and both getView and the click listener rely
 * on that. A title may carry a date before a fixed separator, which getView splits off into the
 * date text.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DsublistItem;
import com.zalnera.androidpad.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 一周预告-单条
 *
 */
class WeeklyPreviewAdapter extends BaseAdapter {
	
	private List<Module$DsublistItem> items = new ArrayList<Module$DsublistItem>();
	private Context context;

	public WeeklyPreviewAdapter(Context applicationContext) {
		this.context = applicationContext;
	}
	
	/**
	 * Bounds-checked lookup; e.g. with 3 items, both -1 and 3 return null.
	 */
	public Module$DsublistItem getItemAt(int i) {
		if (i >= 0 && i < items.size()) {
			return items.get(i);
		}
		return null;
	}
	
	public void setItems(List<Module$DsublistItem> items) {
		// The caller's items are copied into this list, so later changes to the caller's list show
		// only after another setItems call.
		this.items.clear();
		this.items.addAll(items);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		WeeklyPreviewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.template_weekly_preview_item, parent, false);
			holder = new WeeklyPreviewHolder(view);
			view.setTag(holder);
		} else {
			holder = (WeeklyPreviewHolder) view.getTag();
		}
		
		Module$DsublistItem item = getItemAt(position);
		if (item != null) {
			// 没有背景边界
			holder.leftLine.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
			// The first row hides its left line and the last row hides its right line; with a
			// single item both are hidden.
			holder.rightLine.setVisibility(position == items.size() - 1 ? View.INVISIBLE : View.VISIBLE);
			String date = null;
			String title = null;
			// With exactly two parts, e.g. "Mon-@@@@-Show", the date is Mon and the title is Show;
			// any other count removes every separator and leaves no date.
			String[] texts = item.title.split("-@@@@-");
			if (texts.length == 2) {
				date = texts[0];
				title = texts[1];
			} else {
				title = item.title.replace("-@@@@-", "");
			}
			holder.dateText.setText(TextUtils.isEmpty(date) ? "" : date);
			// The dot is shown only when a date was split off.
			holder.dot.setVisibility(TextUtils.isEmpty(date) ? View.GONE : View.VISIBLE);
			holder.image.setImageUrl(item.img);
			holder.titleText.setText(title);
			holder.updateText.setText(item.subtitle);
			if (item.cornericon != null && !TextUtils.isEmpty(item.cornericon.text)) {
				holder.cornerText.setVisibility(View.VISIBLE);
				holder.cornerText.setText(item.cornericon.text);
				// Color.parseColor throws on a string it can't parse; the exception is swallowed,
				// and if the background fails the text color is not set either.
				try {
					holder.cornerText.setBackgroundColor(Color.parseColor(item.cornericon.bgColor));
					holder.cornerText.setTextColor(Color.parseColor(item.cornericon.textColor));
				} catch (Exception e) {	
				}
			} else {
				holder.cornerText.setVisibility(View.GONE);
			}
			// Either non-empty side makes the overlay visible, and a null overlap hides it.
			if (item.overlap != null) {
				if (!TextUtils.isEmpty(item.overlap.left)) {
					holder.overlayLayout.setVisibility(View.VISIBLE);
					holder.overlayLeftText.setText(item.overlap.left);
				}
				if (!TextUtils.isEmpty(item.overlap.right)) {
					holder.overlayLayout.setVisibility(View.VISIBLE);
					holder.overlayRightText.setText(item.overlap.right);
				}
			} else {
				holder.overlayLayout.setVisibility(View.GONE);
			}
		}
		
		return view;
	}
}
