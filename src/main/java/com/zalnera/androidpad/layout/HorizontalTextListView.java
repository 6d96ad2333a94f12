package com.zalnera.androidpad.layout;

import java.util.List;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidpad.R;

/**
 * A row of text items that scrolls sideways (filters, tabs, page numbers). One item is selected
 * at a time; a click selects it and tells the listener its index.
 */
public class HorizontalTextListView extends HorizontalScrollView {

	/** Told the index of the item the user clicked. */
	public interface OnListItemClickListener {
		void onClick(int index);
	}

	private final LinearLayout container;

	private OnListItemClickListener listener;

	private int selectedIndex = -1;

	/** The style of the last setItems: background, text colour and item layout (-1 for none). */
	private int bgRes = -1;

	private int colorRes = -1;

	private int layoutRes = -1;

	public HorizontalTextListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	/** Items made from a layout that is a TextView or holds one with the id title. */
	public void setItems(List<?> texts, int layoutRes) {
		setItems(texts, -1, -1, layoutRes);
	}

	/** Items as plain text views with a background and a text colour. */
	public void setItems(List<?> texts, int bgRes, int colorRes) {
		setItems(texts, bgRes, colorRes, -1);
	}

	public void setItems(List<?> texts, int bgRes, int colorRes, int layoutRes) {
		this.bgRes = bgRes;
		this.colorRes = colorRes;
		this.layoutRes = layoutRes;
		container.removeAllViews();
		selectedIndex = -1;
		if (texts == null) {
			return;
		}
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < texts.size(); i++) {
			TextView tv;
			View item;
			if (layoutRes != -1) {
				item = inflater.inflate(layoutRes, container, false);
				tv = item instanceof TextView ? (TextView) item : (TextView) item.findViewById(R.id.title);
			} else {
				tv = new TextView(getContext());
				item = tv;
				int pad = (int) (10 * getResources().getDisplayMetrics().density);
				tv.setPadding(pad, pad / 2, pad, pad / 2);
			}
			if (bgRes != -1) {
				tv.setBackgroundResource(bgRes);
			}
			if (colorRes != -1) {
				tv.setTextColor(getResources().getColorStateList(colorRes));
			}
			tv.setText(String.valueOf(texts.get(i)));
			item.setOnClickListener(new ItemClick(i));
			container.addView(item);
		}
	}

	public void initTabs(List<?> texts, int bgRes, int colorRes, int layoutRes) {
		setItems(texts, bgRes, colorRes, layoutRes);
	}

	/** New texts in the style of the last call. */
	public void setTabs(List<?> texts) {
		setItems(texts, bgRes, colorRes, layoutRes);
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int index) {
		for (int i = 0; i < container.getChildCount(); i++) {
			container.getChildAt(i).setSelected(i == index);
		}
		selectedIndex = index >= 0 && index < container.getChildCount() ? index : -1;
	}

	public void setSelectedTab(int index) {
		setSelectedIndex(index);
	}

	public void selectItem(int index) {
		setSelectedIndex(index);
	}

	public void setSelection(int index) {
		setSelectedIndex(index);
	}

	public void setOnListItemClickListener(OnListItemClickListener listener) {
		this.listener = listener;
	}

	public void setOnTabClickListener(OnListItemClickListener listener) {
		this.listener = listener;
	}

	public void setOnPageSelectListener(OnListItemClickListener listener) {
		this.listener = listener;
	}

	public void setListener(OnListItemClickListener listener) {
		this.listener = listener;
	}

	public void setItemListener(OnListItemClickListener listener) {
		this.listener = listener;
	}

	private final class ItemClick implements View.OnClickListener {
		private final int index;

		ItemClick(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			setSelectedIndex(index);
			if (listener != null) {
				listener.onClick(index);
			}
		}
	}
}
