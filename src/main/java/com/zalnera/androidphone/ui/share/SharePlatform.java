/*
 * Base class for one share channel. share dispatches a ShareParam to the abstract per-content
 * methods according to its share type, and create maps a platform number to its concrete channel.
 * Subclasses must set prefs and context, because the login id and the recent-contact history are
 * both stored in prefs, and logout clears them together. Recent contacts are kept as one string of
 * "@"-terminated entries, each made of two "#"-separated parts. loadShareHistory reads that string
 * and mergeHistory writes at most three entries back.
 */
package com.zalnera.androidphone.ui.share;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalnera.androidphone.ui.share.friend.FriendShareTarget;
import com.zalnera.androidphone.ui.share.system.SystemShareChannel;
import com.zalnera.androidphone.ui.share.tencent.QqShare;
import com.zalnera.androidphone.ui.share.tencent.QzoneShare;
import com.zalnera.androidphone.ui.share.tencent.TencentWeiboShare;
import com.zalnera.androidphone.ui.share.weixin.WeixinShareChannel;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class SharePlatform {
    
    protected SharedPreferences prefs;
    protected Context context;
    
    public int share(ShareParam param) {
    	
        // Unknown share types return -1 without calling any channel method.
        int result = -1;
        switch (param.getShareType()) {
            case 0:
                result = shareText(param.getText());
                break;
            case 1:
                result = shareVideo(param.getVideo(), param.getComment());
                break;
            case 2:
            	result=shareImage(param.getImage(), param.getComment());
                break;
            case 3:
                result = shareImageUrl(param.getImage(), param.getComment());
                break;
            case 4:
                result = shareLink(param.getUrl(), param.getComment());
                break;
            case 5:
                result = shareSpecial(param);
                break;
            default:
                break;
        }
        return result;
    }
    
    /**
     * Platform numbers 1 and 2 build the same channel class in different modes; any other number
     * returns null.
     */
    public static SharePlatform create(Context context, int platformId) {
        
        SharePlatform result = null;
        switch (platformId) {
            case 1:
                result = new WeixinShareChannel(context,1);
                break;
            case 2:
                result = new WeixinShareChannel(context,2);
                break;
            case 3:
                result = new SystemShareChannel(context);
                break;
            case 4:
                result = new QqShare(context);
                break;
            case 5:
                result = new QzoneShare(context);
                break;
            case 6:
                result = new FriendShareTarget(context);
                break;
            case 7:
                result = new TencentWeiboShare(context);
                break;
            default:
                break;
        }
        return result;
    }

    protected final void saveUserId(String accountId) {
    	// commit writes synchronously, so getUserId sees the new id right away.
    	SharedPreferences.Editor e = prefs.edit();
		e.putString("user_id", accountId);
		e.commit();
    }
    
	public final String getUserId() {
		return prefs.getString("user_id", null);
	}
	
	/**
	 * 获取上一次分享选中的最近联系人列表
	 */
	public ArrayList<AtUserItem> loadShareHistory() {
		// Returns null, not an empty list, when nothing is stored. Entries without exactly two "#"
		// parts are skipped, and repeats with the same entryKey keep the first, so "a#1@b#2@a#1@"
		// yields two items.
		ArrayList<AtUserItem> friendList = null;
		String content = prefs.getString("at", null);
		if (!TextUtils.isEmpty(content)) {
			String[] friendsStr = content.split("@");
			HashMap<String, AtUserItem> sharePreFriendList = new HashMap<String, AtUserItem>();
			friendList = new ArrayList<AtUserItem>();
			for (String friendStr : friendsStr) {
				if (!TextUtils.isEmpty(friendStr)) {
					String[] ss = friendStr.split("#");
					if(ss.length==2){
						AtUserItem item = new AtUserItem(ss[0], ss[1]);
						if (!sharePreFriendList.containsKey(entryKey(item))){
							sharePreFriendList.put(entryKey(item), item);
							friendList.add(item);
						}
					}
				}
			}
		}
		return friendList;
	}
    
    public void mergeHistory(HashMap<String, AtUserItem> tagFriends) {
		if(tagFriends!=null && !tagFriends.isEmpty()){
			ArrayList<AtUserItem> shareHistoryList = loadShareHistory();
			ArrayList<AtUserItem> atySouceList = new ArrayList<AtUserItem>(tagFriends.values());
			AtUserItem atUser;
			// History entries are appended only when fewer than three contacts were tagged, and
			// appending stops at three. tagFriends is filled as well, so the caller's map changes.
			if (tagFriends.size() < 3
					&& shareHistoryList != null && !shareHistoryList.isEmpty()) {
				for (int j = 0; j < shareHistoryList.size(); j++) {
					if (tagFriends.size() < 3) {
						atUser = shareHistoryList.get(j);
						if (!tagFriends.containsKey(entryKey(atUser))) {
							tagFriends.put(entryKey(atUser), atUser);
							atySouceList.add(atUser);
						}
					} else {
						break;
					}
				}
			}
			
			StringBuffer sb = new StringBuffer();
			// Writes at most the first three entries of the combined list, tagged contacts first
			// in map order. To be read back, each entry's toString must yield two "#"-separated
			// parts.
			int ret = Math.min(3, atySouceList.size());
			for (int j = 0; j < atySouceList.size(); j++) {
				sb.append(atySouceList.get(j).toString() + "@");
				if (j + 1 >= ret) {
					break;
				}
			}
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("at", sb.toString());
			editor.commit();
		}
    }
	
	/**
	 * Default does nothing.
	 */
	public void setShareListener(ShareParam params, ShareListener listener) {
	}
	
    public final void logout() {
    	// onLogout runs before the preferences are cleared, and clearing removes the contact
    	// history along with the user id.
    	onLogout();
		SharedPreferences.Editor e = prefs.edit();
		e.clear();
		e.commit();
    }
    
    public Boolean isLoggedIn() {
    	// Logged in means a user id has been saved.
    	return getUserId() == null ? false : true;
	}

    public String getSlogan() {
        return "示例影音—一起玩出精彩";
    }
    
    public String getDefaultImageUrl() {
        return "http://sr1.videoapp.example/cms/42/28/4c1751fba288064eae11fd0e2c17d651.png";
    }
    
    public String getSiteUrl() {
        return "http://www.videosite.example";
    }
    
	/***************************************
	 * 以下是抽象接口的定义
	 ***************************************/

	public abstract int getShareIcon();

	public abstract String getShareKey();
	
	public abstract String getUrlPrefix();

	public boolean matchesPlatformUrl(String href) {
		// href must be non-null.
		return href.startsWith(getUrlPrefix());
	}

	public abstract FriendPage createRequest(int page, int pageSize, int autoMeta);
	
	public abstract FriendPage createRequest(String key, int page,
			int pageSize, int autoMeta);

	/**
	 * Key used to deduplicate contacts in loadShareHistory and mergeHistory.
	 */
	public abstract String entryKey(AtUserItem item);

	public abstract int getPlatformId();

	public abstract int shareText(String text);

	public abstract int shareVideo(String video, String comment);

	public abstract int shareImage(String image, String comment);
	
	public abstract int shareImageUrl(String image, String comment);

	public abstract int shareLink(String url, String comment);

	public abstract int shareSpecial(ShareParam param);

	/**
	 * Hook that logout runs before clearing its preferences.
	 */
	protected void onLogout() {
		// do nothing
	}

}
