/*
 * Carries one page of channels with its paging counters and a list of sport tags; both lists start
 * empty and their getters return the live lists, so callers fill them in place.
 */
package com.zalnera.android.data.model;

import java.util.ArrayList;

public class ChannelPage {

    private ArrayList<ChannelInfo> channels = new ArrayList<ChannelInfo>();
    private int total;
    private int page;
    private int pageSize;
    private int count;

    //附加部分：体育频道体育标签
    private ArrayList<SportChannelTag> tags = new ArrayList<SportChannelTag>();
    
    public ArrayList<SportChannelTag> getTags() {
		return tags;
	}

	/**
	 * Only total has a getter here; page, pageSize and count are only set.
	 */
	public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public ArrayList<ChannelInfo> getChannels() {
        return this.channels;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
