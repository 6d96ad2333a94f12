/*
 * Holds an ordered track list, its album and a selected index, and moves that index forward or
 * backward with wrap-around for a player. The selection starts at -1, meaning none. getNextTrack
 * and getPrevTrack only look at the neighbouring track, while selectNext and selectPrev move the
 * index. Lookups of a track by index go through getPlayableBean, which returns null for an empty
 * list or an out-of-range index.
 */
package com.lannorix.minifm.media;

import android.util.Log;

import com.lannorix.minifm.model.Album;
import com.lannorix.minifm.model.Track;

import java.util.ArrayList;
import java.util.List;

public class Playlist {

    public final static int TYPE_NET = 0;
    public final static int TYPE_LOCAL = 1;
    private final static String TAG = "Playlist";

    protected List<Track> trackList = new ArrayList<Track>();
    protected Album album = new Album();
    /**
     * -1 means nothing is selected; replacing the list does not reset it, so it may point past a
     * new list until the next select call.
     */
    protected int selected = -1;
    private int album_type;

    /**
     * Keeps the given list and album references as they are, without copying, so later changes to
     * the caller's list show here.
     */
    public Playlist(List<Track> list, Album a) {
        trackList = list;
        album = a;
    }

    public Album getAlbum() {
        return album;
    }

    public int getAlbum_type() {
        return album_type;
    }

    /**
     * 取得播放列表所有内容
     */
    public List<Track> getAllTrackList() {
        // Returns null, not an empty list, when the list is null or has no items.
        if (isEmpty())
            return null;
        else
            return trackList;
    }

    public Track getNextTrack() {
        int now = selected;
        if (isEmpty() == false) {
            now += 1;
            // Wraps around: with 3 tracks and selected 2, now becomes 0, and from -1 it also
            // becomes 0.
            now = now % size();
            Log.d(TAG, "Current (next) getNextTrack = " + now);
        }
        // Leaves selected unchanged; on an empty list the old index reaches getPlayableBean, which
        // returns null.
        return getPlayableBean(now);
    }

    public Track getPlayableBean(int index) {
        if (!isEmpty() && index >= 0 && index < size()) {
            return trackList.get(index);
        }
        return null;
    }

    public Track getPrevTrack() {
        int now = selected;
        if (isEmpty() == false) {
            now -= 1;
            // From 0, or from -1 with nothing selected, this wraps to the last track, e.g. index 2
            // of 3.
            if (now < 0) {
                now = size() - 1;
            }
        }
        Log.d(TAG, "Current (prev) getPrevTrack = " + now);
        return getPlayableBean(now);
    }

    public int getSelectedIndex() {
        if (isEmpty()) {
            // Clears the selection as a side effect whenever the list is empty.
            selected = -1;
        }
        return selected;
    }

    public Track getSelectedTrack() {
        int now = getSelectedIndex();
        // With nothing selected, the first track is returned, so callers get track 0 before any
        // select call.
        if (now == -1) {
            now = 0;
        }
        Log.d(TAG, "Current  getSelectedTrack = " + now);

        return getPlayableBean(now);
    }

    public boolean isEmpty() {
        return trackList == null || trackList.isEmpty();
    }

    public boolean isLastTrackOnList() {
        // Compared directly, so an empty list with selected -1 also gives true, since size() - 1
        // is -1 there.
        return (selected == size() - 1);
    }

    public void select(int index) {
        // Out-of-range indexes are ignored and leave the old selection in place.
        if (!isEmpty() && index >= 0 && index < size()) {
            selected = index;
        }
    }

    public void select(Track playableBean) {
        if (!isEmpty() && playableBean != null) {
            // indexOf matches by equals and gives -1 when the track is absent, which clears the
            // selection.
            selected = trackList.indexOf(playableBean);
        }
    }

    public void selectNext() {
        if (!isEmpty()) {
            selected += 1;
            // From -1 this yields 0, and from the last index it wraps back to 0.
            selected = selected % size();
            Log.d(TAG, "Current (next) selected = " + selected);
        }
    }

    public void selectPrev() {
        if (!isEmpty()) {
            selected -= 1;
            if (selected < 0) {
                selected = size() - 1;
            }
        }
        Log.d(TAG, "Current (prev) selected = " + selected);
    }

    public void setAlbum(Album a) {
        album = a;
    }

    public void setAlbum_type(int type) {
        album_type = type;
    }

    public void setPlayList(List<Track> list) {
        trackList = list;
    }

    public int size() {
        // A null list counts as size 0, which keeps isEmpty and the bounds checks from throwing.
        return trackList == null ? 0 : trackList.size();
    }

}
