/*
 * Full-screen pager over the local pictures that starts at the position the grid passed in and can
 * push the shown picture to a DLNA renderer. onCreate restores the position and device id and
 * builds the pager. It also builds a device list of the known renderers plus a local entry, then
 * casts the current picture if a remote device is already chosen. A bottom bar carries the cast
 * button; the device list overlays it, and back closes that list first. On leaving, the chosen
 * device id goes back to the caller with result code 10.
 */
package com.zalnera.androidpad.ui.download;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.ms.MediaUrlBuilder;
import com.zalnera.androidpad.ui.ms.dmc.DMCRenderItem;
import com.zalnera.androidpad.ui.ms.dmc.DMCUIReceiver;

import java.util.ArrayList;

public class LocalResourcePictureShowActivity extends BaseActivity
{
  PicturePagerAdapter pagerAdapter;
  PagePositionListener pageChangeListener;
  LinearLayout bottomBar;
  ListView deviceList;
  ImageButton castButton;
  TextView positionText;
  ViewPager viewPager;
  boolean dlnaOff = false;

  ArrayList<String> paths = new ArrayList();
  String currentUdn = "";
  private Toast toast = null;
  private TextView toastTextView = null;
  private final int modeFlag = 1;
  final
  Handler handler = new PageHandler(this);
  private final String localDeviceId = "mylocal";
  ArrayList<DMCRenderItem> devices = new ArrayList();
  LocalPictureDmrListAdapter deviceAdapter;
  /**
   * True while the device list covers the screen; onBackPressed uses it to close the list instead
   * of the activity.
   */
  boolean deviceListShown = false;

  private BroadcastReceiver dmcReceiver = new DmcBroadcastReceiver(this);

  public void showToast(String message)
  {
    // One toast and view are built on first use and then reused, so a new message replaces the
    // text of any toast still showing; gravity 17 centres it and duration 0 is the short length.
    if (this.toast == null) {
      this.toast = new Toast(this);
      this.toast.setGravity(17, 0, 0);
      this.toast.setDuration(0);
    }
    if (this.toastTextView == null) {
      View toastView = getLayoutInflater().inflate(R.layout.download_list_item_toast, null);
      this.toastTextView = ((TextView)toastView.findViewById(R.id.id_download_toast_text));
      this.toast.setView(toastView);
    }
    this.toastTextView.setText(message);
    this.toast.show();
  }

  public void updateBottomBar(boolean visible)
  {
    if (visible)
      if ((this.devices.size() == 0) || (this.dlnaOff)) {
        this.bottomBar.setVisibility(View.GONE);
      } else {
        // An empty id or "mylocal" means pictures show on this device, which picks the plain cast
        // icon; any other id shows the TV icon.
        if ((this.currentUdn.length() == 0) || (this.currentUdn.equals("mylocal")))
          this.castButton.setImageResource(R.drawable.castbutton_pic);
        else
          this.castButton.setImageResource(R.drawable.icon_tv_normal_btn);
        this.bottomBar.setVisibility(View.VISIBLE);
      }
    else
      this.bottomBar.setVisibility(View.GONE);
  }

  public void castCurrentPicture()
  {
    // Nothing is pushed while the local device is selected.
    if ((this.currentUdn.length() == 0) || (this.currentUdn.equals("mylocal"))) return;
    String path = this.paths.get(this.viewPager.getCurrentItem());
    if (path.startsWith("file://", 0))
      path = path.substring("file://".length());
    Log.d("TEST-----", "多屏推送 filepath=" + path + " currentitem=" + this.viewPager.getCurrentItem());
    DMCUIReceiver.setUri(this, this.currentUdn, MediaUrlBuilder.buildUrl(this, path, true));
    showToast("正在进行多屏推送");
  }

  public void registerDmcReceiver(boolean register)
  {
    if (register) {
      IntentFilter filter = new IntentFilter();
      filter.addAction("com.zalnera.androidpad.ui.ms.dmc.DMCUIReceiver.DMR_DEVICE_CHANGED");
      filter.addAction("com.zalnera.dlna.DLNASdkUIReceiver.ACTION_DMC");
      filter.addAction("com.zalnera.androidpad.ui.download.PICTURE_CHANGE");
      // Stays registered until onDestroy calls registerDmcReceiver(false).
      registerReceiver(this.dmcReceiver, filter);
    } else {
      unregisterReceiver(this.dmcReceiver);
    }
  }

  @Override
  public void onBackPressed() {
    Logger.debug("DMR onBackPressed: mDeviceListIsShown=" + this.deviceListShown);
    if (this.deviceListShown) {
      this.deviceList.setVisibility(View.GONE);
      updateBottomBar(true);
      this.deviceListShown = false;
    } else {
      Intent result = new Intent();
      result.putExtra("udn", this.currentUdn);
      // Result code 10 is the one the grid fragment checks before reading the udn extra.
      setResult(10, result);
      super.onBackPressed();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.local_resource_picture_show_activity);
    this.positionText = ((TextView)findViewById(R.id.tv_file_position));
    this.castButton = ((ImageButton)findViewById(R.id.btn_cast));
    this.bottomBar = ((LinearLayout)findViewById(R.id.ll_control_bottom));
    this.deviceList = ((ListView)findViewById(R.id.device_list));
    int i = getIntent().getIntExtra("position", 0);
    this.currentUdn = getIntent().getStringExtra("udn");
    // A saved state overrides the launch extras, so rotation keeps the page and device the user
    // had.
    if (savedInstanceState != null) {
      i = savedInstanceState.getInt("position");
      this.currentUdn = savedInstanceState.getString("udn");
    }
    Logger.debug("DLNA OFF=" + this.dlnaOff + " position=" + i + " currentudn=" + this.currentUdn);
    LocalPictureLoader.prepare();
    this.paths = LocalPictureLoader.getPaths();
    this.viewPager = ((ViewPager)findViewById(R.id.download_pager));
    this.pagerAdapter = new PicturePagerAdapter(this, this.paths);
    this.viewPager.setAdapter(this.pagerAdapter);
    this.viewPager.setCurrentItem(i);
    this.pageChangeListener = new PagePositionListener(this);
    this.pageChangeListener.setCurrentPosition(i);
    this.pageChangeListener.setTotalCount(this.paths.size());
    this.viewPager.setOnPageChangeListener(this.pageChangeListener);
    // Shown one-based: position 0 of 5 pictures reads "1/5".
    String positionLabel = i + 1 + "/" + this.paths.size();
    this.positionText.setText(positionLabel);
    this.devices.clear();
    if (DMCUIReceiver.renderers.size() > 0) {
      Logger.debug("DMR devicelist发现改变:SIZE=" + DMCUIReceiver.renderers.size());
      this.devices.addAll(DMCUIReceiver.renderers);
      // The local entry goes after the renderers, at index renderers.size(), and is added only
      // when at least one renderer exists.
      this.devices.add(DMCUIReceiver.renderers.size(), new DMCRenderItem("mylocal", "本机"));
    } 
    Logger.debug("DMR mydevicelist发现改变:SIZE=" + this.devices.size());
    updateBottomBar(true);
    // Resumes casting at once when the viewer opens with a remote device already chosen.
    castCurrentPicture();
    this.deviceAdapter = new LocalPictureDmrListAdapter(this, this.devices, this.currentUdn);
    this.deviceList.setAdapter(this.deviceAdapter);
    this.deviceList.setOnItemClickListener(new DeviceItemClickListener(this));
    this.castButton.setOnClickListener(new CastClickListener(this));
    registerDmcReceiver(true);
  }

  @Override
  protected void onDestroy() {
    // Cancelling keeps the toast from lingering after the activity is gone.
    if (this.toast != null) this.toast.cancel();
    registerDmcReceiver(false);
    super.onDestroy();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    outState.putInt("position", this.viewPager.getCurrentItem());
    outState.putString("udn", this.currentUdn);
    super.onSaveInstanceState(outState);
  }
}
