/*
 * Reads a title, a message and optional thumbnail bytes from the launching intent and shows them
 * in an alert dialog as soon as the activity is created.
 */
package com.zalnera.androidpad.ui.share.weixin;

import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.zalnera.android.util.BaseActivity;

/**
 * 微信启动第三方应用时，可传递信息。
 * 
 * 这里使用对话框来展示内容。
 */
public class ShowFromWXActivity extends BaseActivity {

	private void showMessageDialog() {
		String title = getIntent().getStringExtra("showmsg_title");
		String msg = getIntent().getStringExtra("showmsg_message");
		byte[] thumbData = getIntent().getByteArrayExtra("showmsg_thumb_data");
		
		// show message
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(msg);
		
		// When the thumbnail extra is missing or empty, the dialog shows only the title and text.
		// Otherwise the bytes are decoded to a bitmap and placed in an ImageView, which becomes
		// the dialog's custom view.
		if (thumbData != null && thumbData.length > 0) {
			ImageView imageView = new ImageView(this);
			imageView.setImageBitmap(BitmapFactory.decodeByteArray(thumbData, 0, thumbData.length));
			builder.setView(imageView);
		}
		
		builder.show();
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        showMessageDialog();
    }
}
