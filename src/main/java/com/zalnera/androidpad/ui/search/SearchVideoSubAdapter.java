/*
 * Feeds a grid or list of search filter tags, building one row per SearchTag and reporting
 * selections to an OnItemSelectListener. The constructor picks the layout. Mode 1 (compact,
 * fixed-width cells) survives only when every tag name is all digits, and in that mode an extra
 * tag with id "0" is appended. Any other name switches to mode 2: full-width rows, where the last
 * row also holds a fixed button. setListener must be called before notifyListener can report
 * anything, because it supplies the listener and the type and subtype ids sent with each
 * selection.
 */
package com.zalnera.androidpad.ui.search;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.androidpad.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

public class SearchVideoSubAdapter extends BaseAdapter {
	final  Context context;
	private ArrayList<SearchTag> items;
	ChannelInfo2 channel;
	/**
	 * Screen density, multiplied into every dp size below; for example, 30 dp at density 2.0 gives
	 * 60 px.
	 */
	private float density;
	/**
	 * 1 means compact cells and 2 means full-width rows; updateLayoutMode can only raise it to 2,
	 * never lower it.
	 */
	private int layoutMode = 1;
	private OnItemSelectListener listener;
	private int typeId;
	private int subtypeId;
	private String emptyText;
    public SearchVideoSubAdapter(Context context, ChannelInfo2 channel, ArrayList<SearchTag> searchTags, int layoutMode) {
        this.context = context;
        this.channel = channel;
        items = searchTags;
        this.layoutMode = layoutMode;
        density = context.getResources().getDisplayMetrics().density;
        // A null or empty list skips the mode check, so the layoutMode passed in is kept as it is.
        if (items != null && items.size() > 0) {
        	updateLayoutMode();
        	if (this.layoutMode == 1) {
        		// items is the same reference as the caller's list, so the id "0" tag is added to
        		// that list too. getCount grows by one, and buildView draws this tag in the
        		// selected style.
        		items.add(new SearchTag("0", "全部"));
        	}
        }
    }
    
    
    /**
     * Builds a new row on every call and does not reuse convertView. Mode 2 gives a 30 dp high,
     * full-width, left-aligned cell; other modes give a centred 40 by 30 dp cell.
     */
    private View buildView(final int position, View convertView, ViewGroup parent) {
    	
		final SearchTag tag = items.get(position);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		TextView textView = new TextView(this.context);
		textView.setPadding((int)(10 * density), 0, (int)(10 * density), 0);
		textView.setSingleLine();
		textView.setEllipsize(TruncateAt.END);
		textView.setTextSize(14);
		if (layoutMode == 2) {
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(30 * density));
			textView.setLayoutParams(param);
			textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		} else {
			textView.setLayoutParams(new LinearLayout.LayoutParams((int)(40 * density), (int)(30 * density)));
			textView.setGravity(Gravity.CENTER);
		}
		// Tags with an empty or null name show emptyText instead.
		textView.setText(TextUtils.isEmpty(tag.name) ? emptyText : tag.name);
		textView.setTextColor(context.getResources().getColor(R.color.album_category_common_text));
		textView.setBackgroundResource(R.drawable.search_tag_bg);
		// The id "0" tag is always drawn centred, with the selected colour and background, in
		// either mode.
		if ("0".equals(tag.id)) {
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(context.getResources().getColor(R.color.album_category_selected_text));
			textView.setBackgroundResource(R.drawable.search_tag_bg_selected);
		}
		textView.setOnClickListener(new TagClickListener(this, tag));
		layout.addView(textView);
		
		// In list mode the last row also carries an extra "all" button
		if (layoutMode == 2 && position == items.size() - 1) {
			// Width 0 with weight 1 lets the tag take whatever is left of the row after the 50 dp
			// button and its 5 dp gap.
			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) textView.getLayoutParams();
			param.width = 0;
			param.weight = 1;
			param.rightMargin = (int)(5 * density);
			TextView t = new TextView(this.context);
			t.setPadding((int)(10 * density), 0, (int)(10 * density), 0);
			t.setSingleLine();
			t.setEllipsize(TruncateAt.END);
			t.setTextSize(14);
			t.setLayoutParams(new LinearLayout.LayoutParams((int)(50 * density), (int)(30 * density)));
			t.setGravity(Gravity.CENTER);
			t.setText("全部");
			t.setTextColor(context.getResources().getColor(R.color.album_category_selected_text));
			t.setBackgroundResource(R.drawable.search_tag_bg_selected);
			t.setOnClickListener(new AllClickListener(this));
			layout.addView(t);
		}

		
		return layout;
	}
    
    /**
     * Does nothing until setListener has stored a listener. The reported vid and type come from
     * the adapter's own channel field, followed by the ids saved by setListener, with 0 as the
     * first argument.
     */
    final void notifyListener(ChannelInfo2 channel, boolean isEmpty) {
		if (listener != null) {
			listener.onItemSelect(0, this.channel.getVid(), this.channel.getType(), typeId, subtypeId, isEmpty);
		}
	}
	/**
	 * True only for a non-empty string made solely of ASCII digits: "2012" passes, while "12a", ""
	 * and null do not.
	 */
	public static boolean isNumeric(String str){
		if (TextUtils.isEmpty(str)) {
			return false;
		}
		  Pattern pattern = Pattern.compile("[0-9]*"); 
		  return pattern.matcher(str).matches();   
	}
	/**
	 * Throws IndexOutOfBoundsException for a position outside the list; getItem goes through here
	 * too.
	 */
	public SearchTag getCategory(int position) {
		return items.get(position);
	}
	// Switches to list mode as soon as one tag is not a plain number
	public void updateLayoutMode() {
		Iterator<SearchTag> iterator = items.iterator();
		while (iterator.hasNext()) {
			SearchTag tag = iterator.next();
			// isNumeric is false for empty or null names, so a single unnamed tag also forces mode
			// 2.
			if (!isNumeric(tag.name)) {
				layoutMode = 2;
				break;
			}
		}
	}
	public void setListener(OnItemSelectListener listener, int typeId, int subtypeId) {
		this.listener = listener;
		this.typeId = typeId;
		this.subtypeId = subtypeId;
	}
    
    @Override
    public int getCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getCategory(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return buildView(position, convertView, parent);
    }
}
