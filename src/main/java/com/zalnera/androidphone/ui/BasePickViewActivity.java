/*
 * Lets a subclass obtain a square cropped image, such as an avatar, and receive it through
 * onImageCropped. showPickDialog opens a PhotoPickDialog, and results come back in
 * onActivityResult. A picked image URI (3074) goes to cropImage, while a finished crop (3075) or a
 * camera shot (3076) starts a FileWaitThread on the crop or raw avatar file with this activity's
 * handler. handleSavedFile sends an existing saved file into cropImage, which launches the system
 * crop intent writing to the crop file; if that intent cannot start, it writes a downscaled JPEG
 * itself and calls onImageCropped directly.
 */
package com.zalnera.androidphone.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.usercenter.picker.PhotoPickDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 头像以及图像选择器
 */
public abstract class BasePickViewActivity extends BaseActivity {
	
	private FrameLayout container = null;
	private View contentView = null;
	private LinearLayout progressLayout = null;
	
	/**
	 * Requested crop output size in pixels; zero or negative means 300, applied in cropImage.
	 */
	private int cropWidth;
	private int cropHeight;
	
	/**
	 * Crop target of the latest cropImage call, reused by the fallback path in its catch block.
	 */
	private File cropFile;
	
	private PhotoPickDialog pickDialog;
	/**
	 * Passed to each FileWaitThread started in onActivityResult.
	 */
	public PickViewHandler handler = new PickViewHandler(this);
	
	/**
	 * Both variants share one directory: true gives avator_upload_crop.jpg and false gives
	 * avator_upload.jpg, so every pick overwrites the previous files.
	 */
	public static File getAvatarFile(boolean isCrop) {
		return new File(DirectoryManager.getImageDir() + "/avator_upload" + (isCrop ? "_crop" : "") + ".jpg");
	}
	
	/**
	 * A null or missing file means no saved output exists, so the user is told to shoot again
	 * instead of cropping.
	 */
	void handleSavedFile(File file) {
		if(file != null && file.exists()) {
			cropImage(Uri.fromFile(file));
		}else {
			ToastUtil.showShortMsg(this, "文件保存异常，请重新拍摄");
		}
	}

	public void showPickDialog() {
		View view = this.getWindow().getDecorView();
		if (view == null || !(view instanceof ViewGroup)) {
			return;
		}
		DeviceInfo.hideIme(this);
		// A new dialog is created only when none is on screen, so repeated calls do not stack
		// dialogs.
		if (pickDialog == null || !pickDialog.isShowing()) {
			pickDialog = new PhotoPickDialog(this);
			pickDialog.show();
		}

	}

	/**
	 * Any value other than View.GONE shows the overlay. It is inflated into the decor view on
	 * first show and reused afterwards; hiding needs no decor view and does nothing before the
	 * first show.
	 */
	protected void setProgressVisible(int visible) {
		if (visible == View.GONE) {
			if (progressLayout != null) {
				progressLayout.setVisibility(View.GONE);
			}
			return;
		}
		View view = this.getWindow().getDecorView();
		if (view == null || !(view instanceof ViewGroup)) {
			return;
		}
		if (progressLayout != null) {
			progressLayout.setVisibility(View.VISIBLE);
		} else {
			progressLayout = (LinearLayout) getLayoutInflater().inflate(
					R.layout.app_progress_bar, (ViewGroup) view, false);
			((ViewGroup) view).addView(progressLayout);
			// FILL_PARENT on both axes with centered gravity makes the overlay cover the whole
			// window with its content in the middle.
			progressLayout.getLayoutParams().width = ViewGroup.LayoutParams.FILL_PARENT;
			progressLayout.getLayoutParams().height = ViewGroup.LayoutParams.FILL_PARENT;
			progressLayout.setGravity(Gravity.CENTER);
			progressLayout.setLayoutParams(progressLayout.getLayoutParams());

		}

	}

	/**
	 * Example: with neither size set, both become 300, so a 1:1 crop with 300x300 output is
	 * requested.
	 */
	public void cropImage(Uri uri) {
		try {
			if (cropWidth <= 0) {
				cropWidth = 300;
			}
			if (cropHeight <= 0) {
				cropHeight = 300;
			}
			// 启动Gallery去剪辑这个照片
			cropFile = getAvatarFile(true);
			// Deleting the old crop file first keeps a stale image from being taken as the new
			// result when the file is waited on after request 3075.
			if (cropFile.exists()) {
				cropFile.delete();
			}
			final Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", cropWidth);
			intent.putExtra("outputY", cropHeight);
			// return-data false together with EXTRA_OUTPUT asks the cropper to write the image to
			// cropFile instead of returning a bitmap in the result intent.
			intent.putExtra("return-data", false);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG); // 图像输出格式
			intent.putExtra("scale", true); // 支持缩放
			intent.putExtra("scaleUpIfNeeded", true);// 支持放大
			intent.putExtra("noFaceDetection", true); // no face detection
			startActivityForResult(intent, 3075);
		} catch (Exception e) {
			LogUtils.error("com.android.camera.action.CROP error" + e, e);
			// 无法启动裁剪时，直接压缩原图保存
			Bitmap bitmap = null;
			FileOutputStream outputStream = null;
			InputStream is = null;
			try {
				is = getContentResolver().openInputStream(uri);
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Decodes at one eighth of each side, e.g. 4000x3000 becomes 500x375, to limit
				// memory when no cropper is available.
				options.inSampleSize = 8;
				options.inJustDecodeBounds = false;

				bitmap = BitmapFactory.decodeStream(is, null, options);

				// cropFile is assigned before the intent is built, so it is normally set here;
				// onImageCropped is called after this block whether or not a file was written.
				if (cropFile != null) {
					outputStream = new FileOutputStream(cropFile);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
				}
				onImageCropped(cropFile);
			} catch (Exception e2) {
				LogUtils.error("bitmap null" + e2, e2);
			} finally {
				if (null != bitmap && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
				if (is != null) {
					try {
						is.close();
					} catch (IOException e3) {
						LogUtils.error("close inputstream error" + e3, e3);
					}
				}
				if (outputStream != null) {
					try {
						outputStream.close();
					} catch (IOException e3) {
						LogUtils.error("save pic error" + e3, e3);
					}
				}
			}
		}
	}

	protected abstract void onImageCropped(File imageFile);

	/**
	 * 设置剪切的宽
	 */
	protected void setCropWidth(int cropWidth) {
		this.cropWidth = cropWidth;
	}

	/**
	 * 设置剪切的高
	 */
	protected void setCropHeight(int cropHeight) {
		this.cropHeight = cropHeight;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.info("jdoe onActivityResult = > " + requestCode);
		// 3074 carries the chosen image URI in data and goes straight to cropping.
		if (requestCode == 3074) {
			if (data != null && resultCode == Activity.RESULT_OK) {
                Uri uri = data.getData();
                cropImage(uri);  
			}
		} else if (requestCode == 3075) {
			if (data != null && resultCode == Activity.RESULT_OK) {
				setProgressVisible(View.VISIBLE);
				// After 3075 the cropper has written to the crop file, so that file is waited on
				// with 1000L and code 3072; the 3076 branch below waits on the uncropped file with
				// 3073 and does not require a non-null data intent.
				FileWaitThread thread = new FileWaitThread(handler, getAvatarFile(true), 1000L, 3072);
				thread.start();
			}
		} else if (requestCode == 3076) {
			if (Activity.RESULT_OK == resultCode) {
				setProgressVisible(View.VISIBLE);
				FileWaitThread thread = new FileWaitThread(handler, getAvatarFile(false), 1000L, 3073);
				thread.start();
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
