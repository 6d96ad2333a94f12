/*
 * Shows a horizontal single-choice list of recommended videos and keeps its checked row in step
 * with what the player is playing. setData stores the recommendation data and a video list
 * converted from it. setLiveDetailInterface adds a PlayItemListener to the host's detail fragment.
 * syncSelection matches the current play item's video id against the recommendation list. A
 * matching row is checked and scrolled to only when this view's module type equals the host's
 * current index; when nothing matches, all choices are cleared.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalnera.android.data.fans.model.detail.FansDetailExtra;
import com.zalnera.android.data.fans.model.detail.FansRecom;
import com.zalnera.android.data.model.Video;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.horizontallistview.HListView;
import com.zalnera.androidphone.ui.fans.detail.FansDetailHost;
import com.zalnera.androidphone.ui.fans.detail.FansDetailUtil;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;

import java.util.ArrayList;

public class FansTitlitsView extends LinearLayout {

    /**
     * Video form of recommend.recommendList, rebuilt on each setData with non-null data.
     */
    ArrayList<Video> videos;

    HListView listView;

    private TitbitListAdapter adapter;

    /**
     * True from initViews until the first setData with non-null data, so only that first call
     * syncs the selection itself.
     */
    private boolean initialized;

    FansRecom recommend;

    FansDetailHost liveDetailInterface;

    /**
     * Compared with the host's current index; the selection is shown only when the two are equal.
     */
    int moduleType;

    Context context;

    public FansTitlitsView(Context context) {
        this(context, null);
    }

    public FansTitlitsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Linear search by id. An id of zero or below, or a missing or empty list, returns null
     * without searching, and if ids repeat the first match wins.
     */
    final FansDetailExtra findRecommendById(long id) {
        if (id <= 0)
            return null;
        if (recommend == null || recommend.recommendList == null || recommend.recommendList.size() <= 0)
            return null;
        for (FansDetailExtra fansDetailExtra : recommend.recommendList) {
            if (fansDetailExtra.id == id) {
                return fansDetailExtra;
            }
        }
        return null;
    }

    private void initViews() {
        inflate(context, R.layout.fans_titbits_view, this);
        listView = (HListView) findViewById(R.id.fans_titbit_listview);
        adapter = new TitbitListAdapter(this);
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Colour 0 is fully transparent, so neither the selector nor the cache colour hint draws
        // anything.
        listView.setSelector(new ColorDrawable(0));
        listView.setCacheColorHint(0);
        setBackgroundColor(context.getResources().getColor(R.color.live_bg));
        setOrientation(LinearLayout.VERTICAL);
        initialized = true;
    }

    /**
     * Also writes the match into recommend.current. With no match, every check is cleared and the
     * adapter redrawn. When a row matches but the module type differs, the old check is left
     * unchanged.
     */
    final void syncSelection() {
        if (recommend != null) {
            recommend.current = getCurrentVideo();
            if (recommend.current == null) {
                listView.clearChoices();
                adapter.notifyDataSetChanged();
            } else {
                // A non-null current can only come from a non-null host, so the host call on the
                // next line always has an object to call.
                int index1 = recommend.recommendList.indexOf(recommend.current);
                if (index1 != -1 && liveDetailInterface.getCurrentIndex() == moduleType) {
                    listView.setItemChecked(index1, true);
                    listView.scrollToItem(index1);
                }
            }
        }
    }

    /**
     * Returns null when there is no host, no play item, or the item is not a valid sub-channel
     * video; otherwise it looks up the item's video id.
     */
    final FansDetailExtra getCurrentVideo() {
        FansDetailExtra currentRecommend = null;
        if (liveDetailInterface != null) {
            PlayItem currentPlayItem = liveDetailInterface.getCurrentPlayItem();
            if (currentPlayItem != null && currentPlayItem.isValidSubChannelVideo()) {
                currentRecommend = findRecommendById(currentPlayItem.video.vid);
            }
        }
        return currentRecommend;
    }

    public void setData(FansRecom recom) {
        if (recom != null) {
            recommend = recom;
            // The converted list replaces the previous one before the adapter is notified.
            videos = FansDetailUtil.toVideoList(recommend.recommendList);
            if (initialized) {
                syncSelection();
                initialized = false;
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A null host is ignored, and any earlier host stays in place. Each call with a fragment adds
     * one more listener to it.
     */
    public void setLiveDetailInterface(FansDetailHost detailHost) {
        if (detailHost != null) {
            liveDetailInterface = detailHost;
            if (liveDetailInterface != null && liveDetailInterface.getLiveDetailFragment() != null) {
                liveDetailInterface.getLiveDetailFragment().addListener(new PlayItemListener(this));
            }
        }
    }

    public void setModuleType(int type) {
        moduleType = type;
    }
}
