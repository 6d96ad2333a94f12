package com.zalnera.android.data.model;

/**
 * One episode of the pad's old detail and player select lists: the video (as a DMC event: id,
 * title, vid) with its watch history (played, last played) and its cell state (selected, disabled).
 */
public class VideoSubset extends DMCEvent {
    private static final long serialVersionUID = 1L;

    private final History history = new History();
    private final State state = new State();

    public History getHistory() {
        return history;
    }

    public State getState() {
        return state;
    }

    /** 观看记录：看过，是上次看到的那一集 */
    public static class History implements java.io.Serializable {
        private static final long serialVersionUID = 1L;
        private boolean played;
        private boolean lastPlayed;

        public boolean isPlayed() {
            return played;
        }

        public void setPlayed(boolean played) {
            this.played = played;
        }

        public boolean isLastPlayed() {
            return lastPlayed;
        }

        public void setLastPlayed(boolean lastPlayed) {
            this.lastPlayed = lastPlayed;
        }
    }

    /** 选集格子的状态：选中，不可选 */
    public static class State implements java.io.Serializable {
        private static final long serialVersionUID = 1L;
        private boolean selected;
        private boolean disabled;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isDisabled() {
            return disabled;
        }

        public void setDisabled(boolean disabled) {
            this.disabled = disabled;
        }
    }
}
