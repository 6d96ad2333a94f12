/*
 * Binds finished downloads to rows that show a cover image, the title and the total size, with an
 * optional selection frame. setItems swaps in a new list and refreshes. getView reuses rows
 * through a holder kept in the view tag, resets every field, then fills in the current item.
 */
package com.zalnera.androidpad.ui.ms.remote;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.download.provider.DownloadInfo;

import java.util.ArrayList;

public class RemoteDownloadedListAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<DownloadInfo> items;
	private LayoutInflater inflater;
	/**
	 * Read only in getView. setSelectable does not call notifyDataSetChanged, so rows already on
	 * screen change only when they are bound again.
	 */
	private boolean selectable;

	public RemoteDownloadedListAdapter(Context context){
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * The list is kept by reference and is not copied. A null list gives zero rows.
	 */
	public void setItems(ArrayList<DownloadInfo> items){
		this.items = items;
		notifyDataSetChanged();
	}
	
	public void setSelectable(boolean selectable){
		this.selectable = selectable;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	/**
	 * Every row reports id 0, so callers must identify items by position.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DownloadedViewHolder holder = null;
		View view;
		// A row is inflated only when there is no recycled view. Its child views are looked up
		// once and cached in the holder, so reuse skips findViewById.
		if(convertView == null){
			view = inflater.inflate(R.layout.ms_download_popup_item_download, null);
			holder = new DownloadedViewHolder();
			holder.thumbnail = (AsyncImageView) view.findViewById(R.id.mydown_small_thumbnail);
			holder.cover = (AsyncImageView) view.findViewById(R.id.mydown_cover);
			holder.badge = (AsyncImageView) view.findViewById(R.id.mydown_vivid_title_icon);
			holder.preview = (AsyncImageView) view.findViewById(R.id.mydown_thumbnail);
			holder.title = (TextView) view.findViewById(R.id.myfilm_item_title);
			holder.divider = view.findViewById(R.id.mydown_devider);
			holder.ratingBar = (RatingBar) view.findViewById(R.id.mydown_ratebar);
			holder.sizeContainer = view.findViewById(R.id.mydown_size_continaner);
			holder.subtitle = (TextView) view.findViewById(R.id.mydown_view_count_newest_episode);
			holder.sizeText = (TextView) view.findViewById(R.id.date);
			holder.selectIcon = (ImageView) view.findViewById(R.id.imageViewTag);
			
			holder.statusText = (TextView) view.findViewById(R.id.down_status);
			
			view.setTag(holder);
		}else{
			view = convertView;
			holder = (DownloadedViewHolder) view.getTag();
		}
		
		// This does not check items for null. That is sound because getCount returns 0 when items
		// is null, so no rows are requested.
		DownloadInfo item = items.get(position);
		
		// Recycled rows keep the previous item's state. Everything is hidden or blanked first so
		// that old images, text and icons cannot show on a new item.
		holder.preview.setVisibility(View.GONE);
		holder.cover.setVisibility(View.GONE);
		holder.badge.setVisibility(View.GONE);
		holder.thumbnail.setVisibility(View.GONE);
		
		holder.cover.setImageBitmap(null);
		holder.badge.setImageBitmap(null);
		holder.thumbnail.setImageBitmap(null);
		holder.preview.setImageBitmap(null);
		holder.title.setText("");
		holder.title.setMaxLines(2);
		holder.divider.setVisibility(View.GONE);
		holder.sizeContainer.setVisibility(View.GONE);
		holder.sizeText.setVisibility(View.GONE);
		holder.selectIcon.setVisibility(View.INVISIBLE);
		
		holder.statusText.setText("");
		
		holder.cover.setVisibility(View.VISIBLE);
		String url = item.imageUrl;
		
		holder.cover.setImageUrl(url, R.drawable.channel_nourl);
		holder.title.setText(item.title);
		
		holder.sizeText.setVisibility(View.VISIBLE);
		long size = item.totalBytes;
		// formatFileSize turns the byte count into a short readable size with units. The result is
		// placed into the filesize format string.
		holder.sizeText.setText(context.getString(R.string.filesize, Formatter.formatFileSize(context, size)));
		
		// When the adapter is not selectable, the icon stays INVISIBLE from the reset above, so it
		// still keeps its layout space.
		if(selectable){
			holder.selectIcon.setImageResource(R.drawable.ic_select_frame);
			holder.selectIcon.setVisibility(View.VISIBLE);
		}
		
		return view;
	}
	
	
}
