/*
 * A BaseHorizontalSelectView that lists a short drama's videos and can narrow the list to the part
 * before or after a split point. onIndexChanged2 treats its index as a filter mode, reloads the
 * current video, channel info and video list from detailProvider, and builds filteredVideos. The
 * base-class hooks below, for count, item lookup, playing check, click and current index, all read
 * filteredVideos, so the positions they take refer to that list, not to the full one.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

import android.content.Context;

import com.zalnera.android.data.model.VideoEx;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;

import java.util.ArrayList;

public class ChannelShortDramaSelectView extends BaseHorizontalSelectView {

    private ArrayList<VideoEx> allVideos;
    ArrayList<VideoEx> filteredVideos;
    /**
     * Mode 5 keeps the videos before the split and mode 4 the ones from it on; any other value
     * keeps the whole list.
     */
    int filterMode;

    public ChannelShortDramaSelectView(Context context) {
        super(context);
        commonTitle.setRefreshTitleCallback(new ShortDramaSelectTab(this));
    }

    // index of the first video after the first one whose contentType is "0", or -1
    private int findSplitIndex(ArrayList<VideoEx> videos) {
        if (videos == null || videos.isEmpty())
            return -1;
        // Starts at 1, so a first video with contentType "0" never counts as the split. For
        // contentTypes "0", "1", "0", "1" the result is 2.
        for(int i = 1; i < videos.size(); ++i) {
            VideoEx v = videos.get(i);
            if(v != null) {
                if("0".equals(v.contentType))
                    return i;
            }
        }

        return -1;
    }

    @Override
    protected void onIndexChanged2(int index) {
        filterMode = index;
        if (detailProvider != null) {
            currentVideo = detailProvider.getCurrentVideo();
            channelInfo = detailProvider.getBaseDetailInfo();
            allVideos = detailProvider.getVideoExList();

            final int splitIdx = findSplitIndex(allVideos);
            // A null video list leaves filteredVideos as it was from an earlier call.
            if (allVideos != null) {
                if (splitIdx == -1) {
                    filteredVideos = allVideos;
                } else {
                    // mode 5 keeps the videos before the split, mode 4 the ones from it on
                    if (5 == filterMode) {
                        // Sublists are copied into new lists. With 5 videos and a split at 2, mode
                        // 5 yields videos 0 and 1 and mode 4 yields 2, 3 and 4.
                        filteredVideos = new ArrayList<VideoEx>(allVideos.subList(0, splitIdx));
                    } else if (4 == filterMode) {
                        filteredVideos = new ArrayList<VideoEx>(allVideos.subList(splitIdx, allVideos.size()));
                    } else{
                        filteredVideos = allVideos;
                    }
                }
            }
        }

        // Without a list or a current video the title is not refreshed.
        if(filteredVideos == null || currentVideo == null)
            return;

        commonTitle.refresh();
    }

    @Override
    protected boolean isSelfVideo(int index) {
        return true;
    }

    @Override
    protected void onItemClicked(int index) {
        // The index must lie within filteredVideos; unlike isPlaying, there is no bounds check
        // here.
        final VideoEx video = filteredVideos.get(index);
        if(detailProvider != null) {
            detailProvider.onVideoSelected(video);
        }
    }

    @Override
    public VideoEx getVideo(int index) {
        return filteredVideos == null ? null : filteredVideos.get(index);
    }

    @Override
    protected boolean isPlaying(int index) {
        // Matches by vid, so a different VideoEx object with the same vid counts as playing.
        // Out-of-range indices return false.
        return currentVideo != null && filteredVideos != null && filteredVideos.size() > index &&
                filteredVideos.get(index) != null &&
                currentVideo.getVid() == filteredVideos.get(index).getVid();
    }

    @Override
    protected int getCount() {
        return filteredVideos == null ? 0 : filteredVideos.size();
    }

    @Override
    protected int getCurrentPlayIndex() {
        // This index is computed in the filtered list shown by this view.
        return currentVideo == null ? 0 : ChannelDetailHelper.indexOfVid(filteredVideos, currentVideo.getVid());
    }

    @Override
    protected int getLastSelfIndex() {
        // The last feature index is searched in the filtered list, as is the current play index.
        return ChannelDetailHelper.findLastFeatureIndex(filteredVideos);
    }
}
