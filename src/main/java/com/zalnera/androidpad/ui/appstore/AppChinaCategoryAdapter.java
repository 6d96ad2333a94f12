/*
 * Feeds an ExpandableListView of app categories. Each group row shows a top-level category name,
 * and each child row lays out two of that category's subcategories side by side. setCategories
 * supplies the list, and getGroupCount and getGroup read it with bounds checks. getChildrenCount
 * pairs the subcategories into rows, and getChildView fills the two slots of one row, hides the
 * empty ones and gives each visible slot a CategoryClickListener. Rows are recycled through
 * holders stored as view tags.
 */
package com.zalnera.androidpad.ui.appstore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.appstore.bean.AppCategory;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

import java.util.ArrayList;

public class AppChinaCategoryAdapter extends BaseExpandableListAdapter {
	Context context;
	private ArrayList<AppCategory> categories;
	/**
	 * Holds the two slot views of the row most recently inflated. getChildView writes it only when
	 * inflating and later reaches the slots through the row's view tree, not through this array.
	 */
	private final View[] itemViews = new View[2];
	
	public AppChinaCategoryAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * A new listener is set on every bind and replaces the one from the slot's earlier use, so a
	 * recycled slot opens the subcategory it now shows.
	 */
	private void bindClickListener(View item, final AppCategory category) {
		item.setOnClickListener(new CategoryClickListener(this, category));
	}
	
	public void setCategories(ArrayList<AppCategory> categories) {
		this.categories = categories;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View itemView, ViewGroup parent) {
		// Stays null, and null is returned, when the group position has no category.
		View view = null;
		final AppCategory group = (AppCategory) getGroup(groupPosition);
		
		if(group != null) {
			// Only a freshly inflated row needs new holders; a recycled row already carries them
			// as tags on its two slots.
			if(itemView == null) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.app_category_child_item, null);
	
				ChildViewHolder holder = null;
				
				holder = new ChildViewHolder(this);
				itemViews[0] = view.findViewById(R.id.app_category_item1);
				holder.image = (AsyncImageView) itemViews[0].findViewById(R.id.category_icon);
				holder.title = (TextView) itemViews[0].findViewById(R.id.category_title);
				holder.bottomDivider = (ImageView) itemViews[0].findViewById(R.id.category_item_bottom_divider);
				holder.rightDivider = (ImageView) itemViews[0].findViewById(R.id.category_item_middle_divider);
				itemViews[0].setTag(holder);
				
				holder = new ChildViewHolder(this);
				itemViews[1] = view.findViewById(R.id.app_category_item2);
				holder.image = (AsyncImageView) itemViews[1].findViewById(R.id.category_icon);
				holder.title = (TextView) itemViews[1].findViewById(R.id.category_title);
				holder.bottomDivider = (ImageView) itemViews[1].findViewById(R.id.category_item_bottom_divider);
				holder.rightDivider = (ImageView) itemViews[1].findViewById(R.id.category_item_middle_divider);
				itemViews[1].setTag(holder);
			} else {
				view = itemView;
			}
			
			ArrayList<AppCategory> subcategories = group.getSubCategories();
			int subcategoryCount = subcategories.size();
			int childrenCount = getChildrenCount(groupPosition);
			// each child row shows two subcategories side by side
			int start = childPosition * 2;
			
			// Each slot is found as child i of the row's first child, so the layout must keep
			// item1 and item2 as that container's first two children, in that order. Both slots
			// are cleared and hidden before filling, so a recycled row shows nothing stale.
			for(int i = 0; i < 2; i ++) {
				View itemView1 = ((ViewGroup)((ViewGroup)view).getChildAt(0)).getChildAt(i);
				ChildViewHolder holder = (ChildViewHolder) itemView1.getTag();
				itemView1.setVisibility(View.INVISIBLE);
				holder.image.setTag(null);
				holder.image.setImageBitmap(null);
				
				// Past the end of the list the slot stays hidden. With 5 subcategories, row 2
				// starts at index 4, fills its left slot and leaves the right slot (index 5)
				// hidden.
				if(start >= subcategoryCount) {
					start ++;
					continue;
				}
				
				AppCategory subcategory = subcategories.get(start);
				
				if(subcategory == null) {
					start ++;
					continue;
				}
				
				itemView1.setVisibility(View.VISIBLE);
				
				holder.image.setImageUrl(subcategory.getIconUrl());
				holder.title.setText(subcategory.getName());
				
				// The last row, by the count from getChildrenCount, drops its bottom divider.
				if(childrenCount - 1 == childPosition) {
					holder.bottomDivider.setVisibility(View.INVISIBLE);
				} else {
					holder.bottomDivider.setVisibility(View.VISIBLE);
				}
				
				// An odd index is the right-hand slot and loses its right divider. In row 1, index
				// 2 keeps its divider and index 3 hides it.
				if((start + 1) % 2 == 0) {
					holder.rightDivider.setVisibility(View.INVISIBLE);
				} else {
					holder.rightDivider.setVisibility(View.VISIBLE);
				}
				
				bindClickListener(itemView1, subcategory);
				start ++;
			}
		}
		
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Returns the number of two-slot rows, rounded up: 6 subcategories give 3 rows and 7 give
		// 4. An out-of-range position, a missing group or a null subcategory list gives 0.
		int count = 0;
		if(groupPosition >= getGroupCount()) {
			count = 0;
		} else {
			AppCategory group = (AppCategory) getGroup(groupPosition);
			
			if(group == null || group.getSubCategories() == null) {
				count = 0;
			} else {
				int subcategoryCount = group.getSubCategories().size();
				if(subcategoryCount % 2 == 0) {
					count = subcategoryCount / 2;
				} else {
					count = subcategoryCount / 2 + 1;
				}
			}
		}
		
		return count;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// A negative or too-large position, or no categories set yet, returns null instead of
		// throwing.
		if(getGroupCount() > groupPosition && groupPosition >= 0) {
			return categories.get(groupPosition);
		}
		
		return null;
	}

	@Override
	public int getGroupCount() {
		return categories != null ? categories.size() : 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View view = null;
		GroupViewHolder holder = null;
		if(convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.app_category_group_item, null);
			// In Android, setting a click listener, even a null one, makes the row clickable, so
			// the row view takes its own taps.
			view.setOnClickListener(null);
			holder = new GroupViewHolder(this);
			holder.title = (TextView) view.findViewById(R.id.category_group_title);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (GroupViewHolder) view.getTag();
		}
		
		// Runs for recycled rows too, so the title matches this position. A missing group leaves
		// the earlier text in place.
		AppCategory group = (AppCategory) getGroup(groupPosition);
		
		if(group != null) {
			holder.title.setText(group.getName());
		}
		
		return view;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * Child rows are not selectable as list items; taps are handled by the click listeners on each
	 * slot instead.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

}
