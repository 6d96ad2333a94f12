/*
 * Shows a serial's episodes as rows of five numbered buttons, then one title row, then a list of
 * extra videos with cover, duration and play count. Both bindData variants set currentPage (1 for
 * plain selection, 2 when a DownloadViewCallback is given) and then call bindData2, which stores
 * the lists, computes the grid row count and attaches a fresh NumDramaAdapter. The adapter maps
 * list positions to grid rows, the title row and extras. In mode 2 each video's download status is
 * cached in downloadStates, grouped videos first and extras after, and filled on first draw. Taps
 * on cells and extra rows go through handleGridItemClick and handleItemClick, which cancel or
 * start downloads through dataSource.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.layout.IconLayout;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidpad.R;

import java.util.ArrayList;
import java.util.List;

public class NumDramaSerialsDetailView extends BaseSerialsDetailView  {

    public int dataMode = 1;

    /**
     * Number of five-episode grid rows; the adapter treats positions below it as grid rows and
     * position groupCount as the title row.
     */
    int groupCount = 0;

    NumDramaAdapter adapter;
    ImageView imageView;

    Bitmap bitmap;

    public NumDramaSerialsDetailView(Context context) {
        super(context);
        initViews();
    }

    public NumDramaSerialsDetailView(Context context, TextView tvSerialsTitle,
                                     ImageView imageView, View spliter) {
        super(context, tvSerialsTitle, spliter);
        this.imageView =imageView;
        initViews();
    }

    /**
     * Shared by both bindData variants: stores the lists and selection in the base-class fields,
     * sets focusedIndex (later passed to getVideoPlayState for each grid cell), computes
     * groupCount, then builds subsets, attaches a new adapter and scrolls to selectVid. Callers
     * set currentPage first because the adapter reads it while drawing.
     */
    private void bindData2(ChannelDetailInfo channelDetail,
                           ArrayList<VideoEx> videos, VideoEx currentVideo, List<VideoEx> videosExtra, int selectVid) {
        this.channelDetail = channelDetail;
        this.videoList = videos;
        this.currentVideo = currentVideo;
        this.selectedIndex = selectVid;
        focusedIndex = ChannelDetailHelper.findLastFeatureIndex(videos);
        videoListExtra = videosExtra;
        // When videos is null, there are no grid rows. For example, 12 videos
        // give 12 / 5 = 2 rows, plus 1 for the remaining 2, so 3 rows.
        groupCount = 0;
        if(videos != null) {
            // five episodes per grid row
            groupCount = videos.size() / 5 + (videos.size() % 5 == 0 ? 0 : 1);
        }

        buildSubsets();
        bindComponent();
        scrollToIndex(selectVid);
    }

    /**
     * A new adapter on every bind; setting it on the ListView also discards rows recycled from the
     * previous data.
     */
    private void bindComponent() {
        adapter = new NumDramaAdapter();
        serialsList.setAdapter(adapter);
    }

    @Override
    protected void initViews() {
        super.initViews();
        subsetScroll = (HorizontalScrollView) findViewById(R.id.subset_horizontal_list);
        subsetGroup = (LinearLayout) findViewById(R.id.subset_nav_radioGroup);

        serialsList = (ListView) findViewById(R.id.listview);
        serialsList.setVisibility(View.VISIBLE);
        serialsList.setOnScrollListener(new NumDramaScrollListener(this));
    }

    @Override
    public void bindData(ChannelDetailInfo channelDetail,
                         ArrayList<VideoEx> videos, VideoEx currentVideo, List<VideoEx> videosExtra, int selectVid) {
        // Mode 1 is plain episode selection; the adapter draws no download icons in this mode.
        currentPage = 1;
        bindData2(channelDetail, videos, currentVideo, videosExtra, selectVid);
    }

    @Override
    public void bindData(ChannelDetailInfo channelDetail,
                         ArrayList<VideoEx> videos, VideoEx currentVideo, List<VideoEx> videosExtra,
                         DownloadViewCallback callBack) {
        // Mode 2 keeps the download callback and always binds with selection 0.
        currentPage = 2;
        dataSource = callBack;
        bindData2(channelDetail, videos, currentVideo, videosExtra, 0);
        // Download states are prepared only after bindData2 has attached an adapter, so a new
        // adapter is attached again here and the list lays out against the new states array.
        initDownloadStates();
        bindComponent();
    }

    @Override
    public BaseAdapter getAdapter() {
        return adapter;
    }

    /**
     * Tap on a grid cell in download mode. index is the video's position in videoList, which is
     * also its slot in downloadStates; rowStart is the first index of its row and goes to the fly
     * callback with the row and cell views. Status 1 only shows the already-cached toast, status 2
     * cancels the download when shouldRefresh allows, and any other value starts a download.
     */
    final void handleGridItemClick(ViewGroup parent, View container, int index, int rowStart){
        if(dataSource == null)  return;

        int downloadStatus = downloadStates[index];
        VideoEx video = videoList.get(index);
        if(downloadStatus == 1) {
            updateRefreshTime();
            // The toast is built on first use and reused on later taps.
            if (errorToast == null) {
                errorToast = new ChannelDetailToastUtil();
                errorToast.createCustomToast(context, "该视频已缓存!", Toast.LENGTH_SHORT, true);
            }
            errorToast.show();
        } else if( downloadStatus == 2){
            if (shouldRefresh()) {
                // Setting the slot to 0 makes the next redraw hide the icon and the next tap start
                // a download again.
                downloadStates[index] = 0;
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
            NumDramaChildFlyCallback callback = new NumDramaChildFlyCallback(this, rowStart, parent, container, index);
            dataSource.onVideoDownload(video, callback);
        }
    }

    /**
     * Same handling for a tap on an extra video; position is its index in videoListExtra. It
     * returns when that position, or its mapped slot in downloadStates, is out of range.
     */
    final void handleItemClick(ViewGroup parent, View itemView, int position) {
        if(dataSource == null || videoListExtra.size() <= position) return;

        int groupVideoSize = videoList == null ? 0 : videoList.size();

        if( downloadStates.length <= position + groupVideoSize)  return;

        // download states of the extra videos follow those of the grouped videos
        int index = groupVideoSize + position;

        // For example, with 12 grouped videos, extra position 2 reads downloadStates[14].
        int downloadStatus = downloadStates[index];

        VideoEx video = videoListExtra.get(position);
        if (downloadStatus == 1) {
            updateRefreshTime();
            if (errorToast == null) {
                errorToast = new ChannelDetailToastUtil();
                errorToast.createCustomToast(context, "该视频已缓存!", Toast.LENGTH_SHORT, true);
            }
            errorToast.show();
        } else if (downloadStatus == 2) {
            if (shouldRefresh()) {
                downloadStates[index] = 0;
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
            NumDramaFlyCallback callback = new NumDramaFlyCallback(this, itemView, index);
            dataSource.onVideoDownload(video, callback);
        }
    }

    /**
     * Maps list positions to three row kinds: grid rows 0 to groupCount-1, one title row at
     * groupCount, then the extra videos. With 12 grouped and 3 extra videos there are 3 + 1 + 3 =
     * 7 positions, and position 5 shows extra 1.
     */
    public class NumDramaAdapter extends BaseAdapter {
        final NumDramaSerialsDetailView owner = NumDramaSerialsDetailView.this;
        @Override
        public int getCount() {
            // Without grouped videos the title row still precedes the extras (extras + 1); without
            // extras only the grid rows count; with both lists null or empty the list is empty. A
            // non-null but empty videoList leaves groupCount 0, so position 0 is the title.
            if ((videoList != null && !videoList.isEmpty())
                    || (videoListExtra != null && !videoListExtra.isEmpty())) {
                if (videoList != null && videoListExtra != null) {
                    return groupCount + videoListExtra.size() + 1;
                } else if (videoList != null) {
                    return groupCount;
                } else {
                    return videoListExtra.size() + 1;
                }
            } else {
                return 0;

            }
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * The types returned are 1 to 3, all below this count as ListView recycling requires.
         */
        @Override
        public int getViewTypeCount() {
            return 4;
        }

        @Override
        public int getItemViewType(int position) {
            if (position < groupCount) {
                return 1;
            } else if (position == groupCount) {
                return 2;
            } else {
                return 3;
            }
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Grid rows and extras reuse convertView while the title row is built new each time; i
            // - 1 - groupCount skips the grid rows and the title to get the extra's index.
            switch (getItemViewType(i)) {
                case 1:
                    view = bindGridRow(view, i, viewGroup);
                    break;
                case 2:
                    view = new NumDramaSeriesTitleView(context);
                    break;
                case 3:
                    view = bindHorizontalItem(i - 1 - groupCount, view, viewGroup);
                    break;
            }
            return view;
        }

        /**
         * Row r fills the five child slots of a NumDramSerialsDetaiItem with videos r*5 to r*5+4;
         * every child must carry a ViewHolder tag. Slots past the end, such as slots 2 to 4 of row
         * 2 when there are 12 videos, are made INVISIBLE rather than GONE so they still take up
         * space in the row.
         */
        public View bindGridRow(View convertView, int row, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = new NumDramSerialsDetaiItem(context);
            }
            ViewGroup item = (ViewGroup) convertView;

            int size = videoList.size();
            int start = row * 5;
            int position = start;
            for (int i = 0; i < 5; i++, position++) {
                View child = item.getChildAt(i);
                holder = (ViewHolder) child.getTag();
                if (position < size) {
                    VideoEx video = videoList.get(position);
                    child.setVisibility(View.VISIBLE);
                    holder.title.setText(video.getTitle());
                    final int p = position;
                    final View root = child;
                    holder.title.setOnClickListener(new NumDramaItemClickListener(this, video, item, root, p, start));

                    // Style precedence: the playing video first, then played videos, then the
                    // default look.
                    if (currentVideo != null && video.getVid() == currentVideo.getVid()) {
                        holder.title.setBackgroundResource(R.drawable.serial_item_bg_playing);
                        holder.title.setTextColor(context.getResources().getColor(
                                R.color.default_bule_color));
                    } else if (video.getVideoPlayedInfo().isPlayed()) {
                        holder.title.setBackgroundResource(R.drawable.serial_item_bg_played);
                        holder.title.setTextColor(context.getResources().getColor(
                                R.color.serial_item));
                    } else {
                        holder.title.setBackgroundResource(R.drawable.serial_item_bg);
                        holder.title.setTextColor(context.getResources().getColor(
                                R.color.serial_item));
                    }

                    // With no current video, 0 is passed as the vid when asking
                    // ChannelDetailHelper for the cell's icon state.
                    long vid = currentVideo == null ? 0 : currentVideo.getVid();
                    int op = ChannelDetailHelper.getVideoPlayState(video, vid,
                            focusedIndex, p, channelDetail);
                    holder.iconLayout.showDetailIcon(op, true);

                    // Download icons appear only in mode 2. A negative slot is looked up once
                    // through ChannelDetailHelper and stored, so later redraws reuse the cached
                    // status.
                    if (currentPage == 2) {
                        if (downloadStates[p] < 0) {
                            downloadStates[p] = ChannelDetailHelper
                                    .getDownloadStatus(context, video);
                        }
                        int downloadStatus = downloadStates[p];
                        if (downloadStatus == 2) {
                            holder.image.setVisibility(View.VISIBLE);
                            holder.image.setBackgroundResource(R.drawable.downloading);
                        } else if (downloadStatus == 1) {
                            holder.image.setVisibility(View.VISIBLE);
                            holder.image.setBackgroundResource(R.drawable.downloaded);
                        } else {
                            holder.image.setVisibility(View.GONE);
                        }
                    }

                    child.setClickable(true);

                } else {
                    child.setVisibility(View.INVISIBLE);
                }
            }
            return convertView;
        }

        protected NumDramaAdapter() {
        }

        /**
         * index is the position in videoListExtra. The holder is created and stored as the row's
         * tag on first inflation and read back when the row is recycled, so every field below is
         * reset on each bind.
         */
        public View bindHorizontalItem(int index, View convertView, ViewGroup viewGroup) {
            NumDramaViewHolder holder = null;
            VideoEx video = videoListExtra.get(index);
            if(convertView == null) {
                holder = new NumDramaViewHolder(NumDramaSerialsDetailView.this);
                // Inflating with attachToRoot false leaves adding the row to the ListView itself.
                convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.channel_detail_item_serial_horizontal, viewGroup, false);
                holder.container = (RelativeLayout) convertView.findViewById(R.id.container);
                holder.time = (TextView) convertView.findViewById(R.id.time);
                holder.dramaName = (TextView) convertView.findViewById(R.id.drama_name);
                holder.image = (AsyncImageView) convertView.findViewById(R.id.short_video_image);
                holder.playNumLayout = (LinearLayout) convertView.findViewById(R.id.play_num_layout);
                holder.playNumImage = (ImageView) convertView.findViewById(R.id.play_num_image);
                holder.downloadIcon = (ImageView) convertView.findViewById(R.id.download_icon);
                holder.iconLayout = (IconLayout) convertView.findViewById(R.id.icon_layout);

                holder.watchNum = (TextView) convertView.findViewById(R.id.watch_num);
                convertView.setTag(holder);
            }else{
                holder = (NumDramaViewHolder)convertView.getTag();
            }

            String title = video.getTitle();
            String imageUrl = video.sloturl;
            double duration = video.durationSecond;
            holder.time.setText(ChannelDetailHelper.formatDuration((int)duration));
            String pv = AppUtils.formatCount(video.pv, 1);
            // A play count that formats to "0" hides the whole counter.
            if ("0".equals(pv)) {
                holder.playNumLayout.setVisibility(View.GONE);
            } else {
                holder.playNumLayout.setVisibility(View.VISIBLE);
                holder.watchNum.setText(pv);
            }
            imageUrl = ChannelDetailHelper.adjustImageUrl(imageUrl, false);
            holder.image.setImageUrl(imageUrl, R.drawable.img_cover_hor,
                    R.drawable.cover_bg_loading_small);
            holder.container.setOnClickListener(new NumDramaPlayClickListener(this, index, viewGroup, convertView));
            holder.dramaName.setText(title);

            // Same precedence as the grid: playing, then played, then default.
            if (currentVideo != null && currentVideo.getVid() == video.getVid()) {
                holder.dramaName.setTextColor(context.getResources().getColor(
                        R.color.default_bule_color));
                holder.watchNum.setTextColor(context.getResources().getColor(
                        R.color.default_bule_color));
                holder.container.setBackgroundResource(R.drawable.serial_item_bg_playing_big);
                holder.playNumImage.setImageResource(R.drawable.play_amount_select);
            } else if (video.isPlayed()) {
                holder.dramaName.setTextColor(context.getResources().getColor(
                        R.color.serial_item_played_2));
                holder.watchNum.setTextColor(context.getResources().getColor(
                        R.color.serial_item_played_2));
                holder.container.setBackgroundResource(R.drawable.serial_item_bg_played_big);
                holder.playNumImage.setImageResource(R.drawable.play_amount);
            } else {
                holder.dramaName.setTextColor(context.getResources().getColor(
                        R.color.serial_item));
                holder.watchNum.setTextColor(context.getResources().getColor(
                        R.color.serial_item));
                holder.container.setBackgroundResource(R.drawable.serial_item_bg_big);
                holder.playNumImage.setImageResource(R.drawable.play_amount);
            }

            int op = 0;
            // Icon state 3 is used for videos with playType 1, state 0 for all others.
            if (video.playType == 1) {
                op = 3;
            }
            holder.iconLayout.setDetailIcon(op);

            if (currentPage == 2) {
                // This local groupCount is the number of grouped videos, not the row count held in
                // the field of the same name; extras' download slots start after them, as in
                // handleItemClick.
                int groupCount = videoList == null? 0 :videoList.size();
                if(downloadStates.length  <= index + groupCount) {
                    return convertView;
                }
                int dsIndex = groupCount + index;
                if (downloadStates[dsIndex] < 0) {
                    downloadStates[dsIndex] = ChannelDetailHelper.getDownloadStatus(context, video);
                }
                int downloadStatus = downloadStates[dsIndex];
                if (downloadStatus == 2) {
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                    holder.downloadIcon.setBackgroundResource(R.drawable.downloading);
                } else if (downloadStatus == 1) {
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                    holder.downloadIcon.setBackgroundResource(R.drawable.downloaded);
                } else {
                    holder.downloadIcon.setVisibility(View.GONE);
                }
            }
            return convertView;
        }
    }

}
