/*
 * Lays out ChannelInfo2 items as a grid inside a list: each list row is a horizontal LinearLayout
 * holding columns item views, so row r shows items r*columns through r*columns+columns-1. getCount
 * rounds the item count up by columns. getView builds a row's children once, sizing each poster
 * from the screen width, and on every call binds images, badges, subtitles and titles, or hides
 * slots past the end. The sort mode and content type given to the constructor decide whether
 * badges and subtitles show and what the subtitle says. Rows are disabled for list selection, and
 * clicks go to each item view through the listener from setItemClickListener.
 */
package com.zalnera.androidpad.ui.category;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.screen.ScreenUtils;
import com.zalnera.androidpad.utils.ImageUrlBuilder;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

public class CategoryAdapter extends BaseAdapter {

	/**
	 * Shared by every formatDuration call across all instances; the builder is cleared before each
	 * format, so the result holds only one duration.
	 */
	private static StringBuilder timeBuilder = new StringBuilder();
	private static Formatter timeFormatter = new Formatter( timeBuilder, Locale.getDefault() );
	private static DecimalFormat countFormat = new DecimalFormat( ",###" );
	/** 每行的列数 */
	private int columns = 6;
	/**
	 * itemWidth and itemHeight are computed while the first row is built (while itemHeight is 0),
	 * then reused for every later row.
	 */
	private int itemWidth;
	private int itemHeight;
	private float density;
	
	private Context context;
	private int categoryId;
	private int contentType;
	private int sourceId;
	private String sortMode;
	private String extraParam;
	private ArrayList<ChannelInfo2> items;
	private View.OnClickListener itemClickListener;

	/** 显示接口返回的标签 */
	private boolean showBadge;
	/** 显示副标题 */
	private boolean showSubtitle;
	/** 竖排模式 */
	private boolean portrait;
	/** 图片地址构造 */
	private ImageUrlBuilder imageUrlHelper;
	
	/** 短时间格式 */
	private DateFormat compactDateFormat = new SimpleDateFormat( "yyyyMMdd" );
	/** ISO格式日期 */
	private DateFormat isoDateFormat = new SimpleDateFormat( "yyyy-MM-dd" );
	
	/**
	 * Sets only the URL builder; items stay null, so getCount returns 0.
	 */
	public CategoryAdapter( Context context ) {
		imageUrlHelper = new ImageUrlBuilder(context);
	}
	
	public CategoryAdapter (Context context, int categoryId, ArrayList<ChannelInfo2> items, int sourceId, String sortMode, String extraParam ) {
		// Delegates with 6 columns and catId 0.
		this( context, categoryId, items, sourceId, sortMode, extraParam, 6, 0 );
		columns = 6;
	}
	
	/**
	 * 构造函数
	 */
	public CategoryAdapter (Context context, int categoryId, ArrayList<ChannelInfo2> items, int sourceId, String sortMode, String extraParam, int columns, int catId ) {
		// The categoryId parameter is stored as contentType, and catId is stored as the field
		// categoryId, which only affects the width adjustment for 75099.
		this.columns = columns;
		this.categoryId = catId;
		imageUrlHelper = new ImageUrlBuilder(context);
		this.context = context;
		this.contentType = categoryId;
		this.sortMode = sortMode;
		this.extraParam = extraParam;
		this.sourceId = sourceId;
		this.items = items;
		this.showBadge = "0".equals( sortMode ) || "2".equals( sortMode );
		// Example: sortMode "0", categoryId 2 and catId 0 give true; sortMode "0" with categoryId
		// 1 gives false; sortMode "2" is always true.
		this.showSubtitle = ("0".equals( sortMode ) && categoryId != 1 && categoryId != 75099 && catId != 75099 ) || "2".equals( sortMode );
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		density = dm.density;
	}

	
	/**
	 * 格式化时间 
	 */
	public static String formatDuration( int seconds ) {
		// Example: 3725 s gives hour 1, min 2, sec 5, so "1:02:05"; 125 s has no hours, so
		// "02:05".
		int temp = seconds % 60;
		int min = seconds / 60 % 60;
		int hour = seconds / 3600;
		timeBuilder.setLength(0);
		if ( hour > 0 ) {
			return timeFormatter.format( "%d:%02d:%02d", hour, min, temp ).toString();
		}
		else {
			return timeFormatter.format( "%02d:%02d", min, temp ).toString();
		}
	}
	
	/**
	 * 设置徽标
	 */
	public static void setBadge( ChannelInfo2 itemChannelInfo, CategoryViewHolder viewHolder ) {
		// Starts hidden; priority is badgeType 1, then badge flag "1", then flag bit 8, then bit
		// 4. For flags 12 both bits are set, so bit 8's badge wins.
		viewHolder.badgeView.setVisibility( View.INVISIBLE );
		if (itemChannelInfo.badgeType  == 1 ) {
			viewHolder.badgeView.setVisibility( View.VISIBLE );
			viewHolder.badgeView.setImageResource( R.drawable.heart_badge );
		}else if ("1".equals(itemChannelInfo.getBadgeFlag())) {
			
			viewHolder.badgeView.setVisibility( View.VISIBLE );
			viewHolder.badgeView.setImageResource( R.drawable.heart_badge );
		}
		else {
			boolean withCamp1 = (itemChannelInfo.flags & 8) != 0;
			boolean withCamp2 = (itemChannelInfo.flags & 4) != 0;
			if ( withCamp1 ) {
				viewHolder.badgeView.setVisibility( View.VISIBLE );
				viewHolder.badgeView.setImageResource( R.drawable.yuanxin_badge );
			}
			else if ( withCamp2 ) {
				viewHolder.badgeView.setVisibility( View.VISIBLE );
				viewHolder.badgeView.setImageResource( R.drawable.dujia_badge );
			}
		}
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	/**
	 * Every row reports disabled, so the list handles no row clicks; item views get their own
	 * listener in getView.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public int getCount() {
		int count = 0;
		// Rounds up: 13 items in 6 columns give 2 full rows plus 1, so 3.
		if ( items != null && !items.isEmpty() ) {
			int size = items.size();
			if ( size % columns == 0 ) {
				count = size / columns;
			}
			else {
				count = size / columns + 1;
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// A row holds several items, so no single item or id is returned.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout cell = null;
		// Children are built only for a new row; a recycled row is reused as is, which relies on
		// columns staying fixed for this adapter.
		if ( convertView == null ) {
			Resources resources = context.getResources();
			int outerPadding = resources.getDimensionPixelSize( R.dimen.category_item_padding );
			
			cell = new LinearLayout( context );
			cell.setOrientation( LinearLayout.HORIZONTAL );
			cell.setPadding( outerPadding, 0, outerPadding, 0 );

			LayoutInflater _inflater = (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
			// Zero width with weight 1 gives each column an equal share of the row.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
			int screen_width = ScreenUtils.getScreenWidth( (Activity) context );
			// For 75099 the usable width shrinks by a right padding dimension before item sizes
			// are derived.
			if ( categoryId == 75099 ) {
				screen_width = screen_width - resources.getDimensionPixelSize( R.dimen.detail_context_right_padding );
			}
			for (int i = 0; i < columns; i++) {
				View itemView = _inflater.inflate( R.layout.video_category_grid_item, parent, false);
				if ( portrait ) {
					int padding = resources.getDimensionPixelSize( R.dimen.category_item_padding_portrait );
					itemView.setPadding(padding, resources.getDimensionPixelSize( R.dimen.category_item_padding_portrait_1 ), 
							padding, resources.getDimensionPixelSize( R.dimen.category_item_padding_portrait_2 ));
				}
				else {
					int padding = resources.getDimensionPixelSize( R.dimen.category_item_padding_land );
					itemView.setPadding(padding, resources.getDimensionPixelSize( R.dimen.category_item_padding_land_1 ), 
							padding, resources.getDimensionPixelSize( R.dimen.category_item_padding_land_2 ));
				}
				CategoryViewHolder viewHolder = new CategoryViewHolder();
				viewHolder.imageView = (AsyncImageView) itemView.findViewById(R.id.itemImage);
				RelativeLayout.LayoutParams imgLayoutParams = (RelativeLayout.LayoutParams) viewHolder.imageView.getLayoutParams();
				
				if ( itemHeight == 0 ) {
					// Example: screen 1200, cell padding 20 on each side, 6 columns gives 1160/6 =
					// 193; minus 13 of item padding, margins and image padding gives 180.
					// Landscape height is then 240, portrait 135.
					itemWidth = ((screen_width - cell.getPaddingLeft() - cell.getPaddingRight()) / columns ) 
							- (itemView.getPaddingLeft() + itemView.getPaddingRight()
									+ imgLayoutParams.leftMargin + imgLayoutParams.rightMargin 
									+ viewHolder.imageView.getPaddingLeft()
									+ viewHolder.imageView.getPaddingRight()
									);
					if ( !portrait ) {
						itemHeight = (int) (itemWidth / 0.75f);
					}
					else {
						itemHeight = (int) (itemWidth * 0.75f );
					}
				}
				// Image padding is added back so the drawable area itself is itemWidth by
				// itemHeight.
				imgLayoutParams.width = itemWidth + viewHolder.imageView.getPaddingLeft() + viewHolder.imageView.getPaddingRight();
				imgLayoutParams.height = itemHeight + viewHolder.imageView.getPaddingTop() + viewHolder.imageView.getPaddingBottom();
				
				viewHolder.subtitleView = (TextView) itemView.findViewById(R.id.itemSubtitle);
				viewHolder.badgeView = (ImageView) itemView.findViewById(R.id.itemBadge);
				viewHolder.titleView = (TextView) itemView.findViewById(R.id.itemTitle);
				
				viewHolder.descView = (TextView) itemView.findViewById(R.id.itemDesc);
				viewHolder.descView.setVisibility( View.GONE );
				
				viewHolder.frameView = (ImageView) itemView.findViewById(R.id.itemFrame);
				RelativeLayout.LayoutParams _frameLayoutParams = (RelativeLayout.LayoutParams) viewHolder.frameView.getLayoutParams();
				// The frame overlay takes exactly the image view's size.
				_frameLayoutParams.width = imgLayoutParams.width;
				_frameLayoutParams.height = imgLayoutParams.height;
				// Holder stored on the item view and read back from the tag on each bind.
				itemView.setTag(viewHolder);
				cell.addView(itemView, layoutParams);
				
				
			}
		}
		else {
			cell = (LinearLayout)convertView;
		}
		
		Object object = null;
		int totalItemsCount = items.size();
		// Example: row 2 with 6 columns binds items 12 to 17.
		int currentIndex = position * columns;
		for (int i = 0; i < columns; i++) {
			object = cell.getChildAt(i);
			View itemView = (View) object;
			CategoryViewHolder holder = (CategoryViewHolder) itemView.getTag();
			if (currentIndex < totalItemsCount) {
				ChannelInfo2 itemChannelInfo = items.get(currentIndex);
				itemView.setVisibility( View.VISIBLE );
				
				if ( !portrait ) {
					holder.imageView.setImageUrl( imageUrlHelper.build( itemChannelInfo.getPosterImage() ) );
				}
				else {
					holder.imageView.setImageUrl( imageUrlHelper.build( itemChannelInfo.getWideImage() ) );
				}
				
				// Reset on every bind because recycled rows may still show the previous item's
				// badge.
				holder.badgeView.setVisibility( View.INVISIBLE );

				if ( showBadge ) {
					setBadge( itemChannelInfo, holder );
				}
				
				// 设置副标题
				holder.subtitleView.setVisibility( View.INVISIBLE );
				if ( showSubtitle ) {
					String subTitle = null;
					// Content type 2 or 3 shows update info as a count or a time, by updateType
					// "3" or "4"; type 4 or 210784 reshows a yyyyMMdd value as yyyy-MM-dd; any
					// other type shows the duration.
					if ( "0".equals( sortMode ) ) {
						if ( contentType == 2 || contentType == 3 ) {
							if ( !TextUtils.isEmpty( itemChannelInfo.updateInfo ) ) {
							    if("3".equals(itemChannelInfo.updateType)) {
							        subTitle = context.getString( R.string.album_update_count, itemChannelInfo.updateInfo );
							    } else if("4".equals(itemChannelInfo.updateType)) {
							        subTitle = context.getString( R.string.album_update_time, itemChannelInfo.updateInfo );
							    }
							}
						}
						else if ( contentType == 4 || contentType == 210784 ) {
							try {
								if ( !TextUtils.isEmpty( itemChannelInfo.updateInfo ) ) {
									Date _d = compactDateFormat.parse( itemChannelInfo.updateInfo );
									if ( _d != null ) {
										subTitle = context.getString( R.string.category_item_subtitle_start, isoDateFormat.format( _d ) );
									}
								}
							}
							catch ( Exception e ) {
								// If the date cannot be parsed, the raw update text is shown
								// instead.
								subTitle = itemChannelInfo.updateInfo;
							}
						}
						else {
							subTitle = formatDuration( itemChannelInfo.duration );
						}
					} else if("2".equals(sortMode)) {
						// 播放时长
					    subTitle = formatDuration(itemChannelInfo.duration);
					}
					// An empty or null subtitle leaves the view hidden.
					if ( !TextUtils.isEmpty( subTitle ) ) {
						holder.subtitleView.setVisibility( View.VISIBLE );
						holder.subtitleView.setText( subTitle );
					}
				}
				
				holder.titleView.setText( itemChannelInfo.getTitle() );
				// The bound item is kept on the holder, reachable from the clicked view's tag.
				holder.channelInfo = itemChannelInfo;
				itemView.setOnClickListener( itemClickListener );
			} else {
				// INVISIBLE rather than GONE keeps the empty slot's width, so the filled slots
				// stay aligned; tag and bitmap are cleared so no old image remains.
				itemView.setVisibility( View.INVISIBLE );
				holder.imageView.setTag( null );
				holder.imageView.setImageBitmap( null );
			}
			currentIndex++;
		}
		return cell;
	}
	
	/***
	 * 设置OnClickListener
	 */
	public void setItemClickListener( View.OnClickListener listener ) {
		// Applied to filled item views on their next bind, so it should be set before rows are
		// shown.
		itemClickListener = listener;
	}
}
