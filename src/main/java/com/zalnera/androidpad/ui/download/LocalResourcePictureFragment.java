/*
 * Shows local pictures in a grid, opens a full-screen viewer on a chosen picture and remembers
 * which casting device the viewer last used. initView wires the adapter to the fragment's path
 * list, starts the picture loader and registers a broadcast receiver for picture changes. Edit
 * actions from the host show or hide check boxes. Action 1 instead moves every listed path into
 * the static selectedPaths set and then empties the grid. The device id travels to the viewer as
 * the "udn" extra and comes back in its result.
 */
package com.zalnera.androidpad.ui.download;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.edit.PictureActionListener;
import com.zalnera.androidpad.ui.edit.PictureSelectionCallback;
import com.zalnera.androidpad.ui.edit.PictureSelectionManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class LocalResourcePictureFragment extends Fragment
  implements PictureActionListener
{
  private Activity activity;
  LayoutInflater inflater;
  private BroadcastReceiver changeReceiver = new PictureChangeReceiver(this);
  /**
   * Empty until the viewer returns a device id; sent back to the viewer on each open so it can
   * carry on with that device.
   */
  private String currentUdn = "";
  private GridView gridView;
  LocalResourcePictureFragment$ImageAdapter adapter;
  ArrayList<String> paths = new ArrayList();
  PictureSelectionManager mediaManager = new PictureSelectionManager();

  /**
   * Static, so it outlives fragment instances; the adapter reads it to filter out paths already
   * selected.
   */
  static Set<String> selectedPaths = new HashSet();

  private void initView(View rootView)
  {
    this.gridView = ((GridView)rootView.findViewById(R.id.download_gridview));
    this.gridView.setEmptyView(rootView.findViewById(R.id.empty_layout));
    Logger.debug("START");
    // The adapter gets the paths list itself, so both objects share one list.
    this.adapter = new LocalResourcePictureFragment$ImageAdapter(this, this.paths);
    this.gridView.setAdapter(this.adapter);
    LocalPictureLoader.prepare();
    LocalPictureLoader.load(this.activity);
    this.gridView.setOnItemClickListener(new GridItemClickListener(this));
    setChangeReceiverEnabled(true);
  }

  public static void clearSelectedPaths()
  {
    if (selectedPaths != null) {
      selectedPaths.clear();
      selectedPaths = null;
    }
  }

  final void openPictureAt(int position)
  {
    Intent intent = new Intent(this.activity, LocalResourcePictureShowActivity.class);
    intent.putExtra("position", position);
    intent.putExtra("udn", this.currentUdn);
    // Request code 10; the viewer answers with result code 10 when the user backs out.
    startActivityForResult(intent, 10);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Result code 10 is what the viewer sets on back, with its current udn in the extras.
    if (10 == resultCode) {
      this.currentUdn = data.getStringExtra("udn");
      Logger.debug("onActivityResult currentudn=" + this.currentUdn);
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  private void collectSelectedPaths()
  {
    Iterator iterator = this.paths.iterator();
    while (iterator.hasNext()) {
      String path = (String)iterator.next();
      selectedPaths.add(path);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.activity = getActivity();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.inflater = inflater;
    View view = this.inflater.inflate(R.layout.local_resource_picture_fragment, null);
    initView(view);
    return view;
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
  }

  @Override
  public void onEditAction(int action)
  {
    switch (action)
    {
    case 0:
      this.adapter.showCheckboxes();
      break;
    case 2:
      this.adapter.hideCheckboxes();
      break;
    case 1:
      // Must run before clearItems, which empties the same list these paths are read from.
      collectSelectedPaths();
      this.adapter.clearItems();
      break;
    }
  }

  void registerCallback(PictureSelectionCallback callback)
  {
    this.mediaManager.addCallback(callback);
  }

  public void setChangeReceiverEnabled(boolean enabled)
  {
    // A failed registration is logged rather than thrown.
    if (enabled)
      try {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zalnera.androidpad.ui.download.PICTURE_CHANGE");
        this.activity.registerReceiver(this.changeReceiver, filter);
      } catch (IllegalArgumentException e) {
        Logger.error("e.getMessage:" + e.getMessage());
      }
    else
      this.activity.unregisterReceiver(this.changeReceiver);
  }

  @Override
  public boolean isEmpty() {
    return this.adapter.getCount() == 0;
  }
}
