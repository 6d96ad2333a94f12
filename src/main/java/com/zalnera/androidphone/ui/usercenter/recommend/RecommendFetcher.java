/*
 * Fetches recommendations over HTTP on whatever thread runs it, parses the JSON response into
 * UserRecommend objects and reports them to the request's callback. The request supplies optional
 * query parameters and the callback. run builds the URL, posts, parses the "items" array and then
 * calls onResult if a callback is set.
 */
package com.zalnera.androidphone.ui.usercenter.recommend;

import android.text.TextUtils;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class RecommendFetcher implements Runnable {
	final UserRecommendRequest request;

	RecommendFetcher(UserRecommendRequest request){
		this.request = request;
	}

	@Override
	public void run() {
		// Without params the bare endpoint is used; otherwise the generated query string is
		// appended after '?'.
		final String url = request.params == null ? "http://recommend.videohub.example/recommend"
				: "http://recommend.videohub.example/recommend?"
						+ HttpUtils.generateQuery(request.params, false);
		BaseLocalModel localModel = HttpUtils.httpPost(url, null);
		// A missing response or an empty body takes the else branch and reports failure with a
		// null list.
		if (localModel != null && !TextUtils.isEmpty(localModel.getData())) {
			ArrayList<UserRecommend> recommends = new ArrayList<UserRecommend>();
			// A parse error stops the loop but still reports success, with only the items parsed
			// before it.
			try {
				JSONObject json = new JSONObject(localModel.getData());
				JSONArray items = json.optJSONArray("items");
				if(items != null && items.length() > 0 ){
					for(int i = 0; i < items.length(); i++){
						JSONObject item = items.getJSONObject(i);
						UserRecommend recommend = new UserRecommend();
						recommend.id = item.optLong("id");
						recommend.title = item.optString("title");
						JSONObject extraData = item.optJSONObject("extraData");
						// An item without extraData is read from an empty object, so every extra
						// field falls back to its default.
						if(extraData == null){
							extraData = new JSONObject();
						}
						recommend.vt = extraData.optInt("vt");
						recommend.updateTo = extraData.optString("updateTo", "");
						recommend.coverPic = extraData.optString("coverPic", "");
						// Relative image paths get the image host prefixed, and an empty value
						// becomes just the prefix. Values already starting with "http" are kept as
						// they are.
						if(!recommend.coverPic.startsWith("http")){
							recommend.coverPic = "http://img24.videohub.example/"+recommend.coverPic;
						}
						recommend.videoPic = extraData.optString("videoPic", "");
						if(!recommend.videoPic.startsWith("http")){
							recommend.videoPic = "http://v.img.videohub.example/"+recommend.videoPic;
						}
						recommend.duration = extraData.optInt("duration");
						recommend.score = extraData.optString("score", "");
						JSONArray epgCatas = extraData.optJSONArray("epgCatas");
						if(epgCatas!=null){
							// Level-1 entries set cataId, and the last one wins. Level-2 titles
							// are joined with commas onto catalog, e.g. "Drama" then "Comedy" adds
							// "Drama,Comedy".
							String splitter = "";
							for(int j=0; j<epgCatas.length(); j++){
								JSONObject epgCata = epgCatas.optJSONObject(j);
								if(epgCata!=null){
									int level = epgCata.optInt("level", 0);
									if(level==1){
										recommend.cataId = epgCata.optInt("id");
									} else if(level==2){
										recommend.catalog += splitter + epgCata.optString("title", "");
										splitter = ",";
									}
								}
							}
						}
						JSONArray actors = extraData.optJSONArray("actors");
						if(actors!=null){
							// Actor titles are comma-joined the same way and appended to the
							// existing actors value.
							String splitter = "";
							for(int j=0; j<actors.length(); j++){
								JSONObject actor = actors.optJSONObject(j);
								recommend.actors = recommend.actors + splitter + actor.optString("title", "");
								splitter = ",";
							}
						}
						recommends.add(recommend);
					}
				}
			} catch (Exception e) {
				LogUtils.error(e+"", e);
			}
			if(request.callback != null){
				request.callback.onResult(true, recommends);
			}
		} else {
			if(request.callback != null){
				request.callback.onResult(false, null);
			}
		}
	}
}
