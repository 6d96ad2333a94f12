package com.zalnera.androidphone.ui.usercenter.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for discover entries. It stays empty until items are set, so getCount is 0 while the
 * list is null.
 */
class DiscoverItemAdapter extends BaseAdapter {
	private Context context = null;
	private List<Module$DlistItem> items = null;

	public DiscoverItemAdapter(Context arg2) {
		this.context = arg2;
	}

	private void bindItem(Module$DlistItem paramDlistItem, DiscoverItemHolder paramDiscoverItemHolder) {
		if ((paramDlistItem == null) || (paramDiscoverItemHolder == null))
			return;
		if (!TextUtils.isEmpty(paramDlistItem.icon))
			paramDiscoverItemHolder.photo.setImageUrl(paramDlistItem.icon, R.drawable.user_center_discover_def);
		else
			paramDiscoverItemHolder.photo.setImageResource(R.drawable.user_center_discover_def);
		paramDiscoverItemHolder.title.setText(paramDlistItem.title);
		paramDiscoverItemHolder.subTitle.setText(paramDlistItem.subTitle);
	}

	/**
	 * Copies into the adapter's own list, so later changes to the caller's list are not seen. A
	 * null argument throws from addAll.
	 */
	void setItems(List<Module$DlistItem> paramList) {
		if (this.items == null)
			this.items = new ArrayList<Module$DlistItem>();
		this.items.clear();
		this.items.addAll(paramList);
		notifyDataSetChanged();
	}

	public Module$DlistItem getDlistItem(int paramInt) {
		// Positions must not be negative. Positions past the end give null, which bindItem then
		// skips.
		if ((this.items != null) && (paramInt < this.items.size()))
			return this.items.get(paramInt);
		return null;
	}

	@Override
	public int getCount() {
		if (this.items == null)
			return 0;
		return this.items.size();
	}

	@Override
	public Object getItem(int paramInt) {
		return getDlistItem(paramInt);
	}

	@Override
	public long getItemId(int paramInt) {
		return paramInt;
	}

	@Override
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		DiscoverItemHolder localDiscoverItemHolder;
		// A row is inflated once and its children are cached in the tag. Recycled rows reuse that
		// holder instead of looking views up again.
		if (paramView == null) {
			paramView = LayoutInflater.from(this.context).inflate(R.layout.user_center_discover_item, paramViewGroup,
					false);
			localDiscoverItemHolder = new DiscoverItemHolder();
			localDiscoverItemHolder.title = (TextView) paramView.findViewById(R.id.dataTitleTv);
			localDiscoverItemHolder.photo = (AsyncImageView) paramView.findViewById(R.id.dataPhotoIv);
			localDiscoverItemHolder.subTitle = (TextView) paramView.findViewById(R.id.dataSubTitleTv);
			paramView.setTag(localDiscoverItemHolder);
		} else {
			localDiscoverItemHolder = (DiscoverItemHolder) paramView.getTag();
		}
		bindItem(getDlistItem(paramInt), localDiscoverItemHolder);
		return paramView;
	}
}
