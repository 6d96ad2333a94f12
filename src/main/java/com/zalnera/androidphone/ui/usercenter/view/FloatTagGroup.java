/*
 * Frame layout whose LabelTextView children are moved along a circular path by a PathAnimator,
 * over a background image fetched by URL. The animator is built on the first size change once any
 * tag exists, and is stopped on detach and restarted on attach when tags exist. Backgrounds come
 * from a static weak cache keyed by URL, or else from ImageLoader through a BlurImageListener,
 * with white shown in the meantime. applyBackground fades the view in only when the URL differs
 * from the one applied last.
 */
package com.zalnera.androidphone.ui.usercenter.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.usercenter.template.UserBaseInfoView;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class FloatTagGroup extends FrameLayout{
	private UserCenterViewCallback tagClickListener;
	private PathAnimator floatAnimator;
	/**
	 * Static with weak keys, so entries are shared by all instances and can vanish at any time;
	 * setBackground must fall back to loading on a miss.
	 */
	static WeakHashMap<String, Bitmap> bitmapCache = new WeakHashMap<String, Bitmap>(1);
	/**
	 * Static, so a second group applying the URL that was applied last skips the fade.
	 */
	private static String currentBackgroundUrl = "";
	public FloatTagGroup(Context context) {
		this(context, null);
	}

	public FloatTagGroup(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FloatTagGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupClickListener();
	}
	
	private void startFloatAnimation(Point center, int width, int height) {
		// Only the first call builds the path, so a later size or centre does not reshape an
		// existing animator.
		if(floatAnimator == null) {
			Path path = new CircleShape(center, width, height, 
					DisplayUtil.dip2px(getContext(), 55.0)).createPath();
			floatAnimator = new PathAnimator(path, 150000);
		} else {
			floatAnimator.stop();
			floatAnimator.reset();
		}
		// Only LabelTextView children are animated; any other child stays where it is.
		List<View> targets = new ArrayList<View>();
		for(int i=0; i<getChildCount(); i++) {
			View child = getChildAt(i);
			if(child instanceof LabelTextView) {
				targets.add(child);
			}
		}
		floatAnimator.setTargets(targets);
	}

	private void setupClickListener(){
		setOnClickListener(new TagGroupClickListener(this));
	}

	public void applyBackground(Bitmap bitmap, String setToUrl) {
		if(bitmap != null) {
			setBackgroundDrawable(new BitmapDrawable(bitmap));
			//动画切换
			if(!currentBackgroundUrl.equalsIgnoreCase(setToUrl)) {
				currentBackgroundUrl = setToUrl;
				ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 
						0.5f,1.0f);
				alpha.setDuration(1500);
				alpha.start();
			}
		}
	}

	public ArrayList<String> getAllTags(){
		ArrayList<String> tags = new ArrayList<String>();
		int count = getChildCount();
		for(int i = 0; i<count; i++){
			View child = getChildAt(i);
			if(child!=null && child instanceof LabelTextView){
				LabelTextView tag = (LabelTextView) child;
				tags.add(tag.getLabel());
			}
		}
		return tags;
	}
	
	public int getTagSize(){
		int size = 0;
		int count = getChildCount();
		for(int i = 0; i<count; i++){
			View child = getChildAt(i);
			if(child!=null && child instanceof LabelTextView){
				size++;
			}
		}
		return size;
	}
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		try {
			// Restarts only an animator that already exists, is stopped and has tags; the first
			// start happens in onSizeChanged instead.
			if(floatAnimator !=null && !floatAnimator.isRunning() && getTagSize()>0){
				floatAnimator.start();
			}
		} catch(Exception e){
			LogUtils.error("jdoe float tag onAttachedToWindow error" + e, e);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if(floatAnimator!=null){
			floatAnimator.stop();
		}
	}
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if(!isInEditMode()
				&& getTagSize()>0) {
			if(this.floatAnimator == null) {
				Point center = new Point();
				center.x = w / 2;
				// Example: a 1080x800 view with avatarTopOffset 40 gives a centre of (540, 360),
				// with a 280x220 dp area and 55 dp as the shape's last argument.
				center.y = h / 2 - UserBaseInfoView.avatarTopOffset;
				startFloatAnimation(center, 
						DisplayUtil.dip2px(getContext(), 280.0), 
						DisplayUtil.dip2px(getContext(), 220.0));
				floatAnimator.start();
			}
		}
	}

	
	public void setBackground(String urlKey){
		if(TextUtils.isEmpty(urlKey)){
			this.setBackgroundColor(Color.WHITE);
		}else{
			// A cache hit applies at once; a miss shows white and hands this view and the key to
			// BlurImageListener.
			Bitmap cachedBitmap = bitmapCache.get(urlKey);
			if(cachedBitmap!=null){
				applyBackground(cachedBitmap, urlKey);
			}else{
				setBackgroundColor(Color.WHITE);
				ImageLoader.getInstance().loadImage(urlKey, new BlurImageListener(this, urlKey));
			}
		}
	}
	
	public void setOnTagClickListener(UserCenterViewCallback l){
		tagClickListener = l;
	}
}
