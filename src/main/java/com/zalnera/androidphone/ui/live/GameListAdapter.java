/*
 * Backs a list of scheduled sections with pinned date headers, built from CategoryListItem rows of
 * two kinds: type 0 date headers and type 1 section rows. getView inflates or recycles a layout
 * for each type. For a section row it fills the icon, the title and the HH:mm start time from the
 * section's first catalog. bindSection then colours the status badge and sets click listeners from
 * the live status and from whether the alarm database holds a reservation for the section's
 * highest-position stream. Rows only build up through addItems until clear empties them, and both
 * calls refresh the list.
 */
package com.zalnera.androidphone.ui.live;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.data.database.LiveAlarmDao;
import com.zalnera.android.data.model.live.LiveStatus;
import com.zalnera.android.data.model.livecenter.Catalog;
import com.zalnera.android.data.model.livecenter.Section;
import com.zalnera.android.data.model.livecenter.Stream;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.refreshlist.PinnedPullToRefreshListView.PinnedSectionListAdapter;
import com.zalnera.androidphone.ui.category.model.CategoryListItem;

import java.util.ArrayList;
import java.util.List;

public class GameListAdapter extends BaseAdapter implements PinnedSectionListAdapter{
	
	Context context;
	static int defaultSize = 32;
	/**
	 * Rows in display order; adapter positions index straight into this list, and getItemId
	 * returns the position itself.
	 */
	private List<CategoryListItem> items = new ArrayList<CategoryListItem>();
	/**
	 * Opened in the constructor and queried on every bind of a section row, to check whether its
	 * stream is reserved.
	 */
	LiveAlarmDao database;
	
	public GameListAdapter(Context context) {
		// Starts with no rows; they arrive later through addItems.
		this(context, null);
	}
	
	public GameListAdapter(Context context, List<CategoryListItem> items) {
		this.context = context;
		if (items != null) {
			this.addItems(items);
		}
		database = new LiveAlarmDao(context);
	}
	
	public void clear() {
		this.items.clear();
		this.notifyDataSetChanged();
	}
	
	public void addItems(List<CategoryListItem> items) {
		// A null list is ignored, and no change notification is sent for it.
		if (items != null) {
			this.items.addAll(items);
			notifyDataSetChanged();
		}
	}
	
	@Override
	public boolean isItemViewTypePinned(int position) {
		// Only the first row pins. When GameLiveActivity built the list, that row is a date
		// header, because each date group there begins with one.
		return position == 0;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		// A null entry counts as type 0. Types must stay within 0..1 to fit getViewTypeCount.
		return items.get(position) != null ? items.get(position).type : 0;
	}
	
	@Override
	public int getViewTypeCount(){
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryListItem item = items.get(position);
		// type 0 is a date title row, type 1 a section row
		switch(item.type) {
			case 0:
			{
				TextView title;
				// A recycled view is taken to be a title layout because ListView only hands back
				// views of the same view type. Its tag holds the TextView itself, not a
				// ViewHolder.
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(R.layout.game_list_title_item, parent,false);
					title = (TextView) convertView.findViewById(R.id.title);
					convertView.setTag(title);
				} else {
					title = (TextView) convertView.getTag();
				}
				title.setText(item.text);
				break;
			}
			case 1:
			{
				ViewHolder viewHolder;
				if (convertView == null) {
					viewHolder = new ViewHolder();
					convertView = LayoutInflater.from(context).inflate(R.layout.game_list_item, parent, false);
					viewHolder.icon = (AsyncImageView) convertView.findViewById(R.id.aiv_icon);
					viewHolder.time = (TextView) convertView.findViewById(R.id.tv_time);
					viewHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
					viewHolder.status = (TextView) convertView.findViewById(R.id.tv_status);
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) convertView.getTag();
				}
				
				// Icon and title are set only when the section has at least one catalog. The first
				// catalog supplies both: catalog title "A" and section title "B" give "A: B", and
				// an empty catalog title leaves just "B".
				if (item.section != null) {
					List<Catalog> catalogs = item.section.getCatalogs();
					Catalog catalog = null;
					if (catalogs != null && !catalogs.isEmpty()) {
						catalog = catalogs.get(0);
					}		
					if (catalog != null) {
						viewHolder.icon.setImageUrl(catalog.icon, R.drawable.image_default_bg);
						if (!TextUtils.isEmpty(catalog.title)) {
							viewHolder.title.setText(catalog.title + ": " + item.section.title);
						} else {
							viewHolder.title.setText(item.section.title);
						}
					}
				}
					
				// Keeps only the hours and minutes of a yyyy-MM-dd HH:mm:ss start time, so
				// 20:30:00 shows as 20:30.
				viewHolder.time.setText(DateUtils.stringToString(
											item.section.startTime, 
											"yyyy-MM-dd HH:mm:ss", 
											"HH:mm"));
				// Badge, colours and click handling come last and reuse the ViewHolder stored in
				// the view's tag.
				bindSection(convertView, item.section);
				break;
			}
		}
		return convertView;
	}
	
	/**
	 * Does nothing when either argument is null or the view carries no ViewHolder.
	 */
	final void bindSection(View convertView, Section section) {
		if (convertView != null && section != null) {
			ViewHolder viewHolder =  (ViewHolder) convertView.getTag();
			if (viewHolder == null) return;
			final TextView status = viewHolder.status;
			if (status != null) {				
				String statusText = LiveStatus.getStatusText(section.startTime, section.endTime, "yyyy-MM-dd HH:mm:ss");
				// The status code is read from the static LiveStatus.status straight after the
				// getStatusText call.
				int currentStatus = LiveStatus.status;
				
	            // A reservation is looked up by the channel of the highest-position stream and the
	            // start time. With no stream, the section counts as not reserved.
	            final Stream stream = section.getStreamWithHighestPosition();
	            boolean isReserved = false;
	            if (stream != null) {
	            	isReserved = database.isReserved(stream.channelID, section.startTime);
	            }
	            
	            // a reservable section that is already in the alarm database shows as reserved
	            if (currentStatus == 0) {
					if (isReserved) {
						currentStatus = 1;
						statusText = "\u5df2\u9884\u8ba2";
					} 
				}
				status.setText(statusText);
				
				// Time and title go back to the normal colour on every bind, because a recycled
				// view may still carry the orange of a live row.
				viewHolder.time.setTextColor(context.getResources().getColor(R.color.category_tv_now_play_label));
				viewHolder.title.setTextColor(context.getResources().getColor(R.color.category_tv_now_play_label));
				
				// 0: reservable, 1: reserved, 8: live
				switch (currentStatus) {
					case 0:
						status.setTextColor(context.getResources().getColor(R.color.category_tv_reserve_text));
						status.setBackgroundColor(context.getResources().getColor(R.color.category_tv_reserve_text_bg));
						// Reservable: the badge hands the stream, section and views to
						// ReserveClickListener so it can update this row. The row itself gets no
						// click listener.
						status.setOnClickListener(new ReserveClickListener(this, stream, section, status, convertView));
						convertView.setOnClickListener(null);
						break;
					case 1:
						status.setTextColor(context.getResources().getColor(R.color.category_tv_reserved_text));
						status.setBackgroundColor(context.getResources().getColor(R.color.default_bule_color));
						// Reserved: the badge goes to GameReserveClickListener with the same
						// arguments.
						status.setOnClickListener(new GameReserveClickListener(this, stream, section, status, convertView));
						convertView.setOnClickListener(null);
						break;
					case 8:
						status.setTextColor(context.getResources().getColor(R.color.category_tv_live_text));
						status.setBackgroundColor(context.getResources().getColor(R.color.default_orange_color));
						viewHolder.time.setTextColor(context.getResources().getColor(R.color.default_orange_color));
						viewHolder.title.setTextColor(context.getResources().getColor(R.color.default_orange_color));
						status.setOnClickListener(null);
						status.setClickable(false);
						// Live: the badge is inert, and the whole row opens the section through
						// GameSectionClickListener.
						convertView.setOnClickListener(new GameSectionClickListener(this, section));
						break;
					case 4:
						// Statuses 4 and 5 look the same: grey text, transparent background and no
						// click handlers. Any code not listed leaves the badge colours and
						// listeners of the row this view last showed.
						status.setTextColor(Color.GRAY);
						status.setBackgroundColor(context.getResources().getColor(R.color.transparent));
						status.setOnClickListener(null);
						convertView.setOnClickListener(null);
						break;
					case 5:
						status.setTextColor(Color.GRAY);
						status.setBackgroundColor(context.getResources().getColor(R.color.transparent));
						status.setOnClickListener(null);
						convertView.setOnClickListener(null);
						break;
				}
			}
		}
	}
	
}
