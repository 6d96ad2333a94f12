/*
 * Receives a recommendation fetch's success flag and parsed list, null on failure.
 */
package com.zalnera.androidphone.ui.usercenter.recommend;

import java.util.ArrayList;

public interface RecommendCallback  {
	public void onResult(boolean success, ArrayList<UserRecommend> recommends);
}
