/*
 * Binds rows of an in-progress downloads cursor to list items showing a thumbnail, title, status
 * icon and text, speed, and a progress bar. The constructor looks up the column indices and
 * creates a DownloadItemClickListener over the same cursor, reporting back through
 * DownloadingItemCallback. bindView resets the recycled holder and then fills it from the row's
 * control status code, total and current bytes, and download_speed. statusIconRes and
 * statusTextRes map the same control code to an icon and a label. newView creates the
 * DownloadingViewHolder that bindView reads from the view tag.
 */
package com.zalnera.androidpad.ui.download;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.download.provider.DownloadStats;

import java.util.HashMap;

public class DownloadingListAdapter extends ResourceCursorAdapter {
    public HashMap<Long, HashMap<String, Object>> itemInfoMap = new HashMap<Long, HashMap<String,Object>>();
    private final DownloadItemClickListener itemClickListener;
    private DownloadingGameCenterMode gameCenterMode = DownloadingGameCenterMode.NOT_GAME_CENTER;
    /**
     * Controls whether bindView shows the per-row delete button.
     */
    private boolean selectionMode;
    
    private final int titleColumn;
    private final int controlColumn;
    private final int totalBytesColumn;
    private final int currentBytesColumn;
    private final int downloadSpeedColumn;
    private final int imgUrlColumn;
    private final int channelNameColumn;
    private final int videoTitleColumn;
    private final int videoSlotUrlColumn;
    private final int ftColumn;
    private final int mimeTypeColumn;
    private final int appIconColumn;
    
    /**
     * Used by bindView for size formatting and text colors, in place of the context passed to
     * bindView.
     */
    Context context;
    private int itemWidth;
    
    private DownloadingAdapterCallback callback;

	private int itemHeight;
    
    public DownloadingListAdapter(Context context, Cursor downloaingC) {
    	this(context, downloaingC, DownloadingGameCenterMode.NOT_GAME_CENTER);
    }
    
    public DownloadingListAdapter(Context context, Cursor downloaingC, DownloadingGameCenterMode _gameCenterMode) {
        super(context, R.layout.local_downloading_item, downloaingC);

        gameCenterMode = _gameCenterMode;
        
        // The click listener reads the same cursor the adapter displays, so the two see the same
        // rows.
        itemClickListener = new DownloadItemClickListener(context, downloaingC);
        itemClickListener.setCursorListener(new DownloadingItemCallback(this));
        
        titleColumn = downloaingC.getColumnIndexOrThrow("title");
        controlColumn = downloaingC.getColumnIndexOrThrow("control");
        totalBytesColumn = downloaingC.getColumnIndexOrThrow("total_bytes");
        currentBytesColumn = downloaingC.getColumnIndexOrThrow("current_bytes");
        downloadSpeedColumn = downloaingC.getColumnIndexOrThrow("download_speed");
        imgUrlColumn = downloaingC.getColumnIndexOrThrow("channel_imgurl");
        channelNameColumn = downloaingC.getColumnIndexOrThrow("channel_name");
        videoTitleColumn = downloaingC.getColumnIndexOrThrow("video_title");
        videoSlotUrlColumn = downloaingC.getColumnIndexOrThrow("video_sloturl");
        ftColumn = downloaingC.getColumnIndexOrThrow("ft");
        mimeTypeColumn = downloaingC.getColumnIndexOrThrow("mimetype");
        appIconColumn = downloaingC.getColumnIndexOrThrow("app_icon");
        this.context = context;
    }
    
    /**
     * Code 1 gives the running icon, codes 2 and 4 share one drawable, and every other code keeps
     * the default drawable.
     */
    private int statusIconRes(int status) {
        int res = 2130838066;
        switch (status) {
            case 1:
                res = R.drawable.downloading_run_icon;
                break;
            case 2: 
            case 4:
                res = 2130838040;
                break;
            default:
            	break;
        }
        return res;
    }
    
	/**
	 * Codes 0 and any unlisted value show "waiting"; 1, 6, 2 and 4 each have their own label.
	 */
	private int statusTextRes(int i) {
        int result = R.string.downloading_wait;
        
		if (i == 1) {
			result = R.string.downloading_run;
			
		} else if (i == 0) {
			result = R.string.downloading_wait;
			
		} else if (i == 6) {
			result = R.string.downloading_pause3g;
			
		} else if (i == 2) {
			result = R.string.downloading_pause_donwloaded;
			
		} else if (i == 4) {
			result = R.string.downloading_pause;
		}
		
		return result;
	}

    
    public DownloadItemClickListener getItemClickListener() {
        return itemClickListener;
    }
    


    public void setItemWidth(int w){
        this.itemWidth = w;
    }
    
    public void setCallback(DownloadingAdapterCallback cb) {
        this.callback = cb;
    }
    
    /**
     * There is no notifyDataSetChanged call here, so visible rows change only when they are next
     * bound.
     */
    public void setSelectionMode(boolean m) {
        this.selectionMode = m;
    }

    public void setItemHeight(int h) {
        this.itemHeight = h;
    }
    
    @Override  
    public void bindView(View view, Context context, Cursor cursor) {
        String mimetype = cursor.getString(mimeTypeColumn);
        DownloadingViewHolder holder = (DownloadingViewHolder) view.getTag();
        
        ViewGroup.LayoutParams imglp = holder.imageView.getLayoutParams();         
        // The layout params are changed only when the image height differs from itemHeight.
        if(itemHeight != imglp.height){
            imglp.width = itemWidth;
            imglp.height = itemHeight;
        }
        
        // Every view is reset because rows are recycled; the speed view stays hidden unless the
        // status is 1.
        holder.imageView.setVisibility(View.GONE);
        holder.imageView.setImageBitmap(null);
        holder.titleView.setText("");
        holder.titleView.setMaxLines(2);
        holder.statusIcon.setImageResource(2130838025);
        holder.progressBar.setProgress(0);
        holder.progressText.setText("");
        holder.speedView.setText(" ");
        holder.statusIcon.setVisibility(View.VISIBLE);
        holder.statusView.setVisibility(View.VISIBLE);
        holder.progressText.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.speedView.setVisibility(View.GONE);

        if (selectionMode) {
        	holder.deleteButton.setVisibility(View.VISIBLE);
        }else{
        	holder.deleteButton.setVisibility(View.GONE);
        }
        
        final long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        // A new listener is created on each bind so that delete acts on this row's _id.
        holder.deleteButton.setOnClickListener(new DownloadingButtonListener(this,context,id));        

        String videoTitle = null;
        
        holder.imageView.setVisibility(View.VISIBLE);
        String imgurl = cursor.getString(videoSlotUrlColumn);
        holder.imageView.setImageUrl(imgurl);
        
        if (TextUtils.isEmpty(videoTitle)) {
            videoTitle = cursor.getString(titleColumn) ;
        }
        
		// Installer packages get no format suffix from the ft column.
		if (!"application/vnd.android.package-archive"
				.equalsIgnoreCase(mimetype)) {
			String clftv = DownloadStats.getFtText(context, cursor.getInt(ftColumn));
			if (null != clftv) {
				videoTitle += clftv;
			}
		}
		holder.titleView.setText(videoTitle);
        
        long totalBytes = cursor.getLong(totalBytesColumn);
        int status = cursor.getInt(controlColumn);
        
        //设置状态: icon, text, speed
        
		holder.statusIcon.setImageResource(statusIconRes(status));
		holder.statusView.setText(statusTextRes(status));
		
		// Status 1 shows the speed, formatted as download_speed per second with
		// Formatter.formatFileSize, and colors the status text green-styled; other codes hide the
		// speed view.
		if (status == 1) {
			// 显示网速
			String speedString = Formatter.formatFileSize(DownloadingListAdapter.this.context, cursor.getLong(downloadSpeedColumn))
					+ "/s";
			holder.speedView.setText(speedString);
			holder.speedView.setVisibility(View.VISIBLE);

			holder.statusView.setTextColor(DownloadingListAdapter.this.context.getResources().getColor(R.color.color_81B72C));
		} else {
			holder.statusView.setTextColor(DownloadingListAdapter.this.context.getResources().getColor(R.color.gray33));
			holder.speedView.setVisibility(View.GONE);
		}
		
		// 设置进度条
		ProgressBar progressbar = holder.progressBar;
		progressbar.setIndeterminate(false);
		progressbar.setProgress(0);

		// 设置进度文本
		StringBuffer s = new StringBuffer();
		if (totalBytes > 0) {
			// 当文件总大小大于0时：显示已下载/总大小，并设置进度
			long currentBytes = cursor.getLong(currentBytesColumn);
			// The multiplication is done in long before the division, so large files do not
			// overflow. For example, 25,000,000 of 100,000,000 bytes gives 25, and 999 of 1000 is
			// truncated to 99.
			int progress = (int) (currentBytes * 100 / totalBytes);

			s.append(Formatter.formatFileSize(this.context, currentBytes))
					.append("/")
					.append(Formatter.formatFileSize(this.context, totalBytes));

			holder.progressText.setText(s.toString());

			progressbar.setIndeterminate(false);
			progressbar.setProgress(progress);

		} else { // 文件总大小未知时，进度为0
			progressbar.setIndeterminate(false);
			progressbar.setProgress(0);
		}
    }
   
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }
    
    /**
     * bindView casts the view tag to DownloadingViewHolder, so each row view gets its holder here.
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = super.newView(context, cursor, parent);
        DownloadingViewHolder holder = new DownloadingViewHolder();
        holder.imageView = (AsyncImageView) view.findViewById(R.id.img);
        holder.titleView = (TextView) view.findViewById(2131362417);
        holder.progressBar = (ProgressBar) view.findViewById(R.id.pb);
        holder.statusIcon = (ImageView) view.findViewById(R.id.statusIcon);
        holder.progressText = (TextView) view.findViewById(R.id.pb_text);
        holder.speedView = (TextView) view.findViewById(R.id.speed);
        holder.deleteButton = (ImageButton) view.findViewById(2131362462);
        holder.statusView = (TextView) view.findViewById(R.id.status);
		
		view.setTag(holder);
		
		return view;
	}
}
