/*
 * Shows a horizontally scrollable row of text items for the player, with left and right arrow
 * images and a touch listener on the scroll view. fillList wraps each text in an inflated item,
 * adds it to listContainer and passes taps, with their index, to PlayerItemClickListener.
 * setSelection then marks one item. computeScrollWidth caches the total width of the scroll view's
 * children.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.R$styleable;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.ArrayList;

/**
 * 横向的文本列表
 *
 */
public class HorizontalTextListViewForPlayer extends LinearLayout {

	public interface OnItemClickListener {
		/** @return true when the tap selects the item at index */
		boolean onItemClick(int index);
	}


	private LayoutInflater inflater;
	private ImageView bgView;
	private Context context;
	LinearLayout listContainer;
	private View selectedView;
	HorizontalTextListViewForPlayer.OnItemClickListener onItemClickListener;
	ImageView rightArrow, leftArrow;
	HorizontalScrollView scrollView;
	int scrollWidth;
	
	public HorizontalTextListViewForPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	/**
	 * Sums child widths only while the cached value is not positive. Before layout the widths are
	 * 0, so the sum stays 0 and is retried on the next call; once it is positive it is never
	 * recomputed.
	 */
	final void computeScrollWidth() {
		if (scrollWidth <= 0) {
			for (int i = 0; i < scrollView.getChildCount(); i++) {
				scrollWidth += scrollView.getChildAt(i).getWidth();
			}
		}
	}
	
	private void initView(Context context, AttributeSet attrs) {
		this.context = context;
		TypedArray arr = context.obtainStyledAttributes(attrs, R$styleable.type_horizontal);
		int type = arr.getInt(0, -1);
		arr.recycle();

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With type 1 the search navigation layout is used, and scrollView and both arrows stay
		// null.
		if (type == 1) {
			inflater.inflate(R.layout.search_result_type_nav, this);
		} else {
			inflater.inflate(R.layout.horizontal_text_listview_player, this);
			scrollView = (HorizontalScrollView)findViewById(R.id.horizontal_scroll_view);
			// touchListener is a field initialiser, so it is already set when the constructor
			// calls initView.
			scrollView.setOnTouchListener(touchListener);
			rightArrow = (ImageView)findViewById(R.id.horizontal_right_arrow);
			leftArrow = (ImageView)findViewById(R.id.horizontal_left_arrow);
		} 
		
		listContainer = (LinearLayout)findViewById(R.id.horizontal_list);
		selectedView = null;
	}
	
	public void fillList(ArrayList<String> textList, int itemBgResId, int textColorResId) {
		listContainer.removeAllViews();
		selectedView = null;
		int i = 0;
		for (String text : textList) {
			// Each item is a container: the text view inside gets the text, the colours and the
			// click listener, while the container gets the layout params.
			View item = inflater.inflate(R.layout.horizontal_text_item, null);
			TextView textView = (TextView)item.findViewById(R.id.horizontal_text_item_text);
			textView.setText(text);
			if (textColorResId != -1) {
				textView.setTextColor(context.getResources().getColorStateList(textColorResId));
			}
			
			if (itemBgResId != -1) {
				textView.setBackgroundResource(itemBgResId);
			}
	
			// Wrapping the text width and filling the row height lines the items up side by side
			// in the scroll view.
			listContainer.addView(item, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
			textView.setOnClickListener(new PlayerItemClickListener(this, i));
			AppUtils.postToParent(textView);

			++i;
		}
	}
	
	public void setBg(int resId) {
		if (bgView != null)
			bgView.setBackgroundResource(resId);
	}
	
	public void setList(ArrayList<String> textList) {
		fillList(textList, -1, -1);
	}

	public void setOnItemClickListener(HorizontalTextListViewForPlayer.OnItemClickListener listener) {
		onItemClickListener = listener;
	}
	
	public void setSelection(int position) {
		if(selectedView != null) {
			selectedView.setSelected(false);
		}
		// position must name an existing item, and the selected state goes on the item container
		// rather than on its text view.
		selectedView = listContainer.getChildAt(position);
		selectedView.setSelected(true);
	}
	
	private View.OnTouchListener touchListener = new ScrollTouchListener(this);
}
