package com.zalnera.androidpad.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/** A gallery that tells a listener when the user swipes on past its last item. */
public class RecommGallery extends Gallery {

	/** Told when the user swipes forward on the last item. */
	public interface OnEndListener {
		void onGalleryEnd();
	}

	private OnEndListener endListener;

	public RecommGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnEndListener(OnEndListener listener) {
		this.endListener = listener;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (velocityX < 0 && getCount() > 0 && getSelectedItemPosition() == getCount() - 1
				&& endListener != null) {
			endListener.onGalleryEnd();
			return true;
		}
		return super.onFling(e1, e2, velocityX, velocityY);
	}
}
