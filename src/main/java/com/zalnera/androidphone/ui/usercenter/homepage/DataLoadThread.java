/*
 * Builds the rows of the user home page on a background thread and posts them to the fragment's
 * handler. For a logged-in user it first refreshes the stored sport VIP flag. It then adds a base
 * info module and splits the recommendations into a theater module and groups of four guess items.
 * The list arrives as message 0, or message 1 when nothing was built, and HomeHandler consumes
 * both. The thread reads fragment.context and fragment.handler, so both must be set before start.
 */
package com.zalnera.androidphone.ui.usercenter.homepage;

import android.os.Message;
import android.text.TextUtils;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.model.RecommendResult$RecommendItem;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.user.SportVipApi;
import com.zalnera.android.data.user.SportVipInfo;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.usercenter.UserCenterUtils;
import com.zalnera.androidphone.ui.usercenter.datafill.UsercenterDataManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class DataLoadThread extends Thread{
	final UserHomeFragment fragment;
	DataLoadThread(UserHomeFragment fragment) {
        super();
        this.fragment = fragment;
    }
	@Override
	public void run() {
		super.run();
		
		boolean issport = false;
		// Only a logged-in user has the VIP flag refreshed; a null info or any status other than 1
		// stores false.
		if (AccountPreferences.getLogin(fragment.context)) {
            SportVipInfo info = SportVipApi.getSportVipInfo(AccountPreferences.getUsername(fragment.context),
            		AccountPreferences.getLoginToken(fragment.context));
            issport = (info != null && info.vipStatus == 1);
            AccountPreferences.putSportVip(fragment.context,issport);
        }
        
		ArrayList<BaseModel> items = new ArrayList<BaseModel>();
		ArrayList<RecommendResult$RecommendItem> guessItems = new ArrayList<RecommendResult$RecommendItem>();
		
		Module baseInfoModule = new Module();
		baseInfoModule.templateId = "t_usercenter_login";
		baseInfoModule.list = UsercenterDataManager.getInstance().getModels(fragment.context, "t_usercenter_login", null);
		
		// The base info module is added only when the data manager returns a non-empty list.
		if(baseInfoModule.list != null && !baseInfoModule.list.isEmpty()){
			items.add(baseInfoModule);				
		}
		
		//影院推荐
		RecommendResult result = DataService.get(fragment.context).getUserRecommendVideoItems(fragment.context);
		// A null result, a null list or an empty list shows the empty-recommendation placeholder
		// instead of any theater or guess module.
		if(result==null || result.getItems()==null || result.getItems().isEmpty()){
			//显示为今日推荐
			Module theaterEmptyModule = new Module();
			theaterEmptyModule.templateId = "t_short_empty";
			items.add(theaterEmptyModule);				
		} else {
			List<RecommendResult$RecommendItem> theaterItems = result.getItems();
			Iterator<RecommendResult$RecommendItem> iterator = theaterItems.iterator();
			while (iterator.hasNext()) {
				RecommendResult$RecommendItem recommendItem = iterator.next();
				// Items whose algorithm contains "1" move to the guess list, and the iterator
				// removes them from the list returned by getItems(), so only the rest count as
				// theater items.
				if (!TextUtils.isEmpty(recommendItem.getAlgorithm()) && recommendItem.getAlgorithm().contains("1")) {
					guessItems.add(recommendItem);
					iterator.remove();
				}
			}
			
			//影院推荐
			if(theaterItems.size() >= 3){//影院推荐至少3个才显示，总共最多20个
				// Example: 25 remaining items are cut to the first 20, while 2 remaining items add
				// no theater module at all.
				if(theaterItems.size() > 20){
					theaterItems = theaterItems.subList(0, 20);
				}
				Module theaterModule = new Module();
				theaterModule.title = fragment.getSafeString(R.string.user_theater);
				theaterModule.templateId = "t_vscroll_3";
				theaterModule.uuid = result.getTitle();
				theaterModule.itemsize = result.getStatus();
				theaterModule.list = theaterItems;
				items.add(theaterModule);				
			}
			
			//猜你喜欢
			List<RecommendResult$RecommendItem> guessLikeItems = (List<RecommendResult$RecommendItem>) UserCenterUtils.trimToFourMultiple(guessItems);
			// Integer division counts only full groups of four; for example, 8 items give two
			// modules holding items 0–3 and 4–7.
			if(guessLikeItems!=null && !guessLikeItems.isEmpty()){
				int size = guessLikeItems.size();
				int pages = size/4;
				for(int i=1;i<=pages;i++){
					Module guessModule = new Module();
					guessModule.templateId = "t_horizontal_4";
					guessModule.uuid = result.getTitle();
					guessModule.itemsize = result.getStatus();
					List<RecommendResult$RecommendItem> list = guessLikeItems.subList((i-1)*4, i*4);
					guessModule.list = list;
					// The first group gets the guess title and each later group is titled with its
					// index minus one, so the third group gets "2".
					if(i==1){
						guessModule.title = fragment.getSafeString(R.string.user_like_guess);
					}else{
						guessModule.title = (i-1)+"";
					}
					items.add(guessModule);
				}
			}
		}
		
		// An empty result is still reported, as message 1, so the handler clears the loading state
		// without replacing the adapter rows.
		if(!items.isEmpty()){
			Message message = fragment.handler.obtainMessage(0);
			message.obj = items;
			fragment.handler.sendMessage(message);
		}else{
			fragment.handler.sendEmptyMessage(1);
		}
	}
}
