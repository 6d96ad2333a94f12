/*
 * Lists a short-drama serial's videos in one combined allVideos list, grouped videos first and
 * extras after, with extras given video indexes that continue the count. When the first grouped
 * video has a valid date, the distinct years go into dataSpinner and findMonthRange computes the
 * startIndex..endIndex span for one year. Registered as dataSpinner's listener, the view
 * recomputes that span on onTitleSelected and jumps to a month span on onSerialSelected, while
 * updateMonthColor marks the quarter of the first visible video. In download mode taps index
 * downloadStates by combined position and go through dataSource; both bindData variants run
 * bindData3 before bindComponent.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class ShortDramaSerialsDetailView extends BaseSerialsDetailView  implements
        SerialSelectListener {

    ShortDramaAdapter adapter;
    /**
     * True when the last bind found a valid date on the first grouped video; it enables year
     * ranges and the startIndex shift in updateMonthColor.
     */
    boolean hasDateGroups = false;
    /**
     * Grouped videos followed by extras, refilled on each bind; findMonthRange and the range
     * fields index into it.
     */
    ArrayList<VideoEx> allVideos;
    /**
     * Bounds of the current year span within allVideos, start inclusive and end exclusive.
     */
    int startIndex, endIndex;
    ImageView imageView;

    Bitmap bitmap;

    public ShortDramaSerialsDetailView(Context context) {
        super(context);
        initViews();
    }

    public ShortDramaSerialsDetailView(Context context, TextView tvSerialsTitle,
                                       ImageView imageView, View spliter) {
        super(context, tvSerialsTitle, spliter);
        this.imageView = imageView;
        initViews();
    }
    
    /**
     * Stores the lists and selection, then rebuilds allVideos and the date groups before
     * buildDateSubsets. When both lists are null it returns after storing the fields, leaving
     * allVideos and the range from the previous bind.
     */
    private void bindData3(ChannelDetailInfo channelDetail,
            ArrayList<VideoEx> videos, VideoEx currentVideo, List<VideoEx> videosExtra, int selectVid) {
        this.channelDetail = channelDetail;
        this.videoList = videos;
        this.videoListExtra = videosExtra;
        this.currentVideo = currentVideo;
        this.selectedIndex = selectVid;

        focusedIndex = ChannelDetailHelper.findLastFeatureIndex(videos);

        if (videos == null && videosExtra == null) {
            return;
        }

        if (allVideos == null) {
            allVideos = new ArrayList<VideoEx>();
        }

        allVideos.clear();
        if (videos != null) {
            // Grouping by date depends only on the first video's date. hasDateGroups is set back
            // to false on each bind. The TreeSet sorts the four-character year prefixes and drops
            // duplicates.
            hasDateGroups = false;
            if (videos.size() > 0 && ChannelDetailHelper.isValidDate(videos.get(0).getDateString())) {
                hasDateGroups = true;
                Set<String> yearSet = new TreeSet<String>();
                for (VideoEx video : videos) {
                    if (ChannelDetailHelper.isValidDate(video.getDateString())) {
                        yearSet.add(video.getDateString().substring(0, 4));
                    }
                }
                dataSpinner.setYearData(yearSet, currentVideo);
            }
            allVideos.addAll(videos);
        }

        if (videosExtra != null) {
            // Extras are numbered from the grouped count: with 10 grouped videos, extras get
            // indexes 10, 11 and so on. This changes the passed VideoEx objects themselves.
            int index = allVideos.size();
            for (int j = 0; j < videosExtra.size(); j++) {
                VideoEx video = videosExtra.get(j);
                video.setVideoIndex(index++);
                allVideos.add(video);
            }
        }

        // The starting year comes from the current video when its date is valid, or otherwise
        // from the first video. Either date string needs at least four characters.
        if (hasDateGroups) {
            if (currentVideo != null && ChannelDetailHelper.isValidDate(currentVideo.getDateString())) {
                findMonthRange(currentVideo.getDateString().substring(0, 4));
            } else {
                findMonthRange(allVideos.get(0).getDateString().substring(0, 4));
            }
        }

        buildDateSubsets();

    }

    /**
     * A new adapter replaces the old one, and the focus runnable is posted to the list so it runs
     * later on the UI thread rather than during binding.
     */
    private void bindComponent() {
        adapter = new ShortDramaAdapter(this);
        serialsList.setAdapter(adapter);

        LogUtils.info("test=========lastSelfIndex()" + selectedIndex);
        serialsList.post(new ShortDramaFocusRunnable(this));
    }

    @Override
    protected void initViews() {
        super.initViews();
        subsetScroll = (HorizontalScrollView) findViewById(R.id.subset_horizontal_list);
        subsetGroup = (LinearLayout) findViewById(R.id.subset_nav_radioGroup);
        dataSpinner = (DataSpinnerView) findViewById(R.id.date_spinner);

        serialsList.setVisibility(View.VISIBLE);
        setOnClickListener(null);

        dataSpinner.setListener(this);
        adapter = new ShortDramaAdapter(this);
        allVideos = new ArrayList<VideoEx>();
        serialsList.setOnScrollListener(new ShortDramaScrollListener(this, ImageLoader
                .getInstance(), false, true));
    }

    /**
     * position runs over grouped videos then extras, matching downloadStates; with 10 grouped
     * videos, position 12 is extra 2. Positions at or beyond the combined total are ignored.
     * Status 1 shows the cached toast, status 2 cancels when shouldRefresh allows and resets the
     * slot to 0, any other value starts a download.
     */
    final void handleItemClick(ViewGroup parent, View itemView, int position) {
        if(dataSource == null) {
            return;
        }

        int groupVideoSize = videoList == null ? 0 : videoList.size();
        int total = videoList == null ? 0 : videoList.size();
        total += videoListExtra == null ? 0 : videoListExtra.size();

        if(total <= position ) return;
        int downloadStatus = downloadStates[position];
        VideoEx video = null;
        if (position < groupVideoSize && videoList != null) {
            video = videoList.get(position);
        } else if (videoListExtra != null && position - groupVideoSize >= 0) {
            video = videoListExtra.get(position - groupVideoSize);
        }

        if (video != null) {
            if (downloadStatus == 1) {
                updateRefreshTime();
                if (errorToast == null) {
                    errorToast = new ChannelDetailToastUtil();
                    errorToast.createCustomToast(context, "该视频已缓存!", Toast.LENGTH_SHORT, true);
                }
                errorToast.show();
            } else if (downloadStatus == 2) {
                if (shouldRefresh()) {
                    downloadStates[position] = 0;
                    dataSource.onVideoDeleted(video);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    if (toastUtil == null) {
                        toastUtil = new ChannelDetailToastUtil();
                        toastUtil.createCustomToast(context, "已取消缓存!", Toast.LENGTH_SHORT, true);
                    }
                    toastUtil.show();
                }
            } else {
                updateRefreshTime();
                ShortDramaFlyCallback dc = new ShortDramaFlyCallback(this, itemView, position);
                dataSource.onVideoDownload(video, dc);
            }
        }
    }

    @Override
    public void onSerialSelected(int num1, int num2) {
        for (int i = startIndex; i < endIndex; i++) {
            String dateString = ((VideoEx) adapter.getItem(i)).getDateString();
            if (ChannelDetailHelper.isValidDate(dateString)) {
                int month = Integer.parseInt(dateString.substring(4, 6));
                if (month >= num1 && month <= num2) {
                    serialsList.setSelection(i - startIndex);
                    return;
                }
            }
        }
    }

    @Override
    public void bindData(ChannelDetailInfo channelDetail,
            ArrayList<VideoEx> videos, VideoEx currentVideo, List<VideoEx> videosExtra, int selectVid)
    {
        currentPage = 1;
        bindData3(channelDetail, videos, currentVideo, videosExtra, selectVid);
        bindComponent();
    }

    @Override
    public void bindData(ChannelDetailInfo channelDetail, ArrayList<VideoEx> videos,
            VideoEx currentVideo,
            List<VideoEx> videosExtra,
            DownloadViewCallback callBack) {
        currentPage = 2;
        dataSource = callBack;
        currentPage = 2;
        dataSource = callBack;
        bindData3(channelDetail, videos, currentVideo, videosExtra, 0);
        initDownloadStates();
        bindComponent();
    }

    @Override
    public void onTitleSelected(String date) {
        findMonthRange(date);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The prefix usually comes from a year. startIndex is the first video whose date starts with
     * it; endIndex is the first later one that does not, or allVideos.size(). When nothing
     * matches, startIndex keeps its old value and endIndex becomes the size. With no grouped
     * videos both keep their old values.
     */
    public void findMonthRange(String month) {

        if (videoList == null || videoList.isEmpty()) {
            return;
        }

        boolean isGetStartPosition = false;
        final int lastValidIndex = videoList.size() - 1;
        String lastDate = videoList.get(lastValidIndex).getDateString();
        // Example: grouped dates starting 2019, 2019, 2020, 2020 plus two extras. For "2020" the
        // start is 2 and, since the last grouped date matches, the end is 6, covering the extras;
        // for "2019" the start is 0 and the end stops at the first mismatch, 2.
        for (int i = 0; i < allVideos.size(); i++) {
            String dateStr = allVideos.get(i).getDateString();
            if (!isGetStartPosition && dateStr.startsWith(month)) {
                startIndex = i;
                isGetStartPosition = true;
            }
            if (isGetStartPosition && !dateStr.startsWith(month)) {
                endIndex = i;
                break;
            }

            if (lastDate.startsWith(month) && isGetStartPosition) {
                endIndex = allVideos.size();
                break;
            }
            endIndex = allVideos.size();
        }

        LogUtils.info("test=============start" + startIndex);
    }

    /**
     * firstVisibleIndex is a list position; with date groups it is shifted by startIndex into the
     * combined index. Months 1-3, 4-6, 7-9 and 10-12 select quarters 0 to 3, so month 8 gives 2;
     * dates shorter than six characters or months outside 1-12 leave the colour unchanged.
     */
    public void updateMonthColor(int firstVisibleIndex) {
        if (adapter != null) {
            firstVisibleIndex = (hasDateGroups ? startIndex : 0) + firstVisibleIndex;
            VideoEx videoEx = (VideoEx) adapter.getItem(firstVisibleIndex);
            if (videoEx != null && !TextUtils.isEmpty(videoEx.getDateString())
                    && videoEx.getDateString().length() >= 6) {
                int month = Integer.parseInt(videoEx.getDateString().substring(4, 6));
                if (month >= 1 && month <= 3) {
                    dataSpinner.setDateMonthTextColor(0);
                } else if (month >= 4 && month <= 6) {
                    dataSpinner.setDateMonthTextColor(1);
                } else if (month >= 7 && month <= 9) {
                    dataSpinner.setDateMonthTextColor(2);
                } else if (month >= 10 && month <= 12) {
                    dataSpinner.setDateMonthTextColor(3);
                }
            }
        }
    }

    @Override
    public BaseAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtils.info("test=========onAttachedToWindow()");
    }

}
