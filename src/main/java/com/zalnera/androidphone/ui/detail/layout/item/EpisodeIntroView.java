/*
 * Panel that lists episode synopses for a channel, built on ChannelSecondaryBaseView. The
 * constructor inflates the layout, shows the loading view, hides the list and calls loadData;
 * getData then asks DataService for the episode-intro group and posts a handler message whose code
 * depends on whether a group was returned. The hooks onDataLoaded, onLoadError and onNoNetwork
 * switch between the list, an error view and a no-network view. The error and no-network views are
 * inflated from their stubs on first use and reused after that.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.ChannelGroup;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.android.data.model.pair.StringPair;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.abstract_detail.ComponentHost;
import com.zalnera.androidphone.ui.abstract_detail.DetailDialogHelper;
import com.zalnera.androidphone.ui.detail.DetailCallback;
import com.zalnera.androidphone.ui.detail.dialog.ChannelSecondaryBaseView;

import java.util.ArrayList;

/**
 * 获取剧集简介view
 *
 */
public class EpisodeIntroView extends ChannelSecondaryBaseView<ChannelGroup> {

    /**
     * 剧集简介列表
     */
    ListView episodeListView;

    /**
     * 加载view
     */
    private LinearLayout loadingView;

    /**
     * 错误view
     */
    private ViewStub errorStub;

    /**
     * 无网络view
     */
    private ViewStub noNetStub;
    /**
     * 错误view
     */
    private View errorView;

    /**
     * 无网络view
     */
    private View noNetView;

    /**
     * Supplies the vid for the request; if it is null, getData posts nothing.
     */
    private ChannelDetailInfo detailInfo;

    DetailDialogHelper detailSelectionProvider;
    DetailCallback channelDataSource;
    ArrayList<VideoEx> episodeList;
    /**
     * Position of the last-played video within episodeList, set in onDataLoaded; it stays 0 when
     * no match is found.
     */
    int currentIndex = 0;

    public EpisodeIntroView(Context context, ChannelDetailInfo detailInfo) {
        this(context, null, detailInfo);
    }

    public EpisodeIntroView(Context context, AttributeSet attrs, ChannelDetailInfo detailInfo) {
        super(context, attrs);
        this.detailInfo = detailInfo;
        initViews();
        bindDataSource();
    }

    private void initViews() {
        inflate(context, R.layout.channel_secondry_diversity_dialog, this);
        this.setBackgroundColor(EpisodeIntroView.this.getResources().getColor(R.color.live_bg));
        episodeListView = (ListView) findViewById(R.id.brief_diversity_listView);
        loadingView = (LinearLayout) findViewById(R.id.detail_loading);
        /**错误语*/
        errorStub = (ViewStub) findViewById(R.id.content_error);
        /**没网*/
        noNetStub = (ViewStub) findViewById(R.id.content_no_net);

        // The adapter is attached before loading starts so the list has one when the entries
        // arrive.
        EpisodeIntroAdapter adapter = new EpisodeIntroAdapter(this, context);
        episodeListView.setAdapter(adapter);

        findViewById(R.id.brief_diversity_close_img).setOnClickListener(new EpisodeCloseClickListener(this));
        // The loading view stays visible and the list stays hidden until a load hook runs.
        loadingView.setVisibility(View.VISIBLE);
        episodeListView.setVisibility(View.GONE);
        // Loading starts inside initViews, which runs before bindDataSource, so the components are
        // looked up after the request has started.
        loadData();
    }

    private void bindDataSource() {
        if (getContext() instanceof ComponentHost) {
            detailSelectionProvider = ((ComponentHost) getContext()).getComponent(DetailDialogHelper.class);
            channelDataSource = ((ComponentHost) getContext()).getComponent(DetailCallback.class);
        }
    }

    /**
     * 显示错误
     */
    private void showError() {
        loadingView.setVisibility(View.GONE);
        // A ViewStub can be inflated only once, so the inflated view is cached and reused on later
        // errors.
        if (errorView == null) {
            errorView = errorStub.inflate();
        }
        errorView.setVisibility(View.VISIBLE);
        // Clicking the error view runs the listener, which gets this panel.
        errorView.setOnClickListener(new EpisodeErrorClickListener(this));
        TextView errorTextView = (TextView) errorView.findViewById(R.id.text);
        errorTextView.setText(R.string.detail_load_star_brief_null);
    }

    /**
     * 无网状态
     */
    private void showNoNet() {
        loadingView.setVisibility(View.GONE);
        if (null == noNetView) {
            // Inflated once and cached, for the same single-inflate reason as the error view.
            noNetView = noNetStub.inflate();
        }
        noNetView.setVisibility(View.VISIBLE);
        noNetView.setOnClickListener(new EpisodeNoNetClickListener(this));
        TextView textView = (TextView) noNetView.findViewById(R.id.text);
        textView.setText(R.string.detail_no_net_error);
    }

    @Override
    protected void onNoNetwork() {
        showNoNet();
    }

    @Override
    protected void onDataLoaded(ChannelGroup group) {
        if (channelDataSource != null) {
            episodeList = channelDataSource.getVideoExList();
            // Linear search for the last video's vid; the first match sets currentIndex and ends
            // the loop, and no match keeps the earlier value.
            for (int i = 0; i < episodeList.size(); i++) {
                if (episodeList.get(i).vid == channelDataSource.getLastVideo().vid) {
                    currentIndex = i;
                    break;
                }
            }
        }
        loadingView.setVisibility(View.GONE);
        // A missing list view goes to the error view instead of showing data.
        if (episodeListView == null) {
            showError();
        } else {
            episodeListView.setVisibility(View.VISIBLE);
            // Any error or no-network view left from an earlier failed attempt is hidden once data
            // arrives.
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
            }

            if (noNetView != null) {
                noNetView.setVisibility(View.GONE);
            }
            // Creates a new adapter if none is attached, so the cast below always finds an
            // EpisodeIntroAdapter.
            if (episodeListView.getAdapter() == null) {
                EpisodeIntroAdapter adapter = new EpisodeIntroAdapter(this, context);
                episodeListView.setAdapter(adapter);
            }
            ((EpisodeIntroAdapter) episodeListView.getAdapter()).setEntries(group.getItems());
        }
    }

    @Override
    protected void onLoadError(String msg) {
        showError();
    }

    @Override
    protected void getData() {
        if (detailInfo != null) {
            // Concatenation with an empty string turns the vid into the string parameter the
            // request expects.
            StringPair param = new StringPair("" + detailInfo.getVid());
            /* 输入id为剧集的id，输出为剧集简介group */
            ChannelGroup data = DataService.get(context)
                    .getDetailEpisodeIntro(param);
            // The message code is chosen by the result: a null group posts code 18 and a non-null
            // group posts code 17, and the group goes with the message in both cases.
            if (data == null) {
                handler.sendMessage(handler.obtainMessage(18, data));
            } else {
                handler.sendMessage(handler.obtainMessage(17, data));
            }
        }
    }

}
