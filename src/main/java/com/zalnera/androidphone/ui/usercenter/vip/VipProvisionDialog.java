/*
 * Dialog that lists title and description pairs from its argument bundle, with an optional
 * heading. Each list comes from a string array resource id when one is given, or else from a
 * string array in the bundle. onCreate renders each pair as a bold colored title followed by a
 * 13dp description with margins. The close view dismisses the dialog through
 * DialogCloseClickListener.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidpad.R;

public class VipProvisionDialog extends Dialog {

	private Bundle args;
	private Context context;

	public VipProvisionDialog(Context context, Bundle args) {
		super(context, R.style.Theme_NoTitleBarDialog);
		this.context = context;
		this.args = args;
		// Both the back press and a tap outside the dialog cancel it.
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_vip_provision);
		findViewById(R.id.dialog_vip_close).setOnClickListener(new DialogCloseClickListener(this));
		// args must be non-null, since onCreate reads every value from it.
		int provisionTitleId = args.getInt("EXTRA_TITLE_RES", 0);
		// Only a positive resource id replaces the layout's title; 0 keeps it.
		if (provisionTitleId > 0) {
			((TextView) findViewById(R.id.dialog_vip_title)).setText(context.getString(provisionTitleId));
		}

		String[] titles = null;
		String[] descs = null;
		int titlesResId = args.getInt("EXTRA_TITLE_ARRAY_RES", 0);
		// A non-zero array resource id wins over EXTRA_TITLE_ARRAY; the contents below follow the
		// same order.
		if (titlesResId != 0) {
			titles = context.getResources().getStringArray(titlesResId);
		} else {
			titles = args.getStringArray("EXTRA_TITLE_ARRAY");
		}
		int descsArrayId = args.getInt("EXTRA_CONTENT_ARRAY_RES", 0);
		if (descsArrayId != 0) {
			descs = context.getResources().getStringArray(descsArrayId);
		} else {
			descs = args.getStringArray("EXTRA_CONTENT_ARRAY");
		}
		LinearLayout container = (LinearLayout) findViewById(R.id.container);
		// The loop runs over titles, so titles must be non-null and descs needs at least as many
		// entries; titles[i] pairs with descs[i].
		for (int index = 0; index < titles.length; ++index) {
			TextView title = new TextView(context);
			title.setTextColor(0xfffaa519);
			title.getPaint().setFakeBoldText(true);
			title.setText(titles[index]);
			container.addView(title);
			TextView desc = new TextView(context);
			LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// LayoutParams take these margins of 15 in pixels, unlike the text size set in dp
			// below.
			descParams.topMargin = 15;
			descParams.bottomMargin = 15;
			desc.setLayoutParams(descParams);
			desc.setTextColor(context.getResources().getColor(R.color.model_title));
			desc.setText(descs[index]);
			desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			desc.setLineSpacing(0, 1.2f);
			container.addView(desc);
		}
	}
}
