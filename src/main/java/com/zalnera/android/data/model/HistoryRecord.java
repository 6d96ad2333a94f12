/*
 * Ties a ChannelItem and a ProgramItem to an int position, each with a get/set pair. directPlay
 * and playUrl are plain public fields alongside them.
 */
package com.zalnera.android.data.model;

public class HistoryRecord {
    private ChannelItem channel;
    private int position;
    private ProgramItem program;
    public boolean directPlay;
    public String playUrl;

    public ChannelItem getChannel() {
        return channel;
    }

    public int getPosition() {
        return position;
    }

    public ProgramItem getProgram() {
        return program;
    }

    public void setChannel(ChannelItem channel) {
        this.channel = channel;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setProgram(ProgramItem program) {
        this.program = program;
    }
}
