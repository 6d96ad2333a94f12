/*
 * Backs the picture grid with a list of local image paths. It inflates one cell per path, holding
 * an asynchronously loaded image and a check box whose visibility follows a shared checkable flag.
 * The list it holds is the same object the owning fragment passes in, so clearing or replacing it
 * here changes what the fragment sees. Every state change calls notifyDataSetChanged so the grid
 * redraws.
 */
package com.zalnera.androidpad.ui.download;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalnera.android.util.DownloadUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

import java.util.ArrayList;
import java.util.Iterator;

public class LocalResourcePictureFragment$ImageAdapter extends BaseAdapter
{
  /**
   * Replaced by the constructor argument; holds one path per grid cell, position for position.
   */
  ArrayList<String> items = new ArrayList();
  private boolean checkable;
  final LocalResourcePictureFragment fragment;

  public LocalResourcePictureFragment$ImageAdapter(LocalResourcePictureFragment fragment, ArrayList<String> items)
  {
    this.fragment = fragment;
    this.items = items;
  }

  // Drops the paths that are already marked as selected.
  private void removeSelected(ArrayList<String> paths)
  {
    // An empty argument or an empty shared selection leaves the list untouched.
    if ((DownloadUtil.isEmpty(paths)) || (DownloadUtil.isEmpty(LocalResourcePictureFragment.selectedPaths)))
      return;
    Iterator iterator = LocalResourcePictureFragment.selectedPaths.iterator();
    while (iterator.hasNext()) {
      String path = (String)iterator.next();
      // remove drops only the first equal entry, so a path listed twice keeps its second copy.
      paths.remove(path);
    }
  }

  public void showCheckboxes()
  {
    this.checkable = true;
    notifyDataSetChanged();
  }

  public void setItems(ArrayList<String> items)
  {
    // Changes the caller's list in place before adopting it.
    removeSelected(items);
    this.items = items;
    notifyDataSetChanged();
  }

  public void hideCheckboxes()
  {
    this.checkable = false;
    notifyDataSetChanged();
  }

  public void clearItems()
  {
    // Empties the list in place, so the fragment's own path list, shared through the constructor,
    // is emptied too, and the grid then shows its empty view.
    this.items.clear();
    showCheckboxes();
  }

  @Override
  public int getCount()
  {
    return this.items.size();
  }

  @Override
  public Object getItem(int position)
  {
    return this.items.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    // Positions double as ids, so an id names a different path once the list changes.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ImageViewHolder holder;
    if (convertView == null) {
      // Only new cells are inflated; recycled ones reuse the holder stored in their tag.
      convertView = this.fragment.inflater.inflate(R.layout.local_resource_picture_item, parent, false);
      holder = new ImageViewHolder(this);
      assert (convertView != null);
      holder.imageView = ((AsyncImageView)convertView.findViewById(R.id.img_download_pic_item));

      holder.checkBox = ((ImageView)convertView.findViewById(R.id.cbox));
      convertView.setTag(holder);
    }
    else {
      holder = (ImageViewHolder)convertView.getTag();
    }
    // Bound on every call so that a recycled view reports its current position.
    holder.checkBox.setOnClickListener(new CheckClickListener(this, position));
    if (this.checkable)
      holder.checkBox.setVisibility(View.VISIBLE);
    else {
      holder.checkBox.setVisibility(View.GONE);
    }
    // The default poster drawable is passed for display while the path loads.
    holder.imageView.setImageUrl(this.items.get(position), R.drawable.default_poster_bg);
    return convertView;
  }
}
