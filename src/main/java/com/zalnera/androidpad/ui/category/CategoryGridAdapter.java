/*
 * Supplies an expandable list in which each group is a CategoryList with a header row and child
 * rows of tiles. Groups of type 1 show three equal-width tiles per row, built in code. Other
 * groups use an inflated row with eight slots. getChildrenCount divides the item count by 3 or 8
 * and rounds up. getChildView binds row n to items n*3 or n*8 onward and hides unused slots.
 * Groups are swapped in through setGroups.
 */
package com.zalnera.androidpad.ui.category;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.CategoryItem;
import com.zalnera.android.data.model.CategoryList;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.display.ScreenUtils;

import java.util.ArrayList;

public class CategoryGridAdapter extends BaseExpandableListAdapter {
	private Context context;
	/**
	 * Holds the eight slot views of the grid row inflated most recently; it is overwritten on
	 * every new inflation, and binding reads slots through getChildAt instead.
	 */
	private final View[] cachedViews = new View[8];
	private ArrayList<CategoryList> groups;

	public CategoryGridAdapter(Context context, ExpandableListView parent) {
		super();
		this.context = context;
	}

	public void setGroups(ArrayList<CategoryList> groups) {
		this.groups = groups;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	/**
	 * Type 1 marks three-tile rows and 0 marks eight-slot rows; with the two types reported below,
	 * a recycled convertView always has the layout its type expects.
	 */
	@Override
	public int getChildType(int groupPosition, int childPosition) {
		CategoryList categoryList = (CategoryList) getGroup(groupPosition);
		if (categoryList != null) {
			return categoryList.getType() == 1 ? 1 : 0;
		}
		return 0;
	}

	@Override
	public int getChildTypeCount() {
		return 2;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View view = null;
		CategoryList categoryList = (CategoryList) getGroup(groupPosition);

		// A group position with no group yields a bare TextView.
		if (categoryList == null) {
			view = new TextView(context);
		} else {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

			int screenWidth = ScreenUtils.getScreenWidth((Activity) context);
			ArrayList<CategoryItem> items = categoryList.items;
			int itemCount = items.size();
			int vertialSpacing = 0;
			int columnWidth = 0;
			int clientWidth = 0;

			int rows = getChildrenCount(groupPosition);

			int type = getChildType(groupPosition, childPosition);

			Boolean isList = Boolean.valueOf(type == 1);

			if (isList) {

				if (convertView == null) {
					LinearLayout layout = new LinearLayout(context);
					layout.setOrientation(LinearLayout.HORIZONTAL);
					// Zero width with weight 1 makes the three tiles share the row width equally.
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
					for (int i = 0; i < 3; i++) {
						View v = inflater.inflate(R.layout.category_item, null);
						ItemRowHolder itemRowHolder = new ItemRowHolder();
						itemRowHolder.image = ((AsyncImageView) v
								.findViewById(R.id.image));
						itemRowHolder.title = ((TextView) v
								.findViewById(R.id.title));
						v.setTag(itemRowHolder);
						layout.addView(v, lp);
					}
					view = layout;
				} else {
					view = convertView;
				}
				// Row n covers items n*3 to n*3+2; row 2 shows items 6, 7 and 8.
				int childItemIndex = childPosition * 3;
				int start = childItemIndex;
				int end = start + 3;
				for (int i = start, j = 0; i < end; i++, j++) {
					View iv = ((ViewGroup) view).getChildAt(j);

					ItemRowHolder holder = (ItemRowHolder) iv.getTag();
					iv.setPadding(10, 25, 10, 15);
					// The row's horizontal padding mirrors the tile's, 10 on each side.
					view.setPadding(iv.getPaddingRight(), 0,
							iv.getPaddingLeft(), 0);

					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.image
							.getLayoutParams();

					// Computed once per call because vertialSpacing starts at 0. With a 1280 px
					// screen, clientWidth is (1280-20)/3 = 420. Tile padding is 20, so with no
					// margins or image padding columnWidth is 400 and the height is 187.
					if (vertialSpacing == 0) {
						clientWidth = (screenWidth - view.getPaddingLeft() - view
								.getPaddingRight()) / 3;
						columnWidth = clientWidth
								- (iv.getPaddingLeft() + iv.getPaddingRight()
										+ params.leftMargin + params.rightMargin
										+ holder.image.getPaddingLeft() + holder.image
										.getPaddingRight());
						// image height keeps a fixed ratio to its width
						vertialSpacing = (int) (columnWidth * 0.46875F);
					}
					params.height = vertialSpacing
							+ holder.image.getPaddingTop()
							+ +holder.image.getPaddingBottom();
					params.width = columnWidth + holder.image.getPaddingLeft()
							+ holder.image.getPaddingRight();
					// Each tile is hidden and its image cleared before binding, so a recycled tile
					// never shows stale data; slots past the item count or with null items stay
					// invisible.
					iv.setVisibility(View.INVISIBLE);

					holder.image.setTag(null);
					holder.image.setImageBitmap(null);
					if (i < itemCount) {
						CategoryItem itemData = items.get(i);
						if (itemData == null) {
							continue;
						}

						iv.setVisibility(View.VISIBLE);

						holder.image.setImageUrl(itemData.getImageUrl());

						holder.title.setText(itemData.getTitle());

						// The click carries the group's id and name along with the item.
						CategoryRouter.bindClick(iv, itemData,
								categoryList.getId(), categoryList.getName(),
								context);

					}
				}

			} else {
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.category_row, null);

					// Binding later reads slots by child index j, not by these ids, so the holders
					// are found only when the eight slots are the row's first eight children in
					// this order.
					int ids[] = new int[] { R.id.subLayoutA, R.id.subLayoutB,
							R.id.subLayoutC, R.id.subLayoutD, R.id.subLayoutE,
							R.id.subLayoutF, R.id.subLayoutG, R.id.subLayoutH };
					final int count = 8;
					for (int i = 0; i < count; i++) {
						GridRowHolder gridRowHolder = new GridRowHolder();
						cachedViews[i] = convertView.findViewById(ids[i]);
						gridRowHolder.image = ((AsyncImageView) cachedViews[i]
								.findViewById(R.id.image));
						gridRowHolder.title = ((TextView) cachedViews[i]
								.findViewById(R.id.title));
						gridRowHolder.horizontalDivider = ((ImageView) cachedViews[i]
								.findViewById(R.id.horizonDivider));
						gridRowHolder.verticalDivider = ((ImageView) cachedViews[i]
								.findViewById(R.id.verticalDivider));
						cachedViews[i].setTag(gridRowHolder);
					}

				}
				// Row n covers items n*8 to n*8+7; with 17 items, row 2 shows only item 16 and
				// hides the other seven slots.
				int childItemIndex = childPosition * 8;
				int start = childItemIndex;
				for (int i = start, j = 0; j < 8; j++, i++) {
					View v = ((ViewGroup) convertView).getChildAt(j);
					GridRowHolder r = (GridRowHolder) v.getTag();
					v.setVisibility(View.INVISIBLE);
					r.image.setTag(null);
					r.image.setImageBitmap(null);
					if (i < itemCount) {
						CategoryItem itemData = items.get(i);
						if (itemData == null) {
							continue;
						}

						v.setVisibility(View.VISIBLE);
						r.image.setImageUrl(itemData.getImageUrl());

						r.title.setText(itemData.getTitle());
						// The last row of a group hides its bottom divider.
						if (rows - 1 == childPosition) {
							r.horizontalDivider.setVisibility(View.INVISIBLE);
						} else {
							r.horizontalDivider.setVisibility(View.VISIBLE);
						}

						// Since each row starts at a multiple of 8, this holds only for the eighth
						// slot, which hides its right divider.
						if ((i + 1) % 8 == 0) {
							r.verticalDivider.setVisibility(View.INVISIBLE);
						} else {
							r.verticalDivider.setVisibility(View.VISIBLE);
						}

						CategoryRouter.bindClick(v, itemData,
								categoryList.getId(), categoryList.getName(),
								context);

					}

				}

				view = convertView;
			}
		}

		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// Rounds up, so 17 items give 3 grid rows or 6 list rows; a missing group or null items
		// give 0.
		int childrenCount = 0;

		if (groupPosition < getGroupCount()) {
			CategoryList categoryList = (CategoryList) getGroup(groupPosition);
			int isList = 1;
			if (categoryList != null && categoryList.items != null) {
				int itemCount = categoryList.items.size();
				isList = categoryList.getType() == 1 ? 1 : 0;

				if (isList != 1) {
					childrenCount = itemCount % 8 == 0 ? itemCount / 8 : itemCount / 8 + 1;
				} else {
					childrenCount = itemCount % 3 == 0 ? itemCount / 3
							: itemCount / 3 + 1;
				}
			}
		}

		return childrenCount;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Out-of-range positions, including negative ones, return null instead of throwing.
		return getGroupCount() > groupPosition && groupPosition >= 0 ? groups
				.get(groupPosition) : null;
	}

	@Override
	public int getGroupCount() {
		return groups != null ? groups.size() : 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View view = null;
		GroupHolder holder = null;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.category_header_item, null);

			holder = new GroupHolder(this);
			holder.title = ((TextView) view.findViewById(R.id.headerTitle));
			holder.arrow = ((ImageView) view.findViewById(R.id.headerArrow));
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (GroupHolder) convertView.getTag();
		}

		CategoryList categoryList = (CategoryList) getGroup(groupPosition);
		if (categoryList != null) {
			holder.title.setText(categoryList.getName());
			// Each bind clears any click listener and hides the arrow, so headers act only as
			// labels.
			view.setOnClickListener(null);
			view.setVisibility(View.VISIBLE);
			holder.arrow.setVisibility(View.INVISIBLE);

		}
		return view;
	}

	@Override
	public boolean hasStableIds() {
		// Every id returned here is 0, so ids cannot be stable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are not selectable; clicks reach items only through the listeners set by
		// CategoryRouter.bindClick on each tile.
		return false;
	}

}
