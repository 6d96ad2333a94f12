/*
 * Static helpers for the fans detail screen: page arithmetic for a range of items, turning
 * recommendation entries into video models, finding the recommendation for the playing video,
 * sliding a panel container in and out, and checking which activity is on top. The hide animation
 * ends through ViewHideListener, which empties and hides the container.
 */
package com.zalnera.androidphone.ui.fans.detail;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.zalnera.android.data.fans.model.detail.FansDetailExtra;
import com.zalnera.android.data.fans.model.detail.FansRecom;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;

import java.util.ArrayList;
import java.util.List;

public class FansDetailUtil {
	
	// Picks the page holding the larger part of [start, start + count), or the later page when the range reaches total.
	public static int calcPageIndex(int start, int count, int total, int everyPageCount) {
		// With everyPageCount 10 and total 100, start 8 and count 5 span pages 0 and 1, with s = 2
		// and e = 3, so 1 is returned. Start 5 and count 5 end exactly at 10, giving s = 5 and e =
		// 0, so 0 stays. A tie goes to the later page. everyPageCount must be non-zero or the
		// integer division throws.
		int beginIndex = start / everyPageCount;
		int endIndex = (start + count) / everyPageCount;
		if (beginIndex != endIndex) {
			int s = everyPageCount * (beginIndex + 1) - start;
			int e = count - s;
			if (start + count == total) {
				beginIndex = endIndex;
			} else if (s <= e) {
				beginIndex = endIndex;
			}
		}
		return beginIndex;
	}

	/**
	 * Returns null, not an empty list, for null or empty input. Each entry becomes a VideoEx keyed
	 * by its id, with its name as the title.
	 */
	public static ArrayList<VideoEx> toVideoExList(ArrayList<FansDetailExtra> extralist) {
		ArrayList<VideoEx> list = null;
		if (extralist != null && extralist.size() > 0) {
			list = new ArrayList<VideoEx>();
			for (int i = 0; i < extralist.size(); i++) {
				VideoEx v = new VideoEx(extralist.get(i).id);
				v.title = extralist.get(i).name;
				list.add(v);
			}
		}
		return list;
	}

	/**
	 * Follows the same null-for-empty rule, and sets forceTitle on every video built here.
	 */
	public static ArrayList<Video> toVideoList(ArrayList<FansDetailExtra> extralist) {
		ArrayList<Video> list = null;
		if (extralist != null && extralist.size() > 0) {
			list = new ArrayList<Video>();
			for (FansDetailExtra extra : extralist) {
				Video v = new Video();
				v.vid = extra.id;
				v.title = extra.name;
				v.forceTitle = true;
				list.add(v);
			}
		}
		return list;
	}

	/**
	 * A vid of zero or less never matches. The first entry whose id equals vid wins, and null
	 * means there was no match.
	 */
	public static FansDetailExtra findRecommendByVid(long vid, FansRecom recom) {
		FansDetailExtra extra = null;
		if (vid > 0 && recom != null && recom.recommendList != null && recom.recommendList.size() > 0) {
			for (FansDetailExtra e : recom.recommendList) {
				if (e.id == vid) {
					extra = e;
					break;
				}
			}
		}
		return extra;
	}
	
	/**
	 * Only a play item that passes isValidSubChannelVideo is looked up, by its video's vid.
	 * Otherwise, or with a null host, the result is null.
	 */
	public static FansDetailExtra findRecommendOfPlaying(FansDetailHost host, FansRecom data) {
		FansDetailExtra extra = null;
		if (host != null) {
			PlayItem playItem = host.getCurrentPlayItem();
			if (playItem != null && playItem.isValidSubChannelVideo()) {
				extra = findRecommendByVid(playItem.video.vid, data);
			}
		}
		return extra;
	}
	
	public static void showWithAnimation(ViewGroup container, View contentView) {
		if (container == null || contentView == null) {
			return;
		}
		
		container.setVisibility(View.VISIBLE);
		container.removeAllViews();
		container.addView(contentView);
		
		// The container starts one parent height below its place and slides up into it over 300
		// ms. Fill-after keeps it at the end position.
		Animation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 1.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
    	animation.setInterpolator(new AccelerateDecelerateInterpolator());
    	animation.setDuration(300);
    	animation.setFillAfter(true);
    	container.startAnimation(animation);
	}
	
	public static void hideWithAnimation(ViewGroup container) {
		if (container == null) {
			return;
		}
		
		// Mirrors the show animation by sliding down one parent height. The listener then removes
		// the children and sets the container to GONE.
		Animation animation = new TranslateAnimation(
    			TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 1.0f
				);
    	animation.setInterpolator(new AccelerateDecelerateInterpolator());
    	animation.setDuration(300);
    	animation.setFillAfter(true);
    	animation.setAnimationListener(new ViewHideListener(container));
    	container.startAnimation(animation);
	}
	
	public static boolean isTopActivity(Context context, String activityClassName) {
		boolean result = false;
		try{
			ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			// Only the most recent task is requested. Any exception, including one from a null
			// context, yields false, and so does an empty top class name.
			List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
			String topActivityClassName = null;
			if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
				topActivityClassName = runningTaskInfos.get(0).topActivity.getClassName();
			}
			LogUtils.debug("july18:isTopActivity_0="+topActivityClassName);
			if(!TextUtils.isEmpty(topActivityClassName)){
				result=topActivityClassName.equals(activityClassName);
			}
		}catch (Exception e) {
			LogUtils.error(""+e);
		}
		return result;
	}

}
