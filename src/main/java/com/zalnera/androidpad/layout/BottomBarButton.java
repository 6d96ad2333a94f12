/*
 * Tab button that binds its icon, title, badge and count views after inflation and updates them on
 * request. Every method null-checks its view, so a layout without, for example, a badge or count
 * view still works.
 */
package com.zalnera.androidpad.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.config.SettingConfig;
import com.zalnera.android.data.database.DownloadQueryManager;
import com.zalnera.android.data.database.RecordDatabaseHelper;
import com.zalnera.android.data.model.RecordItem;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.ms.CapsParser;
import com.zalnera.androidpad.utils.DacUtils;

import java.util.ArrayList;

public class BottomBarButton extends RelativeLayout {
	
	private Context context;

	private ImageView iconView;
	private TextView titleView;
	
	private ImageView badgeView;

	private TextView countView;
	
	public BottomBarButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	private void bindViews() {
		iconView = (ImageView) findViewById(R.id.icon);
		titleView = (TextView) findViewById(R.id.titleText);
		badgeView = (ImageView) findViewById(R.id.icon_right);
		countView = (TextView) findViewById(R.id.download_count_txt);
	}
	
	public void updateBadge() {
		if (badgeView != null) {
			RecordDatabaseHelper dataHelper = RecordDatabaseHelper.getInstance(context);

			final String imei = DeviceInfo.getImei(context);
			final String imsi = DacUtils.getImsi(context);

			ArrayList<RecordItem> list1 = dataHelper.queryRecords(imei);
			ArrayList<RecordItem> list2 = dataHelper.queryRecords(imsi);
			
			// Operator precedence makes this (IMEI list not empty and first status 0) or (IMSI
			// list not empty, first status 0 and type 0); only the first record of each list is
			// checked.
			if (!list1.isEmpty() && list1.get(0).getStatus() == 0 || (!list2.isEmpty() && list2.get(0).getStatus() == 0 && list2.get(0).getType() == 0)) {
				badgeView.setImageResource(R.drawable.bottom_down);
				badgeView.setVisibility(View.VISIBLE);
			} else if (!CapsParser.entries.isEmpty()) {
				badgeView.setImageResource(R.drawable.tab_mine_tip_icon);
				badgeView.setVisibility(View.VISIBLE);
			} else if (!SettingConfig.isChecked(context)) {
				badgeView.setImageResource(R.drawable.tab_mine_setting_icon);
				badgeView.setVisibility(View.VISIBLE);
			} else {
				badgeView.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	public void setIconBackground(int background) {
		if (iconView != null) {
			iconView.setBackgroundResource(background);
		}
	}
	
	public void updateDownloadCount() {
		// The count is queried even when there is no count view. Example: 3 shows "3"; 0 or less
		// hides the view with INVISIBLE, so it keeps its space.
		int count = DownloadQueryManager.getDownloadCount(getContext());
		Logger.debug("downloads count: " + count);
		if (countView != null) {
			if (count > 0) {
				countView.setVisibility(View.VISIBLE);
				countView.setText(count + "");
			} else {
				countView.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	public void setTitle(int resId) {
		if (titleView != null) {
			titleView.setText(resId);
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews();
	}

}
