/*
 * Lays out a Channel's pList as rows that each hold several items. Grid mode (channel.getImgtype()
 * == 1) puts three items in a row and list mode puts four. getCount turns the item count into a
 * row count, and getItemViewType returns the image type so that recycled rows keep a matching
 * layout. getView inflates a row only when no convertView is given, then binds items pos*n through
 * pos*n+n-1 into the row's cells. For editable items it wires a listener that toggles the item,
 * and each cell's checkbox passes its clicks on to the cell.
 */
package com.zalnera.androidphone.ui.category;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.model.Channel;
import com.zalnera.android.data.model.Channel.P;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.common.AppUtil;
import com.zalnera.androidpad.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryEditAdapter extends BaseAdapter {
	
	private Context context;
	
	private Channel channel;
	
	public HashMap<String, Integer> positionMap;
	
	public ArrayList<P> pList;
	
	/**
	 * Refilled with the four cells each time a list-mode row is inflated. Binding later reaches
	 * the cells through getChildAt, so the array is only used during inflation.
	 */
	private final View [] itemViews = new View []{null, null, null, null};

	/**
	 * The channel must not be null, since its pList is read here. pList then refers to the same
	 * list object as channel.pList.
	 */
	public CategoryEditAdapter(Activity activity, Channel channel) {
		this.context = activity;
		this.channel = channel;
		positionMap = new HashMap<String, Integer>();
		pList = channel.pList;
	}

	/**
	 * Converts the item count to a row count by ceiling division. With 10 items, grid mode gives
	 * 10/3 = 3 with remainder 1, so 4 rows, and list mode gives 10/4 = 2 with remainder 2, so 3
	 * rows. A null channel or pList gives 0 rows.
	 */
	@Override
	public int getCount() {
		int groupCount = 0;
		if (channel != null && channel.pList != null) {
			int childCount = channel.pList.size();
			Boolean b = channel.getImgtype() == 1;
			if (b) {
				groupCount = childCount % 3 == 0 ? childCount / 3 : (childCount / 3) + 1;
			} else {
				groupCount = childCount % 4 == 0 ? childCount / 4 : (childCount / 4) + 1;
			}
		}
		return groupCount;
	}

	/**
	 * A row holds several items, so no single item or id is reported for it.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * getItemViewType returns the raw image type, so that value has to be 0 or 1 to stay within
	 * these two view types.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// With no channel the list layout (type 0) is used.
		return channel == null ? 0 : channel.getImgtype();
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		View view = convertView;
		Boolean isGrid = getItemViewType(pos) == 1;
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (isGrid) {
				LinearLayout layout = new LinearLayout(context);
				layout.setOrientation(LinearLayout.HORIZONTAL);
				// A width of 0 with weight 1 splits the row evenly among the three cells.
				LinearLayout.LayoutParams childLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
				for (int k = 0; k < 3; k += 1) {
					view = inflater.inflate(R.layout.channel_child_item, null);
					GridItemHolder holder = new GridItemHolder();
					holder.image = (AsyncImageView) view.findViewById(R.id.category_item_image);
					holder.title = (TextView) view.findViewById(R.id.category_item_title);
					holder.checkBox = (CheckBox) view.findViewById(R.id.channel_item_add_button);
					// The holder is stored on each cell so that binding can get it back through
					// getChildAt(k).getTag().
					view.setTag(holder);
					layout.addView(view, childLayoutParams);
				}
				// The container is returned, not the last inflated cell.
				view = layout;
			} else {
				// Binding takes children 0 to 3 of this row and casts their tags to
				// CategoryViewHolder. The four channel_item views must therefore be the row's
				// first four direct children, in order.
				view = inflater.inflate(R.layout.channel_row_layout, null);
				CategoryViewHolder holder = new CategoryViewHolder();
				itemViews[0] = view.findViewById(R.id.channel_item1);
				holder.thumbnail = (AsyncImageView) itemViews[0].findViewById(R.id.category_item_image);
				holder.title = (TextView) itemViews[0].findViewById(R.id.category_item_title);
				holder.arrow = (ImageView) itemViews[0].findViewById(R.id.category_item_divider_horizontal);
				holder.icon = (ImageView) itemViews[0].findViewById(R.id.category_item_divider_vertical);
				holder.checkBox = (CheckBox) itemViews[0].findViewById(R.id.channel_item_add_button);
				itemViews[0].setTag(holder);
				
				holder = new CategoryViewHolder();
				itemViews[1] = view.findViewById(R.id.channel_item2);
				holder.thumbnail = (AsyncImageView) itemViews[1].findViewById(R.id.category_item_image);
				holder.title = (TextView) itemViews[1].findViewById(R.id.category_item_title);
				holder.arrow = (ImageView) itemViews[1].findViewById(R.id.category_item_divider_horizontal);
				holder.icon = (ImageView) itemViews[1].findViewById(R.id.category_item_divider_vertical);
				holder.checkBox = (CheckBox) itemViews[1].findViewById(R.id.channel_item_add_button);
				itemViews[1].setTag(holder);
				
				holder = new CategoryViewHolder();
				itemViews[2] = view.findViewById(R.id.channel_item3);
				holder.thumbnail = (AsyncImageView) itemViews[2].findViewById(R.id.category_item_image);
				holder.title = (TextView) itemViews[2].findViewById(R.id.category_item_title);
				holder.arrow = (ImageView) itemViews[2].findViewById(R.id.category_item_divider_horizontal);
				holder.icon = (ImageView) itemViews[2].findViewById(R.id.category_item_divider_vertical);
				holder.checkBox = (CheckBox) itemViews[2].findViewById(R.id.channel_item_add_button);
				itemViews[2].setTag(holder);
						
				holder = new CategoryViewHolder();
				itemViews[3] = view.findViewById(R.id.channel_item4);
				holder.thumbnail = (AsyncImageView) itemViews[3].findViewById(R.id.category_item_image);
				holder.title = (TextView) itemViews[3].findViewById(R.id.category_item_title);
				holder.arrow = (ImageView) itemViews[3].findViewById(R.id.category_item_divider_horizontal);
				holder.icon = (ImageView) itemViews[3].findViewById(R.id.category_item_divider_vertical);
				holder.checkBox = (CheckBox) itemViews[3].findViewById(R.id.channel_item_add_button);
				itemViews[3].setTag(holder);	
			}
		}


		int dataPos = 0;
		// The full screen width is used as the row width when sizing grid images, so context must
		// be an Activity.
		int itemViewWidth = AppUtil.getScreenWidth((Activity) context);
		int imageHeight = 0;
		int imageWidth = 0;
		
		// channel and pList are dereferenced here. getCount returns 0 when either is null, so no
		// row is bound in that case.
		ArrayList<P> data = channel.pList;
		int size = data.size();
			
		
		if (!isGrid) {
			// Row pos starts at item pos*4, for example row 2 covers items 8 to 11.
			dataPos = pos * 4;
			ViewGroup viewGroup = (ViewGroup) view;
			for (int k = 0; k < 4; k += 1) {
				View fView = viewGroup.getChildAt(k);
				CategoryViewHolder holder = (CategoryViewHolder) fView.getTag();
				// Each cell starts hidden with its image cleared, so a recycled cell never shows
				// an old item. Cells past the end of the data stay invisible.
				fView.setVisibility(View.INVISIBLE);

				holder.thumbnail.setTag(null);
				holder.thumbnail.setImageBitmap(null);

				if (dataPos < size) {
					P item = data.get(dataPos);
					if (item == null) {
						// The continue skips the increment at the bottom of the loop, so the index
						// is advanced here.
						dataPos++;
						continue;
					}
					
					fView.setVisibility(View.VISIBLE);
					if (Boolean.valueOf(item.getDisplay() == 1)) {
						holder.checkBox.setChecked(true);
					} else {
						holder.checkBox.setChecked(false);
					}
					holder.checkBox.setVisibility(View.VISIBLE);
					holder.thumbnail.setImageUrl(item.getImg());
					holder.title.setText(item.getTitle());

					holder.arrow.setVisibility(View.VISIBLE);

					// Hides the icon on the fourth cell of a row. For example dataPos 7 gives 8 %
					// 4 == 0, and because dataPos starts at pos*4 this is always k == 3.
					if ((dataPos + 1) % 4 == 0) {
						holder.icon.setVisibility(View.INVISIBLE);
					} else {
						holder.icon.setVisibility(View.VISIBLE);
					}
					// For editable items a cell click toggles the item and a checkbox click is
					// forwarded to the cell. For other items the cell shows a toast built from the
					// title, and the checkbox is forwarded to that same cell.
					if (Boolean.valueOf(item.getEditable() == 1)) {
						fView.setOnClickListener(new ChannelToggleListener(this, item, holder));
						holder.checkBox.setOnClickListener(new ForwardClickListener(this, fView));
					} else {
						final String title = item.getTitle();
						fView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Toast.makeText(context, title+"不可编辑", Toast.LENGTH_SHORT).show();
							}
						});
						holder.checkBox.setOnClickListener(new ForwardClickListener(this, fView));
					}
				}

				dataPos++;
			}
		} else {
			int paddingTop = 25;
			int paddingBottom = 15;
			int paddingLeft = 10;
			int paddingRight = 10;
			dataPos  = pos * 3;
			ViewGroup viewGroup = (ViewGroup) view;
			for (int k = 0; k < 3; k += 1) {
				View fView = viewGroup.getChildAt(k);
				GridItemHolder holder = (GridItemHolder) fView.getTag();
				fView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
				// The row's horizontal padding is copied from a cell's padding, so both sides get
				// 10.
				view.setPadding(fView.getPaddingRight(), 0, fView.getPaddingLeft(), 0);
				float imageHeightRatio = 15.0F / 32.0F;
				RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();

				// The image size is computed once, on the first cell, and reused for the other
				// two. For example, a screen width of 720 minus 20 of row padding gives 700/3 =
				// 233. Subtracting 20 of cell padding (and no margins) gives 213, and the height
				// is (int)(213*15/32) = 99.
				if (imageHeight == 0) {
					imageWidth = (itemViewWidth - view.getPaddingLeft() - view.getPaddingRight()) / 3 - (fView.getPaddingLeft() + fView.getPaddingRight() + p.leftMargin + p.rightMargin + 
																					holder.image.getPaddingLeft() + holder.image.getPaddingRight());
					imageHeight = (int) (imageWidth * imageHeightRatio);
				}
				
				// The layout params are changed in place. The image's own padding is added back so
				// that its content area is exactly imageWidth by imageHeight.
				p.height = imageHeight + holder.image.getPaddingTop() + holder.image.getPaddingBottom();
				p.width = imageWidth + holder.image.getPaddingLeft() + holder.image.getPaddingRight();
				fView.setVisibility(View.INVISIBLE);

				holder.image.setTag(null);
				holder.image.setImageBitmap(null);

				if (dataPos < size) {
					P item = data.get(dataPos);
					if (item == null) {
						dataPos++;
						continue;
					}
					fView.setVisibility(View.VISIBLE);
					//装入数据
					if (Boolean.valueOf(item.getDisplay() == 1)) {
						holder.checkBox.setChecked(true);
					} else {
						holder.checkBox.setChecked(false);
					}
					holder.checkBox.setVisibility(View.VISIBLE);
					holder.image.setRoundCornerImageUrl(item.getImg());
					holder.title.setText(item.getTitle());
					
					if (Boolean.valueOf(item.getEditable() == 1)) {
						fView.setOnClickListener(new ChannelCheckListener(this, item, holder));
						holder.checkBox.setOnClickListener(new ViewForwardListener(this, fView));
					} else {
						// Clearing both listeners keeps a recycled cell from holding on to an
						// earlier item's handlers.
						fView.setOnClickListener(null);
						holder.checkBox.setOnClickListener(null);
					}
				}

				dataPos++;
			}
		}

		return view;
	}
}
