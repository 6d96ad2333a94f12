/*
 * A horizontal strip of radio buttons for choosing a sort order from a dimension's tags. The
 * constructor picks the selected tag first, then builds the buttons so the matching one starts
 * checked. When the user checks a button, the tag stored on it becomes the selected tag. The
 * listener then receives the order condition taken from that tag's param.
 */
package com.zalnera.androidphone.ui.category;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalnera.android.data.model.CMSDimension;
import com.zalnera.android.data.model.CMSDimension$Tag;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidpad.R;

import java.util.ArrayList;

public class OrderFilterView extends LinearLayout implements CompoundButton.OnCheckedChangeListener {

	/**
	 * Source of the tags; buttons are built only when its id is "-1".
	 */
	private CMSDimension dimension = null;

	private RadioGroup tagGroup;

	/**
	 * Every getFilterCondition call clears and returns this same instance.
	 */
	private Bundle filterCondition = new Bundle();

	private Context context;
	
	private CMSDimension$Tag selectedTag;
	
	private NavChangeListener orderChangeListener;

	public OrderFilterView(Context context, AttributeSet attrs, CMSDimension dimension, CMSDimension$Tag defaultTag) {
		super(context, attrs);
		this.context = context;
		this.dimension = dimension;
		// Must run before buildTagButtons, which reads selectedTag to decide which button starts
		// checked.
		setDefaultTag(defaultTag);
		setOrientation(VERTICAL);
		buildTagButtons();
	}

	public OrderFilterView(Context context, CMSDimension dimension, CMSDimension$Tag defaultTag) {
		this(context, null, dimension, defaultTag);
	}
	


	private RadioButton createTagButton(CMSDimension$Tag tag) {
		Resources res = getResources();

		RadioButton bt = new RadioButton(getContext());
		bt.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
		bt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		bt.setGravity(Gravity.CENTER);
		bt.setText(tag.title);
		bt.setSingleLine();
		bt.setTextColor(res.getColorStateList(R.color.category_order_filter_color));
		// The tag object rides on the button so onCheckedChanged can recover it.
		bt.setTag(tag);

		return bt;
	}

	private void buildTagButtons() {
		Resources res = getResources();
		setBackgroundColor(res.getColor(R.color.category_order_filter_bg));

		// Only a dimension with id "-1" and a non-empty tag list gets a button group; otherwise
		// the view stays an empty colored strip.
		if (dimension != null && (dimension.id.equals("-1"))
				&& dimension.tagList != null && dimension.tagList.size() != 0) {
			tagGroup = new RadioGroup(getContext());
			tagGroup.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
					res.getDimensionPixelSize(R.dimen.category_order_filter_height)));
			tagGroup.setOrientation(RadioGroup.HORIZONTAL);
			tagGroup.setGravity(Gravity.CENTER_VERTICAL);

			ArrayList<CMSDimension$Tag> tagList = dimension.tagList;

			for (int i = 0; i < tagList.size(); i++) {
				if(tagList.get(i) == null || TextUtils.isEmpty(tagList.get(i).id)) {
					continue;
				}
				
				RadioButton bt = createTagButton(tagList.get(i));
				// Zero width with weight 1 gives each button an equal share of the row.
				bt.setLayoutParams(new RadioGroup.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
				// RadioGroup tracks its checked button by view id, so the parsed tag ids serve as
				// those ids.
				bt.setId(ParseUtil.parseInt(tagList.get(i).id));
				if(selectedTag != null && !TextUtils.isEmpty(selectedTag.id) &&
						tagList.get(i).id.equals(selectedTag.id)) {
					// The button is checked before the listener is attached, so the initial
					// selection does not notify the listener.
					bt.setChecked(true);
				}
				bt.setOnCheckedChangeListener(this);
				tagGroup.addView(bt);

				// A divider 1dp wide with 8dp top and bottom margins follows each tag index except
				// the last.
				if (i != tagList.size() - 1) {
					View line = new View(getContext());
					RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(
							(int) (1.0f * res.getDisplayMetrics().density),
							LayoutParams.MATCH_PARENT);
					lp.topMargin = lp.bottomMargin = (int) (8.0f * res.getDisplayMetrics().density);
					line.setLayoutParams(lp);
					line.setBackgroundColor(res.getColor(R.color.category_order_filter_line));
					tagGroup.addView(line);
				}
			}

			addView(tagGroup);
		}
	}
	
	/**
	 * An explicit default wins. Otherwise the last tag whose id equals the dimension's defaultTag
	 * is chosen, because the loop does not stop at a match. Failing that, the first list element
	 * is used, and with no tags selectedTag stays null.
	 */
	private void setDefaultTag(CMSDimension$Tag defaultTag) {
		if(defaultTag != null) {
			selectedTag = defaultTag;
		} else {
			ArrayList<CMSDimension$Tag> tagList = null;
			if(dimension != null) {
				tagList = dimension.tagList;
			}
			
	        if(tagList != null && !tagList.isEmpty()) {
				for(CMSDimension$Tag tag : tagList) {
					if(tag == null || TextUtils.isEmpty(tag.id)) {
						continue;
					}
					
					if(tag.id.equals(dimension.defaultTag)) {
						selectedTag = tag;
					}
				}
				
				if(selectedTag == null) {
					selectedTag = tagList.get(0);
				}
			}
		}
	}

	public Bundle getFilterCondition() {
		filterCondition.clear();

		// A null tag or an empty param leaves the bundle empty.
		if (selectedTag == null || TextUtils.isEmpty(selectedTag.param)) {
            // do nothing
        } else {
            if (selectedTag.param.indexOf("order=") != -1) {
                // Everything after "order=" becomes the value, e.g. "order=n"
                // gives "n".
                String order = selectedTag.param.substring(
                        selectedTag.param.indexOf("order=") + "order=".length());
                filterCondition.putString("order", order);
            }
        }

		return filterCondition;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the newly checked button acts; the false event from the button being unchecked is
		// ignored.
		if (isChecked) {
			selectedTag = (CMSDimension$Tag) buttonView.getTag();
			if(orderChangeListener != null) {
				orderChangeListener.onOrderChanged(getFilterCondition(), selectedTag);
			}
		}
	}

	public void setOrderChangeListener(NavChangeListener orderChangeListener) {
		this.orderChangeListener = orderChangeListener;
	}
}
