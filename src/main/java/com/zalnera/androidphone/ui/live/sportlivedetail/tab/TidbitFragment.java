/*
 * Highlight-clip tab shown as a grid. setTidbitData keeps the module and builds a parallel list of
 * Video objects from its non-null entries; clicking a cell turns its grid position into an index
 * in that list and asks the host's PlayItemLauncher to play from there. When attached to a
 * ComponentHost it registers a TidbitPlayHandler with the host's PlayerListenerHub and removes it
 * on detach. The featured video is marked as the checked cell each time the view is created.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.tab;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zalnera.android.data.model.Video;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.abstract_detail.ComponentHost;
import com.zalnera.androidphone.ui.abstract_detail.PlayItemLauncher;
import com.zalnera.androidphone.ui.abstract_detail.PlayItemListenerAdapter;
import com.zalnera.androidphone.ui.abstract_detail.PlayerListenerHub;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.LiveTidbitModule;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.LiveVideo;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;

import java.util.ArrayList;

public class TidbitFragment extends Fragment implements AdapterView.OnItemClickListener {
    LayoutInflater layoutInflater;
    LiveTidbitModule tidbitData;
    private GridView gridView;
    private PlayItemListenerAdapter listener;
    private PlayerListenerHub listenerRegistry;
    private PlayItemLauncher playerLauncher;
    /**
     * Holds only the non-null entries of tidbitData.videos, in the same order, so its indices can
     * be lower than grid positions.
     */
    private ArrayList<Video> videos;

    /**
     * Linear search returning the first video with this id, or null when none matches or no data
     * is set.
     */
    LiveVideo findItemById(long j) {
        if (!(this.tidbitData == null || this.tidbitData.videos == null)) {
            for (LiveVideo liveVideo : this.tidbitData.videos) {
                if (liveVideo.videoId == j) {
                    return liveVideo;
                }
            }
        }
        return null;
    }

    final void selectCurrentItem() {
        if (this.tidbitData != null && this.tidbitData.videos != null) {
            // indexOf compares with equals, so the featured video is checked only if it equals an
            // element of the list.
            int indexOf = this.tidbitData.videos.indexOf(this.tidbitData.featuredVideo);
            if (indexOf != -1) {
                this.gridView.setItemChecked(indexOf, true);
            } else {
                // When the featured video is not in the list, any earlier check mark is cleared
                // and the grid is laid out again.
                this.gridView.clearChoices();
                this.gridView.requestLayout();
            }
        }
    }

    public void setTidbitData(LiveTidbitModule liveTidbitModule) {
        this.tidbitData = liveTidbitModule;
        if (liveTidbitModule != null && liveTidbitModule.videos != null) {
            this.videos = new ArrayList<>();
            for (LiveVideo liveVideo : liveTidbitModule.videos) {
                if (liveVideo != null) {
                    Video video = new Video();
                    video.vid = liveVideo.videoId;
                    video.title = liveVideo.title;
                    video.forceTitle = true;
                    this.videos.add(video);
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ComponentHost) {
            ComponentHost componentHost = (ComponentHost) activity;
            this.listenerRegistry = componentHost.getComponent(PlayerListenerHub.class);
            // Without a hub no listener is created, and onDetach then has nothing to remove.
            if (this.listenerRegistry != null) {
                this.listener = new TidbitPlayHandler(this);
                this.listenerRegistry.addListener(this.listener);
            }
            this.playerLauncher = componentHost.getComponent(PlayItemLauncher.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.layoutInflater = inflater;
        if (this.gridView == null) {
            this.gridView = (GridView) inflater.inflate(R.layout.fragment_detail_sports_tidbit, container, false);
            this.gridView.setOnItemClickListener(this);
            TidbitAdapter tidbitAdapter = new TidbitAdapter(this);
            this.gridView.setAdapter(tidbitAdapter);
        } else if (this.gridView.getParent() != null) {
            ((ViewGroup) this.gridView.getParent()).removeView(this.gridView);
        }
        // Runs on every view creation, so a reused grid also marks the current featured video.
        selectCurrentItem();
        return this.gridView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (this.listenerRegistry != null) {
            this.listenerRegistry.removeListener(this.listener);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The grid position is used directly as an index into tidbitData.videos.
        LiveVideo video = this.tidbitData.videos.get(position);
        // Clicking a null entry or the video that is already featured launches nothing.
        if (video != null && video != this.tidbitData.featuredVideo && this.playerLauncher != null) {
            int index = 0;
            // Counts non-null entries before the clicked one to map it into videos; with [A, null,
            // B], a click on position 2 gives index 1, which is B.
            for (int k = 0; k < position; k++) {
                if (this.tidbitData.videos.get(k) != null) {
                    index++;
                }
            }
            // The whole clip list goes to the player together with the start index.
            PlayItem playItem = new PlayItem(this.videos, index);
            playItem.isSports = true;
            this.playerLauncher.launchPlayItem(playItem, false);
        }
    }
}
