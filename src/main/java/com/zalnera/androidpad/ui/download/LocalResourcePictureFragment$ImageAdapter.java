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

/**
 * Adapter for the picture grid. Each cell holds an async image and a checkbox whose visibility
 * follows the checkable flag.
 */
public class LocalResourcePictureFragment$ImageAdapter extends BaseAdapter
{
  ArrayList<String> items = new ArrayList();
  private boolean checkable;
  final LocalResourcePictureFragment fragment;

  public LocalResourcePictureFragment$ImageAdapter(LocalResourcePictureFragment paramFragment, ArrayList<String> paramArrayList)
  {
    this.fragment = paramFragment;
    // Holds the caller's list, not a copy, so clearItems also empties that list.
    this.items = paramArrayList;
  }

  // Drops the paths that are already marked as selected.
  private void removeSelected(ArrayList<String> paramArrayList)
  {
    // Nothing is removed when either collection is empty. The list is edited in place, and remove
    // drops only the first match, so a path listed twice keeps one copy.
    if ((DownloadUtil.isEmpty(paramArrayList)) || (DownloadUtil.isEmpty(LocalResourcePictureFragment.selectedPaths)))
      return;
    Iterator localIterator = LocalResourcePictureFragment.selectedPaths.iterator();
    while (localIterator.hasNext()) {
      String str = (String)localIterator.next();
      paramArrayList.remove(str);
    }
  }

  public void showCheckboxes()
  {
    this.checkable = true;
    notifyDataSetChanged();
  }

  public void setItems(ArrayList<String> paramArrayList)
  {
    // Filtering happens before the list is swapped in, so selected paths are never drawn.
    removeSelected(paramArrayList);
    this.items = paramArrayList;
    notifyDataSetChanged();
  }

  public void hideCheckboxes()
  {
    this.checkable = false;
    notifyDataSetChanged();
  }

  public void clearItems()
  {
    this.items.clear();
    // Clearing leaves the checkboxes in the shown state.
    showCheckboxes();
  }

  @Override
  public int getCount()
  {
    return this.items.size();
  }

  @Override
  public Object getItem(int paramInt)
  {
    return this.items.get(paramInt);
  }

  @Override
  public long getItemId(int paramInt)
  {
    // The position doubles as the id, so ids change whenever the list changes.
    return paramInt;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ImageViewHolder localImageViewHolder;
    if (paramView == null) {
      // Passing the parent with attach false lets the grid supply layout params without the view
      // being added twice.
      paramView = this.fragment.inflater.inflate(R.layout.local_resource_picture_item, paramViewGroup, false);
      localImageViewHolder = new ImageViewHolder(this);
      assert (paramView != null);
      localImageViewHolder.imageView = ((AsyncImageView)paramView.findViewById(R.id.img_download_pic_item));

      localImageViewHolder.checkBox = ((ImageView)paramView.findViewById(R.id.cbox));
      paramView.setTag(localImageViewHolder);
    }
    else {
      localImageViewHolder = (ImageViewHolder)paramView.getTag();
    }
    // Bound on every call so that a recycled view reports its current position.
    localImageViewHolder.checkBox.setOnClickListener(new CheckClickListener(this, paramInt));
    // Both branches set visibility because a recycled view keeps the state of its previous
    // position.
    if (this.checkable)
      localImageViewHolder.checkBox.setVisibility(View.VISIBLE);
    else {
      localImageViewHolder.checkBox.setVisibility(View.GONE);
    }
    localImageViewHolder.imageView.setImageUrl(this.items.get(paramInt), R.drawable.default_poster_bg);
    return paramView;
  }
}
