/*
 * Backs a ListView of detail rows, one per DetailItemModel, and picks each row's widget from the
 * model's type code. getItemViewType maps that code through ChannelSelectionMapper.mapTypeCode, so
 * recycled views are only reused for rows of the same kind. getView builds a widget through
 * createView only when no recycled view is passed in. Rows of view type 0 get an empty
 * LinearLayout. Any other row whose widget implements IndexChangedListener receives onIndexChanged
 * with the model type.
 */
package com.zalnera.androidphone.ui.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.zalnera.androidphone.ui.detail.layout.IndexChangedListener;
import com.zalnera.androidphone.ui.detail.layout.item.BaseHorizontalSelectView;
import com.zalnera.androidphone.ui.detail.layout.item.ChannelDetailIntroView;
import com.zalnera.androidphone.ui.detail.layout.item.ChannelMovieListSelectView;
import com.zalnera.androidphone.ui.detail.layout.item.ChannelTelevisionSelectView;
import com.zalnera.androidphone.ui.detail.model.data.DetailItemModel;
import com.zalnera.androidphone.ui.teensstyle.TeensStateHelper;

import java.util.List;

public class ChannelDetailContentAdapter extends BaseAdapter {

	/**
	 * Held by reference. The owning fragment replaces slots in this same list and then calls
	 * notifyDataSetChanged, so changes show without creating a new adapter.
	 */
	private List<DetailItemModel> items;
	private Context context;

	public ChannelDetailContentAdapter(Context context, List<DetailItemModel> list) {
		this.context = context;
		items = list;
	}

	public DetailItemModel getDetailItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getDetailItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		// A null slot maps to view type 0, the empty placeholder.
		return getDetailItem(position) == null ? 0 : ChannelSelectionMapper.mapTypeCode(getDetailItem(position).getType());
	}

	@Override
	public int getViewTypeCount() {
		return 9;
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		View view = null;
		// Reads the list directly, so this relies on items being non-null whenever getCount has
		// reported rows.
		DetailItemModel data = items.get(position);
		if (type == 0) {
			if (convertView == null) {
				view = new LinearLayout(context);
			} else {
				view = convertView;
			}
		} else {
			if (convertView == null) {
				view = createView(context, data.getType());
			} else {
				view = convertView;
			}
			// Also runs for recycled views, so a reused widget is refreshed with this row's type
			// instead of keeping the previous row's.
			if (view instanceof IndexChangedListener) {
				((IndexChangedListener) view).onIndexChanged(data.getType());
			}
		}
		return view;
    }
	
	private View createView(Context context, int type) {
		View view = null;
		// Codes 2, 7 and 9 get their own widgets. Codes 3 to 6 and 8 share the horizontal selector
		// that BaseHorizontalSelectView builds for that code. Any other code gets an empty
		// LinearLayout.
		if (2 == type) {
			view = new ChannelTelevisionSelectView(context);
		} else if (7 == type) {
			view = new ChannelMovieListSelectView(context);
		} else if (9 == type) {
			view = new ChannelDetailIntroView(context);
		} else if (3 == type || 4 == type || 6 == type || 8 == type || 5 == type) {
			// 青少年模式下不显示横向选择视图
			if(this.context != null && TeensStateHelper.isTeensState(this.context)) {
				view = new LinearLayout(context);
			} else {
				view = BaseHorizontalSelectView.createSelectView(context, type);
			}
		} else {
			view = new LinearLayout(context);
		}
		
		return view;
	}

}
