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
        public boolean online = true;
        public boolean selectable = true;
        public boolean selected;
        public boolean watched;
        public boolean vip;

        /** 是否为当前播放的一集 */
        public boolean a() {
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

    private final Flags flags = new Flags();
    private boolean albumItem;
    /** 这一集的 video id */
    public long a;
    /** 选中 / 看过的状态 */
    public final Flags state = flags;
    /** 付费信息 */
    public final Flags playInfo = flags;

    public Flags getPlayState() {
        return flags;
    }

    public Flags getStatus() {
        return flags;
    }

    public boolean isAlbumItem() {
        return albumItem;
    }

    public void setAlbumItem(boolean albumItem) {
        this.albumItem = albumItem;
    }

    /** 当前集的标记 */
    public Flags k() {
        return flags;
    }
}
