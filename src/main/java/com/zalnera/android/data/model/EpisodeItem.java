/*
 * Extends VideoInfo with status flags for each episode, the id of the programme it belongs to, a
 * list position and single and album markers. getState, getPlayState, getStatus and the public
 * state and playInfo fields all share one Flags object, so a change made through any of them shows
 * in all of them. The episode and item ids both come from VideoInfo's getVideoId(), while the
 * group id is the channelId given to setChannelId.
 */
package com.zalnera.android.data.model;

/**
 * 剧集列表里的一集：在 VideoInfo 之外带着这一集的播放和选中状态
 */
public class EpisodeItem extends VideoInfo {
    private static final long serialVersionUID = 1L;

    /** 一集的状态标记 */
    public static class Flags implements java.io.Serializable {
        private static final long serialVersionUID = 1L;
        public boolean current;
        public boolean playing;
        public boolean finished;
        /**
         * online and selectable start true and every other flag starts false, so a new episode can
         * be selected.
         */
        public boolean online = true;
        public boolean selectable = true;
        public boolean selected;
        public boolean watched;
        public boolean vip;

        /** 是否为当前播放的一集 */
        public boolean isCurrent() {
            return current;
        }

        public boolean isPlaying() {
            return playing;
        }

        public boolean isFinished() {
            return finished;
        }

        public boolean isOnline() {
            return online;
        }

        public boolean isSelectable() {
            // Both flags must hold: an offline episode gives false even when selectable is true.
            return online && selectable;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setWatched(boolean watched) {
            this.watched = watched;
        }

        public boolean isVip() {
            return vip;
        }
    }

    /**
     * The one flag set for this episode. It is final, so state and playInfo keep pointing at it.
     */
    private final Flags flags = new Flags();
    private boolean albumItem;
    private long channelId;
    private int index;
    private boolean single;
    /** 这一集的 video id */
    public long a;
    /** 选中 / 看过的状态 */
    public final Flags state = flags;
    /** 付费信息 */
    public final Flags playInfo = flags;

    /** 选中 / 看过的状态 (the same flags as getPlayState) */
    @Override
    public Flags getState() {
        return flags;
    }

    public Flags getPlayState() {
        return flags;
    }

    public Flags getStatus() {
        return flags;
    }

    /** 这一集所属节目的 id */
    public long getChannelId() {
        return channelId;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    /** 这一集在剧集列表里的位置 */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /** 这一集的视频 id（下载记录按它和节目 id 查找） */
    public long getEpisodeId() {
        // Gives the same number as getItemId(), since both delegate to getVideoId().
        return getVideoId();
    }

    public long getItemId() {
        return getVideoId();
    }

    /**
     * Returns channelId, so the group id is the programme id given to setChannelId.
     */
    public long getGroupId() {
        return channelId;
    }

    /** 有下载记录 id 时按 id 查找 */
    public boolean hasId() {
        // Reads the inherited id; zero and negative values count as having no id.
        return id > 0;
    }

    /** 单个视频（不属于剧集），下载按视频 id 记 */
    public boolean isSingle() {
        return single;
    }

    /**
     * Reads the same single flag as isSingle().
     */
    public boolean isSingleVideo() {
        return single;
    }

    public void setSingle(boolean single) {
        this.single = single;
    }

    /** 合集项下面还有子项 */
    public boolean hasSubItems() {
        return albumItem;
    }

    /** 这一集要播放的视频，即它自己 */
    public VideoInfo getVideo() {
        // Returns this object, not a copy, so changes to the returned VideoInfo change the
        // episode.
        return this;
    }

    /**
     * Reads the same albumItem flag as hasSubItems().
     */
    public boolean isAlbumItem() {
        return albumItem;
    }

    public void setAlbumItem(boolean albumItem) {
        this.albumItem = albumItem;
    }
}
