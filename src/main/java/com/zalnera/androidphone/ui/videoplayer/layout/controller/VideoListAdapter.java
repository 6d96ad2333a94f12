/*
 * Supplies rows for the select panel's video list, either one row per video or, when layoutType is
 * 1, grid rows of up to five tiles. In both modes the rows for extraVideos come after the main
 * videos. getCount, isGridRow and getView share the row arithmetic: the first (size + 4) / 5 grid
 * rows hold videos, and each later row holds one extra video. bindItemView fills one tile or row
 * with title styling, an optional cover, status and VIP icons and a download badge, then tags the
 * view with its Video for the click listeners.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;

import java.util.List;

class VideoListAdapter extends BaseAdapter {

    /**
     * Panel that the tile click listener asks to start a download or handle a click.
     */
    final PlayerSelectPanel controller;

    private Context context;
    private LayoutInflater inflater;
    /**
     * Fixed at construction; 1 turns on the five-tile grid rows, and any other value gives one row
     * per video.
     */
    private final int layoutType;// grid = 1
    List<VideoEx> videos;
    /**
     * Vid of the current video; the item with the same vid gets the blue stroke highlight.
     */
    private long currentVid;
    private int sourceId;
    private ChannelDetailInfo channelInfo;
    /**
     * Read by VideoTileClickListener to choose between starting a download and a normal item
     * click, and by bindItemView to show the download badges.
     */
    boolean showDownloadState;
    /**
     * Videos listed after the main videos, one per row in both modes; VideoItemClickListener
     * treats membership in this list as not downloadable.
     */
    List<? extends Video> extraVideos;

    public VideoListAdapter(PlayerSelectPanel controller, int layoutType, List<VideoEx> videos,
                            Context context, long currentVid, int sourceId, ChannelDetailInfo channelInfo,
                            boolean showDownloadState, List<? extends Video> extraVideos) {

        this.controller = controller;
        this.layoutType = layoutType;
        this.videos = videos;
        this.currentVid = currentVid;
        this.inflater = LayoutInflater.from(context);
        this.sourceId = sourceId;
        this.channelInfo = channelInfo;
        this.showDownloadState = showDownloadState;
        this.context = context;
        this.extraVideos = extraVideos;
    }

    /**
     * 绑定数据到单个itemview上
     *
     * @param itemView
     * @param index           绑定数据的下标
     * @param video           普通的videoInfo数据源
     * @param imageResId      状态图标id
     * @param textResId       描述文本id
     * @param coverResId      海报图id，为0时不显示海报
     * @param downloadResId   下载状态图标id
     * @param leftIconResId   左侧的会员标识点
     */
    private void bindItemView(final View itemView, int index, Video video, int imageResId, int textResId, int coverResId, int downloadResId, int leftIconResId) {

        // These defaults apply unless the video is a VideoEx with playType 0, so any other video
        // shows no highlight from played state and no VIP mark.
        int videoState = 0;
        boolean isVip = false;
        boolean hasPlayed = false; // whether the video was played
        if (video instanceof VideoEx && video.playType == 0) {
            videoState = ChannelDetailHelper.getVideoPlayState((VideoEx) video, currentVid, sourceId, index, channelInfo);
            isVip = ChannelDetailHelper.getVipType((VideoEx) video) == 1;
            hasPlayed = ((VideoEx) video).isPlayed();
        }

        //普通样式赋值
        TextView text = (TextView) itemView.findViewById(textResId);
        text.setText(video.getTitle());
        // The current item is matched by vid, so every row with that vid is highlighted.
        if (currentVid == video.getVid()) {
            text.setBackgroundResource(R.drawable.round_blue_stroke);
            text.setTextColor(0xff00adef);
        } else {
            if (!hasPlayed) {
                text.setBackgroundResource(R.drawable.round_gray_stroke);
                text.setTextColor(0xffffffff);
            } else {
                text.setBackgroundResource(R.drawable.round_gray_stroke);
                text.setTextColor(0xff969696);
            }
        }
        if (coverResId != 0) {
            // A nonzero cover id means the row shows a cover image instead of the stroke
            // background; grid tiles always pass 0.
            text.setBackgroundResource(0);
            AsyncImageView cover = (AsyncImageView) itemView.findViewById(coverResId);
            cover.setImageUrl(video.sloturl, R.drawable.cover_bg_loading_default);
        }

        //vip赋值
        ImageView imageView = (ImageView) itemView.findViewById(imageResId);
        ImageView vipImage = (ImageView) itemView.findViewById(leftIconResId);
        if (video.playType == 0) {
            // In grid tiles only one icon shows at a time: state 5 wins over the VIP mark, the VIP
            // mark wins over states 2 and 4, and every other state leaves both images clear.
            if (1 == layoutType) {
                if (videoState == 5) {
                    imageView.setImageResource(R.drawable.detail_icon_notice_small);
                    vipImage.setImageBitmap(null);
                } else {
                    if (isVip) {
                        vipImage.setImageResource(R.drawable.detail_icon_vip);
                        imageView.setImageBitmap(null);
                    } else {
                        vipImage.setImageBitmap(null);
                        switch (videoState) {
                            case 2:
                                imageView.setImageResource(R.drawable.detail_icon_prevue_small);
                                break;
                            case 4:
                                imageView.setImageResource(R.drawable.detail_icon_new_small);
                                break;
                            default:
                                imageView.setImageBitmap(null);
                                break;
                        }
                    }
                }
            } else {
                // In list rows the status icon and the VIP mark are set independently, so both can
                // show at once.
                if (videoState == 5) {
                    imageView.setImageResource(R.drawable.detail_icon_notice);
                } else if (videoState == 7) {
                    imageView.setImageResource(R.drawable.detail_icon_whole);
                } else if (videoState == 6) {
                    imageView.setImageResource(R.drawable.detail_icon_self);
                } else if (videoState == 2) {
                    imageView.setImageResource(R.drawable.detail_icon_prevue);
                } else if (videoState == 3) {
                    imageView.setImageResource(R.drawable.detail_icon_tidbit);
                } else {
                    imageView.setImageBitmap(null);
                }

                if (isVip) {
                    vipImage.setImageResource(R.drawable.detail_icon_vip);
                } else {
                    vipImage.setImageBitmap(null);
                }
            }
        } else {
            // Any playType other than 0 gets the tidbit icon and never the VIP mark.
            imageView.setImageResource(R.drawable.detail_icon_tidbit);
            vipImage.setImageBitmap(null);
        }


        //角标赋值
        if (showDownloadState) {
            ImageView iconImage = (ImageView) itemView.findViewById(downloadResId);
            // Status 2 shows the downloading badge and status 1 the downloaded badge; any other
            // value hides the badge so its space is given up.
            int downloadState = ChannelDetailHelper.getDownloadStatus(context, video);
            if (downloadState == 2) {//下载中
                iconImage.setVisibility(View.VISIBLE);
                iconImage.setImageResource(R.drawable.downloading);
            } else if (downloadState == 1) {//已下载
                iconImage.setVisibility(View.VISIBLE);
                iconImage.setImageResource(R.drawable.downloaded);
            } else {
                iconImage.setVisibility(View.GONE);
            }

        }

        // Click listeners get the Video back from this tag.
        itemView.setTag(video);

    }

    private boolean isGridRow(int position) {

        // True only in grid mode for positions below the grid row count; for example, with 12
        // videos there are (12 + 4) / 5 = 3 grid rows, so positions 0 to 2 are grid rows and
        // position 3 onward holds extra videos.
        return 1 == layoutType && (videos.size() + 4) / 5 >= position + 1;
    }

    public Video getVideo(int position) {
        Video video;
        if (1 == layoutType) {
            LogUtils.error("###error use");
            // In grid mode every position returns the first video after logging an error, so
            // getItem does not map a position to a grid tile.
            video = videos.get(0);
        } else {
            // Positions past the main videos index into extraVideos; for example, with 4 videos,
            // position 5 returns extraVideos.get(1).
            video = videos.size() > position ? videos.get(position) : extraVideos.get(position - videos.size());
        }
        return video;
    }

    @Override
    public int getCount() {
        int videoSize = videos == null ? 0 : videos.size();

        // An empty or null video list gives zero rows even if extraVideos has entries.
        if(videoSize == 0){
            return 0;
        }

        int retryCount = 0;
        if (extraVideos != null ) {
            retryCount = extraVideos.size();
        }

        // For example, 12 videos and 2 extra videos give (12 + 4) / 5 = 3 grid rows plus 2 extra
        // rows, 5 in total.
        if (1 == layoutType) {// grid每行5个，按(size+4)/5计算行数
            int rowCount = (videos.size() + 4) / 5;
            return rowCount + retryCount;
        } else {
            return videoSize + retryCount;
        }

    }

    @Override
    public Object getItem(int position) {
        return getVideo(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Grid rows and single rows use different layouts, so they get separate view types; this
        // keeps a recycled convertView matched to the layout this position needs.
        return isGridRow(position) ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        boolean isGrid = isGridRow(position);
        if (null == view) {
            if (isGrid) {
                view = inflater.inflate(R.layout.player_select_item3, parent, false);
            } else {
                view = inflater.inflate(R.layout.player_select_item2, parent, false);
            }
        }
        if (isGrid) {// grid的convertview是视图组
            ViewGroup viewGroup = (ViewGroup) view;
            // 计算当前更新item的可见个数
            int numCount = 0;
            // For a grid row this is the number of videos from this row's first tile onward; with
            // 12 videos, row 2 gives 12 - 10 = 2, so two tiles are shown.
            int leftNum = videos.size() - position * 5;
            if (leftNum > 0) {
                numCount = Math.min(5, leftNum);
            } else {
                numCount = 5;
            }

            // 把所有子item隐藏
            for (int index = 0; index < viewGroup.getChildCount(); index++) {
                View child = viewGroup.getChildAt(index);
                child.setVisibility(View.INVISIBLE);
            }
            // 依次绑定
            int[] imageArr = {R.id.image1, R.id.image2, R.id.image3,
                    R.id.image4, R.id.image5};
            int[] textArr = {R.id.text1, R.id.text2, R.id.text3,
                    R.id.text4, R.id.text5};
            int[] coverArr = { 0, 0, 0, 0, 0}; // grid项没有海报
            int[] downloadArr = {R.id.download1, R.id.download2, R.id.download3,
                    R.id.download4, R.id.download5};
            int[] vipArr = {R.id.left_icon1, R.id.left_icon2, R.id.left_icon3,
                    R.id.left_icon4, R.id.left_icon5};
            for (int index = 0; index < numCount; index++) {
                // position * 5 + index is the video's index in the main list, and it is also the
                // index passed to bindItemView for the play state lookup.
                Video current = videos.get(position * 5 + index);

                View child = viewGroup.getChildAt(index);
                child.setTag(current);
                child.setVisibility(View.VISIBLE);
                bindItemView(child, position * 5 + index, current, imageArr[index], textArr[index], coverArr[index], downloadArr[index], vipArr[index]);
                // Each bind attaches a new listener that captures this tile's video, replacing the
                // listener left on a recycled tile.
                child.setOnClickListener(new VideoTileClickListener(this, current));
            }

        } else {// 非grid项直接绑定

            Video current;
            if (1 != layoutType) {
                current = getVideo(position);

            } else {
                // In grid mode extra rows start after the grid rows; for example, with 12 videos,
                // position 4 shows extraVideos.get(4 - 3) = extraVideos.get(1).
                int videoSize = (videos.size() + 4) / 5;
                current = extraVideos.get(position - videoSize);
            }
            // Single rows use the fixed ids of player_select_item2, including a cover, so their
            // stroke background is always replaced by the cover image.
            bindItemView(view, position, current, R.id.image, R.id.text, R.id.cover, R.id.download, R.id.left_icon);
        }

        return view;
    }

}
