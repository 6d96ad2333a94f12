/*
 * Dialog showing a coins image. The constructor inflates the layout and hooks the image's click to
 * SendCoinsClickListener. On a tap, openCategory starts CategoryWebActivity with a ChannelType
 * carrying recTypeInfo under "_type", then closes the dialog.
 */
package com.zalnera.androidphone.ui.coins;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zalnera.android.data.model.ChannelType;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;

public class SendCoinsDialog extends Dialog {

    private ImageView coinsImage;
    private LayoutInflater inflater;
    private Context context;
    String	recTypeInfo;
    /**
     * recTypeInfo is stored here and read by the listener at click time.
     */
    public SendCoinsDialog(Context context,int defStyle,String recTypeInfo) {
        super(context,defStyle);
        this.context	= context;
        inflater	= LayoutInflater.from(context);
        this.recTypeInfo = recTypeInfo;
        initView();
    }

	private void initView() {
		View layout = inflater.inflate(R.layout.send_q_coins_layout, null);
		setContentView(layout);
		coinsImage = (ImageView) layout.findViewById(R.id.send_coins_img);
		coinsImage.setOnClickListener(new SendCoinsClickListener(this));
	}

	final void openCategory(String recTypeInfo) {
		// With a null or empty recTypeInfo, nothing happens and the dialog stays open.
		if (!TextUtils.isEmpty(recTypeInfo)) {
			Intent intent = new Intent(context, CategoryWebActivity.class);
			ChannelType mChannelType = new ChannelType();
			mChannelType.recTypeInfo = recTypeInfo;
			intent.putExtra("_type", mChannelType);
			context.startActivity(intent);
			// The dialog closes only after the activity has been started.
			dismiss();
		}
	}
}
