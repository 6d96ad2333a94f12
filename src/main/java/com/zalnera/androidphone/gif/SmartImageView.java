/*
 * ImageView that plays GIFs from urls, resources, streams or bytes and uses the base
 * AsyncImageView for other images. Every setImageUrl overload funnels into loadImage2, which
 * resets the view and then loads a GIF from cache or by download, or hands the url to the base
 * class. The GifDecoder reports through onDecodeResult, which shows one frame or starts a
 * GifDrawThread depending on gifImageType. That thread writes currentBitmap and calls notifyFrame,
 * so the decoder, currentBitmap and the drawing and paused flags are shared with the UI thread.
 */
package com.zalnera.androidphone.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.android.util.imageloader.AsyncImageView.OnLoadingCompleteListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 完成对web 端gif的支持 当设置对象为gif时触发gif方式，否则调用基类设置默认图片的方式
 * 
 *
 */
public class SmartImageView extends AsyncImageView implements GifResultListener {

	private boolean gifMode = false;
	GifDecoder decoder = null;
	Bitmap currentBitmap = null;

	/**
	 * Cleared by stopDrawing to end the draw loop; GifDrawThread.start sets it back to true.
	 */
	boolean drawing = true;

	boolean paused = false;
	private GifDrawThread drawThread = null;
	/**
	 * Url of the latest loadImage2 call; GifLoadingListener compares against it to drop results
	 * for older urls.
	 */
	String imageUrl = null;
	private GifImageType gifImageType = GifImageType.COVER;
	Context context;

	public SmartImageView(Context context) {
		this(context, null);
	}

	public SmartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	private void releaseDecoder() {
		if (decoder != null) {
			decoder.release();
		}
	}

	/**
	 * A loadingImageId of -1 clears the bitmap, and any other id shows that resource. Drawing
	 * stops before the decoder is released, and nulling decoder lets setGifImageType apply to the
	 * next GIF.
	 */
	private void resetImage(int loadingImageId) {
		if(loadingImageId != -1 ){
			setImageResource(loadingImageId);
		}else {
			setImageBitmap(null);
		}
		stopDrawing();
		drawThread = null;
		releaseDecoder();
		decoder = null;
		currentBitmap = null;
		paused = false;
	}

	/**
	 * Posts a blank message to frameHandler, and sends nothing if the handler is null.
	 */
	final void notifyFrame() {
		if (frameHandler != null) {
			Message m = frameHandler.obtainMessage();
			frameHandler.sendMessage(m);
		}
	}

	/**
	 * Skips a missing or recycled bitmap, and any frame that arrives after drawing was stopped.
	 */
	final void showCurrentFrame() {
		if (currentBitmap != null && !currentBitmap.isRecycled() && drawing) {
			setImageBitmap(currentBitmap);
			postInvalidate();
		}
	}

	private void stopDrawing() {
		LogUtils.info("gif draw thread stop -->" + getId());
		if (drawThread != null) {
			drawThread.stopDrawing();
		}
		// Drops every queued message and callback on frameHandler, so nothing posted before the
		// stop is handled after it.
		if (frameHandler != null) {
			frameHandler.removeCallbacksAndMessages(null);
		}
	}

	Handler frameHandler = new FrameHandler(this);

	/**
	 * Always creates a new decoder and sets gifMode.
	 */
	private void setGifDecoderImage(InputStream gifInputStream) {
		gifMode = true;
		decoder = new GifDecoder(this);
		decoder.read(gifInputStream);
		decoder.start();
	}

	/**
	 * Reuses an existing decoder, unlike the stream version, and leaves gifMode unchanged.
	 */
	private void setGifDecoderImage(byte[] array) {
		if (decoder == null) {
			decoder = new GifDecoder(this);
		}
		decoder.read(array);
		decoder.start();
	}

	/**
	 * 设置gif图像，直接加载图片
	 * 
	 * @param resId
	 *            资源ID
	 */
	public void setGifImage(int resId) {
		setGifDecoderImage(this.getResources().openRawResource(resId));
	}

	/**
	 * 设置gif图像，直接加载图片
	 * 
	 * @param inputFile
	 *            文件输入流
	 */
	public void setGifImage(InputStream inputFile) {
		setGifDecoderImage(inputFile);

	}

	/**
	 * 设置gif图像，直接加载图片
	 * 
	 * @param array
	 *            gif文件数组
	 */
	public void setGifImage(byte[] array) {
		setGifDecoderImage(array);
	}

	private void setGifImage(String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}

		// Returns without loading when mobileNetwork is set and ConfigUtil.is3GNoImage reports
		// true.
		if (mobileNetwork && ConfigUtil.is3GNoImage(getContext())) {
			return;
		}

		// A cached file is decoded at once; otherwise GifLoadingListener finishes the download and
		// reads the same cache file.
		File localImageFile = getLocalBitmapFile(context, url);
		if (localImageFile != null) {
			try {
				setGifImageType(GifImageType.COVER);
				setGifImage(new FileInputStream(localImageFile));
			} catch (Exception e) {
				LogUtils.error("xiaoming --> " + e);
			}
		} else {
			GifLoadingListener listener = new GifLoadingListener(this);
			AsyncImageView.downloadBitmap(context, url, listener);
		}
	}

	public void loadImage2(DisplayImageOptions options, String url, int loadingImageId, OnLoadingCompleteListener loadingCompleteListener){
		if (TextUtils.isEmpty(url)) {
			return;
		}

		imageUrl = url;
		this.loadingCompleteListener = loadingCompleteListener;
		// GIF urls go through the decoder only above JELLY_BEAN_MR2, that is API 19 and up.
		// resetImage runs first, so the COVER type set by setGifImage applies to a fresh decoder.
		if (url.endsWith(".gif") && Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
			gifMode = true;
			resetImage(loadingImageId);
			setGifImage(url);
		} else {
			// leaving gif mode: reset the view before loading a normal image
			if (gifMode) {
				resetImage(loadingImageId);
				gifMode = false;
			}
			super.setImageUrl(options,url,loadingImageId);
		}
	}

	@Override
	public void setFadeInImageUrl(String url, int failImageId) {
		super.setFadeInImageUrl(url, failImageId);
	}

	@Override
	public void setFadeInImageUrl(String url,int loadingImageId, int failImageId) {
		super.setFadeInImageUrl(url, loadingImageId, failImageId);
	}

	@Override
	public void onDecodeResult(boolean result, int frameCount) {
		if (result) {
			if (decoder == null) {
				LogUtils.error("gif parse error");
			} else{
				// In COVER, a frameCount of 1 shows the decoder's current bitmap; -1 starts one
				// draw thread if there is more than one frame and otherwise only notifies.
				// SYNC_DECODER shows the bitmap on 1, notifies on -1 and starts the draw thread on
				// any other count.
				switch (gifImageType) {
				case COVER:
					if (frameCount == 1) {
						currentBitmap = decoder.getCurrentBitmap();
						notifyFrame();
					} else if (frameCount == -1) {
						if (decoder.getFrameCount() > 1) {
							if (drawThread == null) {
								drawThread = new GifDrawThread(this);
								drawThread.start();
							}
						} else {
							notifyFrame();
						}
					}
					break;
				case WAIT_FINISH:
					if (frameCount == -1) {
						if (decoder.getFrameCount() > 1) {
							new GifDrawThread(this).start();
						} else {
							notifyFrame();
						}
					}
					break;
				case SYNC_DECODER:
					if (frameCount == 1) {
						currentBitmap = decoder.getCurrentBitmap();
						notifyFrame();
					} else if (frameCount == -1) {
						notifyFrame();
					} else {
						if (drawThread == null) {
							drawThread = new GifDrawThread(this);
							drawThread.start();
						}
					}
					break;
				default:
					break;
				}
			}
		}
	}

	/*
	 * only takes effect before a decoder has been created
	 */
	public void setGifImageType(GifImageType gifImageType) {
		if (decoder == null) {
			this.gifImageType = gifImageType;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Leaving the window in GIF mode clears the image and stops the tracked draw thread.
		if (gifMode) {
			gifMode = false;
			resetImage(-1);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			super.onDraw(canvas);
		} catch (Exception e) {
			LogUtils.error("xiaoming --> " + e);
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		// Releases the decoder and returns null, so no view state is saved.
		super.onSaveInstanceState();
		if (decoder != null)
			decoder.release();
		return null;
	}

	public void setImageUrl(DisplayImageOptions options, String url) {
		setImageUrl(options, url, -1);
	}

	@Override
	public void setImageUrl(DisplayImageOptions options, String url, int loadingImageId) {
		loadImage2(options, url, loadingImageId, null);
	}
	
	@Override
	public void setImageUrl(String url) {
		setImageUrl(null, url);
	}

	@Override
	public void setImageUrl(String url,int loadingImageId) {
		setImageUrl(url,loadingImageId, null);
	}

	@Override
	public void setImageUrl(String url, int loadingImageId, OnLoadingCompleteListener loadingCompleteListener) {
		loadImage2(null, url, loadingImageId, loadingCompleteListener);
	}

	/**
	 * 有三种模式来显示gif
	 * 
	 *
	 */
	public enum GifImageType {
		/**
		 * 等待解码完成后，再显示动画
		 */
		WAIT_FINISH(0),

		/**
		 * 显示第一帧，解码过程中即开始播放
		 */
		SYNC_DECODER(1),

		/**
		 * 先显示第一帧，解码完成后再播放动画
		 */
		COVER(2);
		
		final int nativeInt;

		private GifImageType(int ni) {
			nativeInt = ni;
		}
	}
}
