/*
 * Builds the bundles of the "recommend" log and sends them through DacJarRunner. Each create
 * method starts from the base parameters of AbstractDataHandler.getBaseParams and adds an action
 * and its own keys. The caller then passes the bundle to one of the send methods, which all end in
 * sendData, so building and sending are two separate steps.
 */
package com.zalnera.android.data.dac;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.DacJarRunner;
import com.zalnera.android.data.handler.AbstractDataHandler;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.model.RecommendResult$RecommendItem;

/** Builds and sends the recommendation statistics: a list shown, an item clicked. */
public class StatsTracker {

    private static final String LOG = "recommend";

    private final Context context;

    public StatsTracker(Context context) {
        this.context = context;
    }

    /** A recommendation shown beside a video: the video, its title and the list's title. */
    public Bundle createEvent(String vid, String videoTitle, String title) {
        // Every value is put with putString as given, so a null vid or title is not filtered out.
        Bundle b = DacRequest.bundleOf(AbstractDataHandler.getBaseParams(context));
        b.putString("action", "show");
        b.putString("vid", vid);
        b.putString("vtitle", videoTitle);
        b.putString("title", title);
        return b;
    }

    /** An event of the given type at a place (cLoc) of a channel (ccid). */
    public Bundle createEvent(String cLoc, String ccid, String title, int type) {
        Bundle b = DacRequest.bundleOf(AbstractDataHandler.getBaseParams(context));
        // Here the action is the type as text, so a type of 2 gives "2" rather than "show" or
        // "click".
        b.putString("action", String.valueOf(type));
        b.putString("loc", cLoc);
        b.putString("ccid", ccid);
        b.putString("title", title);
        return b;
    }

    public Bundle createShowEvent(String vid, String videoTitle, String title, int type) {
        // Reuses the "show" bundle and adds the type, which the plain show event does not carry.
        Bundle b = createEvent(vid, videoTitle, title);
        b.putString("type", String.valueOf(type));
        return b;
    }

    /** position counts from 1. */
    public Bundle createClickEvent(RecommendResult result, RecommendResult$RecommendItem item, int position, int type) {
        Bundle b = DacRequest.bundleOf(AbstractDataHandler.getBaseParams(context));
        b.putString("action", "click");
        b.putString("type", String.valueOf(type));
        b.putString("position", String.valueOf(position));
        // Without a result or item, their keys are left out; type and position are always present.
        if (result != null) {
            b.putString("title", result.getTitle());
        }
        if (item != null) {
            b.putString("itemid", String.valueOf(item.getId()));
            b.putString("algorithm", item.getAlgorithm());
        }
        return b;
    }

    /** A click in the recommendations of a channel; recommendIds lists the shown items. */
    public Bundle buildRecommendClickData(ChannelInfo info, RecommendResult result, RecommendResult$RecommendItem item,
            String recommendIds, int position, String abtest) {
        // Type 0 is fixed for channel recommendations, and reclist and abtest are added after the
        // click keys.
        Bundle b = createClickEvent(result, item, position, 0);
        if (info != null) {
            b.putString("vid", String.valueOf(info.getVid()));
        }
        b.putString("reclist", recommendIds);
        b.putString("abtest", abtest);
        return b;
    }

    /**
     * report, sendEvent, sendShowEvent and sendClickEvent all pass straight to sendData and differ
     * only in name.
     */
    public void report(Bundle event) {
        sendData(event);
    }

    public void sendEvent(Bundle event) {
        sendData(event);
    }

    public void sendShowEvent(Bundle event) {
        sendData(event);
    }

    public void sendClickEvent(Bundle event) {
        sendData(event);
    }

    public void sendData(Bundle event) {
        DacJarRunner.getInstance(context).send(LOG, event);
    }
}
