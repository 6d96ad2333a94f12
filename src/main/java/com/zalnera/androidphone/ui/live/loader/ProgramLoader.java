/*
 * Pages through the live program list for one catalog id. loadNextPage queues a ProgramListTask
 * for the current page with page size 10, and ProgramHandler passes results back to
 * handleListResult. That method advances the page and tells the SimpleContentListener whether more
 * pages exist and whether the batch starts a fresh list. setCataId restarts from page 1.
 */
package com.zalnera.androidphone.ui.live.loader;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.model.jsondata.NewLiveList;
import com.zalnera.android.util.ThreadPool;

public class ProgramLoader {
	private ProgramHandler listHandler;
	int requestId;
	private Context context;
	private String cataId;
	
	/**
	 * 加载到的节目都在这个中
	 */
	SimpleContentListener callback;
	boolean refreshing;
	private int page = 1;
	
	public ProgramLoader(Context context, String cataId, SimpleContentListener callback){
		listHandler = new ProgramHandler(this);
		this.context = context;
		this.callback =  callback;
		refreshing = true;
		this.cataId = cataId;
	}
	
	/**
	 * Runs on the handler's thread. refreshing is cleared after the first reported result, so only
	 * that result is flagged as a refresh.
	 */
	void handleListResult(NewLiveList list){
		if(list != null){
			if((list.newVideoList != null && list.newVideoList.size() > 0)){
				this.page ++;
				if(callback != null){
					// hasNext needs both values positive and page below pageCount: page 2 of 5
					// gives true, page 5 of 5 gives false.
					callback.onVideosLoaded(list.newVideoList, 
							list.page > 0 && list.pageCount > 0 && list.page < list.pageCount, refreshing);
					refreshing = false;
				}
			}else if(callback != null){
				// The empty-list branch compares page with count rather than pageCount.
				callback.onLoadFinished(list.page > 0 && list.count > 0 && list.page < list.count, refreshing);
				refreshing = false;
			}
		}else if(callback != null){
			callback.onLoadFinished(!refreshing, refreshing);
		}
	}
	
	public void loadNextPage(){
		// Pre-incrementing requestId makes this the only request whose reply ProgramHandler
		// accepts. page advances only on a non-empty result, so a repeat call before then asks for
		// the same page again.
		ThreadPool.add(new ProgramListTask(context, listHandler, this.cataId, page+"", 10+"",++requestId));
	}
	
	/**
	 * Null or empty ids are ignored. Otherwise the loader resets to page 1, loads it at once and
	 * flags the result as a refresh.
	 */
	public void setCataId(String cataId){
		if(!TextUtils.isEmpty(cataId)){
			this.cataId = cataId;
			page = 1;
			loadNextPage();
			refreshing = true;
		}
	}
}
