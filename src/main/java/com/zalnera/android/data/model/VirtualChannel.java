/*
 * One page of virtual channel data. getVideos scans virtualSiteList for the first site whose
 * siteid matches and returns that site's videos.
 */
package com.zalnera.android.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 虚拟频道（外站节目）的一页：各站点和它们的剧集，maxTotal 为剧集总数
 */
public class VirtualChannel {
    public int maxTotal;
    public ArrayList<VirtualSite> virtualSiteList = new ArrayList<VirtualSite>();

    /** 站点 siteId 这一页的剧集；没有该站点时为 null */
    public List<Video> getVideos(int siteId) {
        // Skips a null list and null entries, so a sparse reply yields null rather than throwing.
        if (virtualSiteList != null) {
            for (VirtualSite site : virtualSiteList) {
                if (site != null && site.siteid == siteId) {
                    return site.videos;
                }
            }
        }
        return null;
    }

}
