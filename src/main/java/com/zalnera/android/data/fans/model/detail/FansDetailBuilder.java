package com.zalnera.android.data.fans.model.detail;

import com.zalnera.android.data.fans.model.FansLiveStatus;
import com.zalnera.android.data.model.Video;

import java.util.ArrayList;

/**
 * The one builder of the live detail groups: from a show's detail, its header (module 1) and its
 * recommended videos (module 4, each knowing the list it plays in), and where the show stands.
 */
public class FansDetailBuilder {

    public static final int MODULE_HEADER = 1;
    public static final int MODULE_RECOMMEND = 4;

    private static final FansDetailBuilder instance = new FansDetailBuilder();

    private FansLiveStatus.LiveStatus status = FansLiveStatus.LiveStatus.STATUS_BEFORE;

    private FansDetailBuilder() {
    }

    public static FansDetailBuilder getInstance() {
        return instance;
    }

    /** The groups of the detail list for the show. */
    public ArrayList<BaseFansDetailModel> buildModules(FansDetailInfo info) {
        ArrayList<BaseFansDetailModel> modules = new ArrayList<BaseFansDetailModel>();
        if (info == null) {
            return modules;
        }
        status = statusOf(info);
        BaseFansDetailModel header = new BaseFansDetailModel(MODULE_HEADER);
        header.setData(info);
        modules.add(header);
        FansRecom recom = info.correlativevideos;
        if (recom != null && recom.recommendList != null && !recom.recommendList.isEmpty()) {
            ArrayList<Video> videos = new ArrayList<Video>();
            for (FansDetailExtra extra : recom.recommendList) {
                Video video = new Video();
                video.vid = extra.id;
                video.title = extra.name;
                video.forceTitle = true;
                videos.add(video);
            }
            for (int i = 0; i < recom.recommendList.size(); i++) {
                recom.recommendList.get(i).videos = videos;
                recom.recommendList.get(i).index = i;
            }
            BaseFansDetailModel recommend = new BaseFansDetailModel(MODULE_RECOMMEND);
            recommend.setData(recom);
            modules.add(recommend);
        }
        return modules;
    }

    /** Where the show of the last buildModules stands against the server's clock. */
    public FansLiveStatus.LiveStatus getLiveStatus() {
        return status;
    }

    /** Before the start, playing, or over, by the server's time of the detail (else the device's). */
    static FansLiveStatus.LiveStatus statusOf(FansDetailInfo info) {
        long now = info.servertime > 0 ? info.servertime : System.currentTimeMillis();
        if (now < info.starttime) {
            return FansLiveStatus.LiveStatus.STATUS_BEFORE;
        }
        if (info.endtime <= 0 || now < info.endtime) {
            return FansLiveStatus.LiveStatus.STATUS_PLAYING;
        }
        return FansLiveStatus.LiveStatus.STATUS_AFTER;
    }
}
