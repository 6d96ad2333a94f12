/*
 * Binds rows of a downloads cursor to list items that show either a multi-episode album tile or a
 * single download. The constructor looks up the column indices once, and bindView reads them for
 * each row after clearing the recycled view holder. bindView uses video_count and channel_vt to
 * decide whether a row is an album or a single item. Album rows run a second query to find the
 * newest completed episode of the same channel. Single rows shown inside DownloadFolderActivity
 * look up the last play position, first in the logged-in user's synced history and then in the
 * local history database. getView and getDropDownView catch adapter failures and fall back to an
 * emptied view, which relies on newView storing a DownloadedViewHolder as the view tag.
 */
package com.zalnera.androidpad.ui.download;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.zalnera.android.data.account.UserSession;
import com.zalnera.android.data.database.DownloadQueryManager;
import com.zalnera.android.data.history.HistorySyncManager;
import com.zalnera.android.data.history.HistoryDatabase;
import com.zalnera.android.data.model.HistoryEntry;
import com.zalnera.android.data.model.HistoryItem;
import com.zalnera.android.util.ChannelIdUtil;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.download.provider.DownloadStats;

import java.util.HashMap;

public class DownloadedListAdapter extends ResourceCursorAdapter {
    
    public HashMap<Long, HashMap<String, Object>> itemInfoMap = new HashMap<Long, HashMap<String,Object>>();
    /**
     * Applied to both image views' layout params in bindView, together with itemHeight.
     */
    private int itemWidth;
    
    private final int titleColumn;
    private final int imgUrlColumn;
    private final int channelNameColumn;
    private final int videoTitleColumn;
    private final int videoSlotUrlColumn;
    private final int totalBytesColumn;
    private final int durationColumn;
    private final int videoMimeColumn;
    /**
     * Not final because the constructor sets it to -1 when the cursor has no video_count column;
     * bindView then treats every row's count as -1.
     */
    private int videoCountColumn;
    private final int ftColumn;
    private final int mimeTypeColumn;
    private final int appIconColumn;
    private final int appPackageColumn;
    
    /**
     * Kept for the getView and getDropDownView fallbacks, which have no context argument to pass
     * on to newView and bindView.
     */
    private Context appContext;
    
    private DownloadingGameCenterMode gameCenterMode;

    private boolean showDeleteButton;

    private int itemHeight;

    
    /**
     * Uses DownloadingGameCenterMode.NOT_GAME_CENTER by default.
     */
    public DownloadedListAdapter(Context context, Cursor c){
    	this(context, c, DownloadingGameCenterMode.NOT_GAME_CENTER);
    }
    
    /**
     * Every column looked up with getColumnIndexOrThrow must exist in the cursor, or the
     * constructor throws IllegalArgumentException; video_count is the one optional column.
     */
    public DownloadedListAdapter(Context context, Cursor c, DownloadingGameCenterMode _gameCenterMode) {
        super(context, R.layout.local_downloaded_item, c);

        gameCenterMode = _gameCenterMode;

        titleColumn = c.getColumnIndexOrThrow("title");
        totalBytesColumn = c.getColumnIndexOrThrow("total_bytes");
        imgUrlColumn = c.getColumnIndexOrThrow("channel_imgurl");
        durationColumn = c.getColumnIndexOrThrow("channel_duration");
        videoMimeColumn = c.getColumnIndexOrThrow("mimetype");
        channelNameColumn = c.getColumnIndexOrThrow("channel_name");
        videoTitleColumn = c.getColumnIndexOrThrow("video_title");
        // A cursor without video_count (for example, an album's episode list) is accepted, and the
        // index is marked as -1.
        try{
            videoCountColumn = c.getColumnIndexOrThrow("video_count");
        }catch(Exception e){
            Logger.debug("合辑界面");
            videoCountColumn = -1;
        }
        videoSlotUrlColumn = c.getColumnIndexOrThrow("video_sloturl");
        ftColumn = c.getColumnIndexOrThrow("ft");
        mimeTypeColumn = c.getColumnIndexOrThrow("mimetype");
        appIconColumn = c.getColumnIndexOrThrow("app_icon");
        appPackageColumn = c.getColumnIndexOrThrow("app_package");
        
        this.appContext = context;
    }


    public void setItemWidth(int w){
        this.itemWidth = w;
    }
    
    /**
     * notifyDataSetChanged rebinds the visible rows, so each delete button picks up the new
     * visibility at once.
     */
    public void setDeleteButtonVisible(boolean visible) {
        this.showDeleteButton = visible;
        notifyDataSetChanged();
    }
    
    /**
     * Takes effect only on the next bind, because nothing is redrawn here.
     */
    public void setItemHeight(int h) {
        this.itemHeight = h;
    }
    
    
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
    	
    	// The getView and getDropDownView fallbacks pass a null cursor, so those views keep
    	// whatever they had before this call.
    	if (cursor == null) return;
    	
        String mimetype = cursor.getString(mimeTypeColumn);
        
        // -1 stands for "no count column"; in the single-item branch it makes the title come from
        // video_title.
        int videoCount = -1; 
        
        if (videoCountColumn >= 0) videoCount = cursor.getInt(videoCountColumn);
        
        DownloadedViewHolder holder = (DownloadedViewHolder) view.getTag();
        
        ViewGroup.LayoutParams imglp = holder.albumImageView.getLayoutParams(); //合辑             
        ViewGroup.LayoutParams imglp2 = holder.imageView.getLayoutParams();
        
        // The shared params objects are changed only when either image's height differs from
        // itemHeight; until setItemHeight is called, itemHeight is 0.
        if(itemHeight != imglp2.height || itemHeight != imglp.height){
            imglp.width = itemWidth;
            imglp.height = itemHeight;
            
            imglp2.width = itemWidth;
            imglp2.height = itemHeight;
        }
        
        if (showDeleteButton) {
            holder.deleteButton.setVisibility(View.VISIBLE);
        }else {
            holder.deleteButton.setVisibility(View.GONE);
        }
        // Every view is reset because list rows are recycled, and a previous row's image or text
        // would otherwise remain visible.
        holder.imageView.setVisibility(View.GONE);
        holder.albumImageView.setVisibility(View.GONE);
        holder.imageView.setImageBitmap(null);
        holder.albumImageView.setImageBitmap(null);
        holder.titleView.setText("");
        holder.durationView.setText("");
        holder.playNumView.setText("");

        String channel_vt = cursor.getString(cursor.getColumnIndexOrThrow("channel_vt"));
        
        // Album layout when the count is above one, or exactly one with channel_vt "21" or "22".
        // For example, count 3 gives an album, count 1 with "22" gives an album, and count 1 with
        // "20" or count -1 gives a single item.
        if (videoCount > 1 || (videoCount == 1 && ("21".equals(channel_vt) || "22".equals(channel_vt)) )) {
            
            holder.albumImageView.setVisibility(View.VISIBLE);
            // Inside DownloadFolderActivity the image comes from video_sloturl; everywhere else it
            // comes from channel_imgurl.
            String imgurl = (context instanceof DownloadFolderActivity) ? cursor.getString(videoSlotUrlColumn) : cursor.getString(imgUrlColumn) ;
            
            holder.albumImageView.setImageUrl(imgurl);
            
            String videoTitle = cursor.getString(channelNameColumn);

            // For rows with mimetype "video/dmp", the row title replaces the channel name.
            if("video/dmp".equals(cursor.getString(videoMimeColumn))) {
            	videoTitle = cursor.getString(titleColumn);
            }
            holder.titleView.setText(videoTitle);
            
            String channelId = cursor.getString(cursor.getColumnIndexOrThrow("channel_vid"));
            
            //根据专辑ID，去数据库查找已下载的最新一集
            Cursor episodeCursor = null;
            try {
            	// Selects rows with control '3' for the same channel_vid, passing "_id" as the
            	// last argument; the row reached by moveToLast is taken as the latest episode.
            	episodeCursor = DownloadQueryManager.getInstance(context).query(null, "control == '3' AND channel_vid == '" + channelId + "'", null, "_id");
            	int episodeCursorIndex = episodeCursor.getColumnIndexOrThrow("video_title");
            	episodeCursor.moveToLast();
            	
            	String latestEpisode = episodeCursor.getString(episodeCursorIndex);
            	
            	// When ChannelIdUtil.parseInt gives a value above zero, the episode name is
            	// wrapped in the R.string.isupdate format first.
            	if (ChannelIdUtil.parseInt(latestEpisode) > 0) {
            		latestEpisode = context.getString(R.string.isupdate, latestEpisode);
            	}
            	holder.durationView.setText(context.getResources().getString(R.string.latetelepisode, latestEpisode));
            	holder.durationView.setVisibility(View.GONE);
            } finally{
            	episodeCursor.close();
            }
            
            //合辑的专辑显示集数
            holder.playNumView.setVisibility(View.VISIBLE);
            // The album tile's counter shows the raw video_count value.
            holder.playNumView.setText(videoCount+"");
            
        } else {
            
            //单辑
            holder.playNumView.setVisibility(View.GONE);
            
            // Stays null for APK rows and for rows from a cursor with a count column, so the title
            // column supplies the text.
            String videoTitle = null;
            
            // Installer packages get no thumbnail; only other mimetypes show the image view.
            if (!"application/vnd.android.package-archive".equalsIgnoreCase(mimetype)) {
                holder.imageView.setVisibility(View.VISIBLE);
                String imgurl = (context instanceof DownloadFolderActivity) ? cursor.getString(videoSlotUrlColumn) : cursor.getString(imgUrlColumn) ;
                holder.imageView.setImageUrl(imgurl);
                
                if (videoCount == -1) {
                	videoTitle = cursor.getString(videoTitleColumn);
                }
            }

            if (TextUtils.isEmpty(videoTitle)) {
                videoTitle = cursor.getString(titleColumn) ;
            }
                        
            if (!"application/vnd.android.package-archive".equalsIgnoreCase(mimetype)) {
                // DownloadStats.getFtText turns the ft code into a suffix for the title; null
                // means no suffix is added.
                String clftv = DownloadStats.getFtText(context, cursor.getInt(ftColumn));
                if (null != clftv) {
                    videoTitle += clftv;
                }
            }
            holder.titleView.setText(videoTitle);

            // The last-played position is shown only when the list is hosted by
            // DownloadFolderActivity.
            if (context instanceof DownloadFolderActivity) {
 
                /**已下载列表中，显示上次播放的位置**/
            	int playlinkId = cursor.getInt(cursor.getColumnIndex("playlink_id"));
            	
            	long lastPlayPosition = 0;
            	String userId = UserSession.getUserId(context);
            	// An empty user id means no one is logged in, so the synced history is skipped.
            	if (! TextUtils.isEmpty(userId)) {
            		//用户登录之后
					HistoryEntry historyEntry = HistorySyncManager.getInstance(context).getHistory(userId, "" + playlinkId);
					// The synced entry is used only if its videoId matches the playlink id
					// compared as a string.
					if (historyEntry != null && historyEntry.videoId.equals("" + playlinkId)) {
						lastPlayPosition = historyEntry.playPosition;
					}
            	}
            	
            	// Falls back to the local history database when there is no login, no matching
            	// entry, or a stored position of 0.
            	if (lastPlayPosition == 0L) {
            		HistoryDatabase historyDatabase = new HistoryDatabase(context);
            		HistoryItem historyItem = historyDatabase.queryHistory(playlinkId);
            		if (historyItem != null) {
            			lastPlayPosition = historyItem.getPlayPosition();
            		}
            	}
            	
            	if (lastPlayPosition != 0L) {
					StringBuffer sb = new StringBuffer();
					// Positions are in milliseconds. Anything under one minute uses
					// last_played_pos_none; otherwise whole minutes are shown, so 150000 ms
					// becomes 150000 / 60000 = 2, between the part and part_end strings.
					if (lastPlayPosition < 60 * 1000) {
						sb.append(context.getString(R.string.last_played_pos_none));
					} else {
						sb.append(context.getString(R.string.last_played_pos_part));
						sb.append(lastPlayPosition / (60 * 1000));
						sb.append(context.getString(R.string.last_played_pos_part_end));
					}
					
					holder.durationView.setVisibility(View.VISIBLE);
					holder.durationView.setText(sb.toString());
				}
            	
            }
        }
        
        // A new delete listener is created on every bind so that it carries this row's _id,
        // channel_vid (read as a long), mimetype and _data path.
        long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        long cid = cursor.getLong(cursor.getColumnIndexOrThrow("channel_vid"));
        String mimetype2 = cursor.getString(cursor.getColumnIndexOrThrow("mimetype"));
        String data = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
        holder.deleteButton.setOnClickListener(new DownloadedButtonListener(this, context, id, mimetype2, data, cid));
    }
    

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        
        // If the adapter throws, an existing or new drop-down view is returned, and the
        // null-cursor bindView call leaves it unchanged.
        try {
            convertView = super.getDropDownView(position, convertView, parent);
        } catch (Exception e) {
            // 获取失败时，以空数据绑定视图
            if (null ==  convertView) {
                convertView = this.newDropDownView(appContext, null, parent);
            }
            
            this.bindView(convertView, appContext, null);
        }
        
        return convertView;
    }

    @Override
    public Object getItem(int position) {
        try {
            super.getItem(position);
        } catch (Exception e) {
        }
        return null;
    }
    
    

    /**
     * Returns 0 when the base adapter cannot supply an id.
     */
    @Override
    public long getItemId(int position) {
        try {
            return super.getItemId(position);
        } catch (Exception e) {
            return 0;
        }
    }



    /**
     * On failure the view is emptied by hand, because the following bindView call with a null
     * cursor returns at once. The images are set to INVISIBLE so the row keeps its size.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            convertView = super.getView(position, convertView, parent);
            
        } catch (Exception e) {
            // 获取失败时，清空视图内容
            if (null ==  convertView) {
                convertView = this.newView(appContext, null, parent);
            }
            
            DownloadedViewHolder holder = (DownloadedViewHolder) convertView.getTag();
            
            holder.imageView.setVisibility(View.INVISIBLE);
            holder.albumImageView.setVisibility(View.INVISIBLE);
            holder.imageView.setImageBitmap(null);
            holder.albumImageView.setImageBitmap(null);
            holder.deleteButton.setVisibility(View.GONE);
            holder.playNumView.setVisibility(View.GONE);
            holder.titleView.setText("");
            holder.durationView.setText("");
            
            this.bindView(convertView, appContext, null);
        }
        
        return convertView;
    }

    /**
     * bindView and the getView fallback both cast the tag to DownloadedViewHolder, so every row
     * view has to be created here.
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = super.newView(context, cursor, parent);

        DownloadedViewHolder holder = new DownloadedViewHolder();
        holder.albumImageView = (AsyncImageView) view.findViewById(R.id.down_img2);
        holder.imageView = (AsyncImageView) view.findViewById(R.id.down_img);
        holder.playNumView = (TextView) view.findViewById(R.id.down_play_num);
        holder.titleView = (TextView) view.findViewById(2131362417);
        holder.durationView = (TextView) view.findViewById(R.id.down_dura);
        holder.deleteButton = (ImageButton) view.findViewById(2131362462);
        view.setTag(holder);
        return view;
    }
    
}
