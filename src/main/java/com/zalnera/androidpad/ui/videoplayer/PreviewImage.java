/*
 * Loads a panorama preview image once per instance. It derives a time interval from the video
 * duration and the panorama's grid values, builds an image URL from them, and hands that URL with
 * a PanoramaLoadListener to the object returned by n.a; any exception along the way is swallowed.
 */
package com.zalnera.androidpad.ui.videoplayer;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalnera.android.data.model.PanoramaInfo;
import com.zalnera.android.util.Logger;
import com.volley.toolbox.n;

public class PreviewImage extends ImageView {
	
	boolean loaded;

	public PreviewImage(Context context){
		this(context, null);
	}
	
	public PreviewImage(Context context, AttributeSet attrs){
		this(context, attrs, 0);
	}
	
	public PreviewImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setScaleType(ScaleType.FIT_XY);
	}
	
	public void loadPanorama(long position, long duration, PanoramaInfo panorama, String id) {
		// Only the first call does anything; loaded is set before the work, so later calls return
		// at once even if this one threw.
		if(loaded) {
			return;
		}
		try{
			loaded = true;
			int columns = panorama.columns;
			int rows = panorama.rows;
			int size = panorama.size;
			int quality = panorama.quality;
			
			// Integer milliseconds divided by the frame count, then by 1000, e.g. 600000 ms over a
			// 10x10 grid of size 1 gives 600000 / 100000 = 6; a zero factor throws
			// ArithmeticException and a null panorama throws NullPointerException, both caught
			// below.
			long interval = duration / (columns * rows * size * 1000);
			
			// An empty or null id becomes "0" in the URL.
			id = TextUtils.isEmpty(id)?"0":id;
			
			String text = String.format("http://panoimage.ixraren.com/%s/%d_%d_%dx%d_%d_%d.jpg", id, position, columns, rows, size, interval, quality);
			
			Logger.e("image uri: " + text);
			
			n queue = n.a(getContext());
			
			if( queue != null ) {
				queue.a(text, new PanoramaLoadListener(this, size, rows, duration, columns));
			}
		}catch (Throwable t) {
			// a failed preview is ignored
		}
	}

}
