/*
 * Shows a list of videos as a grid by making each adapter position one whole row. getCount turns
 * the item count into a row count, and getView hands each row to createRowView. createRowView
 * builds a horizontal row of equal-weight cells once and then fills each cell from the shared
 * items list. The constructors work out one poster height from the screen width or a given width,
 * the column count and fixed margins, and every cell uses that height. Rating mode and rank mode
 * are fixed at construction and choose which widgets in a cell show and whether the poster or the
 * cover image loads.
 */
package com.zalnera.androidpad.layout;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

import java.util.ArrayList;

public class ListGridViewAdapter extends BaseAdapter {
	private final boolean ratingMode;
	private final Context context;
	private final int columns;
	/**
	 * Poster height in pixels shared by all cells: width/0.75 in rating mode (taller than wide),
	 * width*0.75 otherwise.
	 */
	private int cellHeight;
	private final LinearLayout.LayoutParams cellParams;
	private ArrayList items;
	private final boolean rankMode;
	private final int sourceType;
	int pageNo;
	boolean hasNextPage;
	boolean headerFlag;
	String title, subtitle;


	/**
	 * create a GridView Adapter
	 * @param context
	 * @param items
	 * @param ratingMode use rating info visability
	 * @param columns
	 */
	public ListGridViewAdapter(Context context, ArrayList items, boolean ratingMode, int columns, boolean rankMode, int sourceType) {
		super();
		this.context = context;
		this.columns = columns;
		this.ratingMode = ratingMode;
		this.rankMode = rankMode;
		this.sourceType = sourceType;
		this.items = items;
		cellParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		cellParams.setMargins(25, 10, 25, 10);
		// The context must be an Activity, since the screen width comes from its window manager,
		// and columns must be positive. Each cell loses 25+25 px of margin, so a 1280 px screen
		// with 4 columns gives (1280-200)/4 = 270, and a height of 360 in rating mode or 202
		// otherwise.
		int width = (((Activity)context).getWindowManager().getDefaultDisplay().getWidth()-(cellParams.leftMargin+cellParams.rightMargin)*columns)/columns;
		if(ratingMode)
			cellHeight = (int)(width/0.75f);
		else
			cellHeight = (int)(width*0.75f);
	}

	public ListGridViewAdapter(Context context, ArrayList items, boolean ratingMode, int columns, boolean rankMode, int sourceType,int width) {
		super();
		this.context = context;
		this.columns = columns;
		this.ratingMode = ratingMode;
		this.rankMode = rankMode;
		this.sourceType = sourceType;
		this.items = items;
		cellParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		cellParams.setMargins(25, 10, 25, 10);
		// Same sum as the other constructor, but taken from the width passed in, so the context
		// need not be an Activity here.
		int width2 = (width-(cellParams.leftMargin+cellParams.rightMargin)*columns)/columns;
		if(ratingMode)
			cellHeight = (int)(width2/0.75f);
		else
		    cellHeight = (int)(width2*0.75f);
	}

	/**
	 * Its arguments mirror the adapter's fields, and getView passes those fields in. A recycled
	 * rowView is reused as it is, so it must have been built with the same column count; only its
	 * cells' contents are rebound here.
	 */
	public View createRowView(int position, View rowView, Context context, int columns, int cellHeight, LinearLayout.LayoutParams cellParams, ArrayList items, boolean ratingMode, boolean rankMode, int sourceType) {
		int version = Build.VERSION.SDK_INT;
		if(rowView==null){
			LinearLayout row = new LinearLayout(context);
			rowView = row;
			row.setOrientation(LinearLayout.HORIZONTAL);
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			for(int j=0; j<columns; j++){
				View view = inflater.inflate(R.layout.video_item, null);
				GridItemHolder holder = new GridItemHolder();
				holder.rankIcon = (ImageView)view.findViewById(R.id.rankIcon);
				RelativeLayout.LayoutParams rankParams = (RelativeLayout.LayoutParams) holder.rankIcon.getLayoutParams();
				holder.rankText = (TextView)view.findViewById(R.id.rankNO);
				holder.poster = (AsyncImageView)view.findViewById(R.id.poster);
				RelativeLayout.LayoutParams posterParams = (RelativeLayout.LayoutParams) holder.poster.getLayoutParams();
				// Changing the poster's own layout params sets its height to the shared
				// cellHeight.
				posterParams.height = cellHeight;
				holder.ratingBar = (RatingBar)view.findViewById(R.id.rate);
				holder.title = (TextView)view.findViewById(R.id.title);
				holder.ellipsizedTitle = (EllipsizingTextView) view.findViewById(R.id.title2);
				if(ratingMode){
					holder.ratingBar.setVisibility(View.VISIBLE);
					holder.title.setGravity(Gravity.CENTER);
					holder.title.setSingleLine(true);
					holder.title.setMaxLines(1);
					holder.title.setEllipsize(TextUtils.TruncateAt.END);
					holder.ellipsizedTitle.setVisibility(View.GONE);
				}else{
					holder.ratingBar.setVisibility(View.INVISIBLE);
					// Below API level 11 the plain title shows up to two lines; from 11 on the
					// EllipsizingTextView takes over and the plain title is gone.
					if(version<11){
						holder.title.setVisibility(View.VISIBLE);
						holder.ellipsizedTitle.setVisibility(View.GONE);
						holder.title.setGravity(Gravity.LEFT);
						holder.title.setSingleLine(false);
						holder.title.setMaxLines(2);
						holder.title.setEllipsize(TextUtils.TruncateAt.END);
					}else{
						holder.title.setVisibility(View.GONE);
						holder.ellipsizedTitle.setVisibility(View.VISIBLE);
						holder.ellipsizedTitle.setMaxLines(2);
					}
				}
				if(rankMode){
					holder.rankIcon.setVisibility(View.VISIBLE);
					holder.rankText.setVisibility(View.VISIBLE);
				}else{
					holder.rankIcon.setVisibility(View.INVISIBLE);
					holder.rankText.setVisibility(View.INVISIBLE);
				}
				view.setTag(holder);
				// The shared params have zero width and a weight of 1, which splits the row evenly
				// between the cells.
				view.setLayoutParams(cellParams);
				row.addView(view);
			}
		}
		int itemsSize = items.size();
		// Cell j of a row shows item position*columns+j; with 10 items and 4 columns, row 2 holds
		// items 8 and 9 and hides its last two cells.
		for(int j=0, k=position*columns; j<columns; j++, k++){
			View curView = ((ViewGroup)rowView).getChildAt(j);
			GridItemHolder curHolder = (GridItemHolder)curView.getTag();
			if(k<itemsSize){
				VideoInfo video = (VideoInfo)items.get(k);
				curView.setVisibility(View.VISIBLE);
				if(rankMode){
					String rankNumStr;
					// Ranks are 1-based, and one-digit ranks get an extra leading space so they
					// line up with two-digit ones.
					if(k+1 < 10 ){
						rankNumStr = "  "+(k+1);
					}else{
						rankNumStr = " "+(k+1);
					}
					curHolder.rankText.setText(rankNumStr);
					// The first three items get the gold medal and text colour, and all later ones
					// get silver.
					if(k<3){
						curHolder.rankText.setTextColor(0xFFFFC487);
						curHolder.rankIcon.setImageResource(R.drawable.gold_medal);
					}else{
						curHolder.rankText.setTextColor(0xFF7FBDFF);
						curHolder.rankIcon.setImageResource(R.drawable.silver_medal);
					}
				}
				if(ratingMode){
					curHolder.poster.setImageUrl(video.getPosterUrl());
					// The score is halved for the stars, so a score of 8 shows 4 stars.
					curHolder.ratingBar.setRating((float)(0.5*video.getScore()));
					curHolder.title.setText(video.getTitle());
				}else{
					curHolder.poster.setImageUrl(video.getCoverUrl());
					if(version<11){
						curHolder.title.setText(video.getTitle());
					}else{
						curHolder.ellipsizedTitle.setText(video.getTitle());
					}
				}
				// A new listener is made on every bind so that it carries this cell's video and
				// row position.
				curView.setOnClickListener(new GridItemClickListener(this,context,video,sourceType,position));
			}
			else{
				// INVISIBLE rather than GONE keeps the empty cell's space, so a short last row
				// keeps full-row cell widths. Clearing the images and text stops old content
				// showing when the cell is reused.
				curView.setVisibility(View.INVISIBLE);
				curHolder.rankIcon.setImageBitmap(null);
				curHolder.poster.setImageBitmap(null);
				curHolder.ratingBar.setRating(0);
				curHolder.title.setText(null);
			}
		}

		return rowView;
	}

	public void setPageState(int pageNo, boolean hasNextPage) {
		this.pageNo = pageNo;
		this.hasNextPage = hasNextPage;
	}

	public void setItems(ArrayList items) {
		this.items = items;
		// Rows are recounted and rebound from the new list.
		notifyDataSetChanged();
	}

	public void setHeaderInfo(boolean headerFlag, String title, String subtitle) {
		this.headerFlag = headerFlag;
		this.subtitle = subtitle;
		this.title = title;
	}

	/**
	 * return true if all items in the list are enabled
	 */
	public boolean areAllItemsEnabled() {
		// Rows themselves are never selectable; taps go to the per-cell listeners set in
		// createRowView.
		return false;
	}

	/**
	 * return the number of rows in the grid
	 */
	public int getCount() {
		if(items==null || items.isEmpty()) {
			return 0;
		}
		int size = items.size();
		// Rounds up so that a partial last row counts: 10 items in 4 columns give 3 rows.
		return size%columns==0 ? size/columns : size/columns+1;
	}

	public Object getItem(int position) {
		return null;
	}

	/**
	 * return the id of the item at the specified position
	 */
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * return a view at the specified position
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		return createRowView(position, convertView, context, columns, cellHeight, cellParams, items, ratingMode, rankMode, sourceType);
	}

	/**
	 * return false if there is no stable ids
	 */
	public boolean hasStableIds() {
		return false;
	}

	public boolean isEnabled(int position) {
		return false;
	}

}
