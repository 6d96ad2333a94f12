/*
 * A panel for choosing a download quality level and episodes to download, which also shows the
 * free storage space and the number of existing "video" download tasks. The constructor inflates
 * the layout, restores the saved quality from preferences and resolves which storage directory to
 * measure. bindData must then be called for each show: it measures storage, hides quality levels
 * the channel lacks, keeps only videos passing isVideoBegin, queues background fetches for paid
 * ones, and swaps in a fresh episode view. That view is wired to the task listener and to any
 * download-complete receiver. Quality clicks save the choice under "download_ft", so the next
 * panel opens with it.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.dip.DipChannelDetailModel;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.download.provider.Helpers;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.PreferencesUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.abstract_detail.ComponentHost;
import com.zalnera.androidphone.ui.abstract_detail.DetailDialogHelper;
import com.zalnera.androidphone.ui.detail.logic.DetailEventLogger;
import com.zalnera.androidphone.ui.download.DownloadHelper2;
import com.zalnera.androidphone.ui.download.DownloadSeriesSelectActivity;
import com.zalnera.androidphone.ui.download.pad.Refreshable;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.utils.PageLinkRouter;
import com.zalnera.androidphone.utils.StorageUtil;

import java.util.ArrayList;
import java.util.List;
import com.zalnera.android.data.model.category.Module$DlistItem;

public class DramaSerialsDownloadView extends LinearLayout implements View.OnClickListener {
	private TextView badText;
	private TextView goodText;
	private TextView betterText;
	private TextView greatText;
	private LinearLayout greatLayout;

	private TextView selectedText;

	private LinearLayout container;

	private LinearLayout downloadButton;

	private ImageView closeButton;

	TextView downloadNum;

	/**
	 * Set by refreshTaskCount and bindData from the size of the "video" task list. bindData leaves
	 * it unchanged when that list is null.
	 */
	int taskCount = 0;

    private BaseSerialsDetailView serialsView;

	private ArrayList<VideoEx> videos;

	VideoEx currentVideo;

	private int availableFt;

	// 选中的下载清晰度
	int selectedFt = 1;


	/**
	 * Static, so it is shared by every instance and holds the position from whichever instance was
	 * laid out last.
	 */
	public static int[] screenLocation = new int[2];

	DownloadTaskHelper serialsHolder;

	ChannelDetailInfo channelDetail;

	List<DipChannelDetailModel> dipModels;

	private boolean useDefaultStorage;
	private String storagePath;
	private String defaultDir;

	private ProgressBar storageProgress; // 存储空间进度
	private TextView storageText; // 存储空间剩余文字

	Context context;

	/**
	 * Built with a reference to this panel and passed to the episode view in bindData.
	 */
	private DownloadViewCallback taskListener = new DownloadViewListener(this);

	Refreshable addTaskCallback;

	private DetailDialogHelper detailCallback;

	Handler handler = new DownloadHandler(this);


	public DramaSerialsDownloadView(Context context) {
		super(context);
		this.context = context;
		initViews();
		initStorage();
	}

	/**
	 * 为付费视频提交后台任务
	 */
	private void queuePaidVideos(ArrayList<VideoEx> videoList) {
		if (videoList != null) {
			for (VideoEx videoEx : videoList) {
				if ("1".equals(videoEx.pay)) {
					ThreadPool.add(new FetchModelTask(this,videoEx));
				}
			}
		}
	}

	private void initStorage() {

		// The dialog helper is only found when the hosting context is a ComponentHost. Otherwise
		// the close and download buttons do not dismiss anything.
		if (context instanceof ComponentHost) {
			detailCallback = ((ComponentHost)context).getComponent(DetailDialogHelper.class);
		}

		storagePath = StorageUtil.getExternalStoragePath(context);
		defaultDir = DirectoryManager.DOWNLOAD_DIR;
		// No external path means storagePath falls back to the download directory and defaultDir
		// is cleared. An "internal" result clears storagePath instead.
		if (storagePath == null) {
			storagePath = defaultDir;
			defaultDir = null;
		} else if ("internal".equals(storagePath)) {
			storagePath = null;
		}

		DownloadHelper2 downloadHelper = DownloadHelper2.getInstance(context);

		// When the helper's configured path equals the resolved path, updateStorageInfo measures
		// storagePath; otherwise it measures defaultDir.
		useDefaultStorage = downloadHelper.getStoragePath().equals(storagePath);
	}

	private void initViews() {
		inflate(context, R.layout.download_layout, this);
		badText = (TextView) findViewById(R.id.bad);
		goodText = (TextView) findViewById(R.id.good);
		betterText = (TextView) findViewById(R.id.better);
		greatText = (TextView) findViewById(R.id.great);
		greatLayout = (LinearLayout) findViewById(R.id.great_layout);

		container = (LinearLayout) findViewById(R.id.container);

		closeButton = (ImageView) findViewById(R.id.close);

		downloadButton = (LinearLayout) findViewById(R.id.download_button);

		downloadNum = (TextView) findViewById(R.id.download_num);

		storageProgress = (ProgressBar) findViewById(R.id.storage_progress);
		storageText = (TextView) findViewById(R.id.storage_text);
		
		// getSharedFt returns -1 when nothing was saved. That value, any unknown value, or 3
		// without VIP status all fall through to level 1 (goodText).
		selectedFt = getSharedFt();
		
		if(selectedFt == 0){
			selectedFt = 0;
			selectedText = badText;
		}else if(selectedFt == 1){
			selectedFt = 1;
			selectedText = goodText;
		}else if(selectedFt == 2){
			selectedFt = 2;
			selectedText = betterText;
		}else if(selectedFt == 3 && AccountPreferences.isVip(context)){
			selectedFt = 3;
			selectedText = greatText;
		}else{
			selectedFt = 1;
			selectedText = goodText;
		}
		


		selectedText.setTextColor(0xff00adef);

		badText.setOnClickListener(this);
		goodText.setOnClickListener(this);
		betterText.setOnClickListener(this);
		greatLayout.setOnClickListener(this);
		closeButton.setOnClickListener(this);

		downloadButton.setOnClickListener(this);
		
		// Passed to AppUtils.postToParent after the listeners are set.
		AppUtils.postToParent(closeButton);
	}
	
	
	

	private void updateStorageInfo() {
		long total, available;
		if(useDefaultStorage){
	    	total = Helpers.getTotalSize(context, storagePath);
	    	available = Helpers.getAvailableSize(context, storagePath);
		}else{
	    	total = Helpers.getTotalSize(context, defaultDir);
	    	available = Helpers.getAvailableSize(context, defaultDir);
		}

		String availableText = Formatter.formatFileSize(context, available);
        if(!TextUtils.isEmpty(availableText)){
        	
		      storageText.setText("剩余" + availableText);
        }

		// Free space as a whole percentage of the total, and the bar shows the used part. Example:
		// 2 GB free of 8 GB gives width 25 and progress 75.
		int width = (int) (available * 1.0f / total * 1.0f * 100);
		storageProgress.setProgress(100 - width);
	}

	private void openVipPage() {
		ChannelDetailToastUtil.showCustomToast(context, "快开通会员享受吧~", 0, true);
		Module$DlistItem item = new Module$DlistItem();
		item.target = "native";
		item.link = "pptv://page/api/popup/myvip?aid=1080pdownload";
		if (currentVideo != null)
			item.link += ("&fromvid=" + currentVideo.getVid());
		PageLinkRouter.handleNativeItem(context, item, 0);
	}

	private int getSharedFt() {
		SharedPreferences pref = PreferencesUtils.getPreferences(context);
		return pref.getInt("download_ft", -1);
	}

	private void setSharedFt(int ft) {
		SharedPreferences pref = PreferencesUtils.getPreferences(context);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("download_ft", ft);
		editor.commit();
	}
	
	/**
	 * 刷新下载任务数
	 */
	public void refreshTaskCount(){
		if(downloadNum != null){
			// Counts every task of type "video" in the download manager, not only this show's
			// tasks. A null list counts as zero and hides the badge.
			ArrayList<DownloadInfo> list = DownloadManager.getInstance(context).getAllTasks("video");
			taskCount = list == null ? 0 : list.size();
			if (taskCount > 0) {
				downloadNum.setVisibility(View.VISIBLE);
				downloadNum.setText("" + taskCount);
			} else {
				downloadNum.setText("");
				downloadNum.setVisibility(View.INVISIBLE);
			}
		}
		
	}

	public void bindData(ChannelDetailInfo channelDetail, ArrayList<VideoEx> videos, VideoEx currentVideo, List<VideoEx> relatedVideos,
			boolean showCloseButton, int serialType) {


		// A null video list leaves every field and view as it was from the previous bind.
		if (videos == null) {
			return;
		}

		this.channelDetail = channelDetail;
		this.videos = videos;
		this.currentVideo = currentVideo;

		// 每次打开界面的时候更新剩余空间
		updateStorageInfo();

		// ftAll is read as a bitmask where bit n marks quality level n as available. A null
		// channel gives 0.
		availableFt = channelDetail != null ? channelDetail.ftAll : 0;

		int bad = 0, good = 1, better = 2;

		// Finds the highest set bit among bits 3 to 0. Example: ftAll = 6 (binary 0110) gives max
		// = 2, so only greatLayout is hidden. With no bit set, the loop ends at -1 and all levels
		// stay visible.
		int max = 3;
		while (max >= 0) {
			if ((availableFt & (1 << max)) != 0)
				break;
			max--;
		}

		// All buttons are shown first, then the levels above max are set GONE for this bind.
		greatLayout.setVisibility(View.VISIBLE);
		betterText.setVisibility(View.VISIBLE);
		goodText.setVisibility(View.VISIBLE);
		if (max == 2) {
			greatLayout.setVisibility(View.GONE);
		} else if (max == 1) {
			greatLayout.setVisibility(View.GONE);
			betterText.setVisibility(View.GONE);
		} else if (max == 0) {
			greatLayout.setVisibility(View.GONE);
			betterText.setVisibility(View.GONE);
			goodText.setVisibility(View.GONE);
		}

		// A saved level above the highest available one is lowered to that highest level for this
		// bind only, and preferences are not updated. When max is -1, no branch matches and the
		// current selection is kept.
		if (selectedFt > max) {
			if (max == 0) {
				selectedFt = bad;
				selectedText = badText;
			} else if (max == 1) {
				selectedFt = good;
				selectedText = goodText;
			} else if (max == 2) {
				selectedFt = better;
				selectedText = betterText;
			}

			selectedText.setTextColor(0xff00adef);
		}


		// The filtered list, not the full one, is what the episode view and the paid-video queue
		// receive.
		ArrayList<VideoEx> beginVideos = new ArrayList<VideoEx>();
		for (VideoEx video : videos) {
			if (video.isVideoBegin()) {
				// 只下载正片
				beginVideos.add(video);
			}
		}

		if (!showCloseButton)
			closeButton.setVisibility(View.GONE);

		queuePaidVideos(beginVideos);
		
		ArrayList<DownloadInfo> list  = DownloadManager.getInstance(context).getAllTasks("video");
		if(list != null){
			taskCount = list.size();
		}

		if (taskCount > 0) {
			downloadNum.setVisibility(View.VISIBLE);
			downloadNum.setText("" + taskCount);
		} else {
			downloadNum.setVisibility(View.INVISIBLE);
			downloadNum.setText("");
		}


        // The previous episode view is removed first, so the container holds only one view across
        // repeated binds.
        if (serialsView != null) {
            container.removeView(serialsView);
        }

        // Type 1 builds the numbered-grid view; any other value builds the short-list view. Both
        // share the badge and animation views of this layout.
        if (serialType == 1) {
            serialsView = new NumDramaSerialsDetailView(context,
                    downloadNum, (ImageView) findViewById(R.id.ani_view),
                    findViewById(R.id.animation_layout));
        } else {
            serialsView = new ShortDramaSerialsDetailView(context,
                    downloadNum, (ImageView) findViewById(R.id.ani_view),
                    findViewById(R.id.animation_layout));
        }

		serialsView.bindData(channelDetail, beginVideos, currentVideo, relatedVideos, taskListener);

        container.addView(serialsView, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Receivers are retargeted to the newly built view on every bind. Without this, completion
        // updates would reach the discarded view.
        if (detailCallback != null) {
            DownloadCompleteReceiver receiver = detailCallback.getDownloadReceiver();
            if (receiver != null) {
                receiver.setTargets(serialsView.getAdapter(), serialsView, this);
            }
        }
		

		// A receiver held by DownloadSeriesSelectActivity is retargeted too, in addition to the
		// dialog helper's receiver.
		if (context instanceof DownloadSeriesSelectActivity) {
			DownloadCompleteReceiver receiver = ((DownloadSeriesSelectActivity) context)
					.getCompleteReceiver();
			if (receiver != null) {
				receiver.setTargets(serialsView.getAdapter(), serialsView, this);
			}
		}

	}

    /**
     * Hides the download entry, task badge, storage display and animation views, leaving only
     * quality selection and episodes.
     */
    public void hideDownloadControls(){
        downloadButton.setVisibility(GONE);
        downloadNum.setVisibility(GONE);
        findViewById(R.id.download_num_layout).setVisibility(GONE);
        storageProgress.setVisibility(GONE);
        storageText.setVisibility(GONE);

        findViewById(R.id.ani_view).setVisibility(GONE);
        findViewById(R.id.animation_layout).setVisibility(GONE);

    }




	/**
	 * 获取关闭按钮引用
	 */
	public View getCloseView() {
		return closeButton;
	}
    
    public BaseSerialsDetailView getDownloadView(){
    	return serialsView;
    }

	@Override
	public void onClick(View v) {
		
		if(v == null){
			return ;
		}
		
		
		switch (v.getId()) {
		case R.id.close:
            if (detailCallback != null) {
                detailCallback.dismissDialog();
            }
			break;
		case R.id.download_button:
			DetailEventLogger.logCacheListClick(context);
			Module$DlistItem item = new Module$DlistItem();
			item.target = "native";
			item.link = "pptv://page/cache/cached";
			PageLinkRouter.handleNativeItem(context, item, 26);
            if (detailCallback != null) {
                detailCallback.dismissDialog();
            }

			break;
		case R.id.bad:
			// Each quality case first greys the previous selection, then highlights the new one
			// and saves its level so the next panel restores it.
			selectedText.setTextColor(0xff323232);
			badText.setTextColor(0xff00adef);
			selectedFt = 0;
			setSharedFt(selectedFt);
			selectedText = badText;
			break;
		case R.id.good:
			selectedText.setTextColor(0xff323232);
			goodText.setTextColor(0xff00adef);
			selectedFt = 1;
			setSharedFt(selectedFt);
			selectedText = goodText;
			break;
		case R.id.better:
			selectedText.setTextColor(0xff323232);
			betterText.setTextColor(0xff00adef);
			selectedFt = 2;
			setSharedFt(selectedFt);
			selectedText = betterText;
			break;
		case R.id.great_layout:
			// Level 3 is selectable only for VIP accounts. Other accounts are sent to the VIP
			// page, and the current selection is kept.
			if (AccountPreferences.isVip(context)) {
				selectedText.setTextColor(0xff323232);
				greatText.setTextColor(0xff00adef);
				selectedFt = 3;
				setSharedFt(selectedFt);
				selectedText = greatText;
			} else {
				openVipPage();
			}
			break;
		}
	}


	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Re-read on every layout pass, so the stored position follows the badge when the panel
		// moves.
		downloadNum.getLocationOnScreen(screenLocation);
	}

	public void setAddTaskCallback(Refreshable addTaskCallback) {
		this.addTaskCallback = addTaskCallback;
	}

}
