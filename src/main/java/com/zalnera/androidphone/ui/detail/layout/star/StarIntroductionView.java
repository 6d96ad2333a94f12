/*
 * Shows a star's profile and works in a secondary detail panel. loadStarWorks resets the panel and
 * starts a load through the inherited loadData, and getData queues a StarInfoFetchTask on the
 * ThreadPool. The outcome arrives in the overridden onDataLoaded, onLoadError or onNoNetwork. On
 * success, a fresh StarIntroHeaderView goes into either a StarWorksView with TV, movie and show
 * groups or a SeiyuuPlayView with a cartoon group, depending on the stored subtype.
 */
package com.zalnera.androidphone.ui.detail.layout.star;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.StarDetailInfo;
import com.zalnera.android.data.model.StarDetailInfo$StarChannel;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.abstract_detail.ComponentHost;
import com.zalnera.androidphone.ui.abstract_detail.DetailDialogHelper;
import com.zalnera.androidphone.ui.detail.dialog.ChannelSecondaryBaseView;
import com.zalnera.androidphone.ui.detail.model.data.StarPlayInfo;

import java.util.ArrayList;

public class StarIntroductionView extends ChannelSecondaryBaseView<StarDetailInfo> {

    private LinearLayout loadingView;
    private ViewStub errorStub;
    private ViewStub noNetStub;

    private LinearLayout container;

    private View errorView;
    private View noNetView;
    private StarWorksView worksView;
    private SeiyuuPlayView seiyuuPlayView;

    DetailDialogHelper playHandler;

    /**
     * Subtype of the current request, 1 or 2 once loadStarWorks has accepted a call; it picks the
     * layout in onDataLoaded.
     */
    private int type;
    /**
     * Paired with type to detect a repeated request; it starts empty.
     */
    String currentId = "";

    private int retryCount = 0;

    public StarIntroductionView(Context context) {
        this(context, null);
    }

    public StarIntroductionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
        initPlayHandler();
    }

    private void initViews() {

        inflate(context, R.layout.channel_detail_star_introduction_layout, this);
        container = (LinearLayout) findViewById(R.id.container);
        loadingView = (LinearLayout) findViewById(R.id.detail_loading);
        errorStub = (ViewStub) findViewById(R.id.content_error);
        noNetStub = (ViewStub) findViewById(R.id.content_no_net);
    }

    private void initPlayHandler() {
        if (getContext() instanceof ComponentHost) {
            playHandler = ((ComponentHost) getContext()).getComponent(DetailDialogHelper.class);
        }
    }

    private void showError() {
        loadingView.setVisibility(View.GONE);

        // A ViewStub can be inflated only once, so the inflated view is kept and reused on later
        // errors instead of calling inflate again.
        if (errorView == null) {
            errorView = errorStub.inflate();
        }
        errorView.setVisibility(View.VISIBLE);
        errorView.setOnClickListener(new StarIntroToggleClickListener(this));
        ((TextView) errorView.findViewById(R.id.text)).setText(R.string.detail_load_star_null);
    }

    private void showNoNet() {
        loadingView.setVisibility(View.GONE);

        if (noNetView == null) {
            noNetView = noNetStub.inflate();
        }
        noNetView.setVisibility(View.VISIBLE);
        noNetView.setOnClickListener(new StarIntroReloadClickListener(this));
        ((TextView) noNetView.findViewById(R.id.text)).setText(R.string.detail_no_net_error);
    }

    @Override
    protected void onNoNetwork() {
        showNoNet();
    }

    @Override
    protected void onDataLoaded(StarDetailInfo data) {
        // A null result is shown as a load error.
        if (data == null) {
            showError();
        } else {
            loadingView.setVisibility(View.GONE);
            if (errorView != null)
                errorView.setVisibility(View.GONE);
            if (noNetView != null)
                noNetView.setVisibility(View.GONE);

            // A new header is built for every successful load, since loadStarWorks removed the
            // previous works view along with its header.
            StarIntroHeaderView header = new StarIntroHeaderView(context);

            View close = header.findViewById(R.id.start_intro_close_img);
            close.setOnClickListener(new StarIntroMoreClickListener(this));

            ArrayList<StarPlayInfo> starPlayInfos = new ArrayList<>();
            // Subtype 1 builds up to three groups in the order TV (type 3), movies (type 1) and
            // shows (type 2); a group is added only when its list is non-empty, and the TV group
            // only when some channel survives the vt filter.
            if (type == 1) {

                if (data.getTvListCount() > 0) {

                    StarPlayInfo playInfo = new StarPlayInfo();
                    playInfo.setType(3);
                    for (StarDetailInfo$StarChannel c : data.getTvList()) {
                        // only channels with vt 21 or 22 are listed
                        if ("21".equals(c.vt) || "22".equals(c.vt)) {
                            playInfo.getChannelList().add(c);
                        }
                    }
                    if (!playInfo.getChannelList().isEmpty()) {
                        starPlayInfos.add(playInfo);
                    }
                }

                if (data.getMovieListCount() > 0) {
                    StarPlayInfo playInfo = new StarPlayInfo();
                    playInfo.setType(1);
                    // Movie and show lists are passed whole, without the vt filter.
                    playInfo.setChannelList(data.getMovieList());
                    starPlayInfos.add(playInfo);
                }

                if (data.getShowListCount() > 0) {
                    StarPlayInfo playInfo = new StarPlayInfo();
                    playInfo.setType(2);
                    playInfo.setChannelList(data.getShowList());
                    starPlayInfos.add(playInfo);
                }

                // The header gets its data before the works view adds it as the list header.
                header.setData(data);
                worksView = new StarWorksView(context, header);
                worksView.setData(starPlayInfos);

                container.addView(worksView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            } else {
                // Any other subtype, which loadStarWorks limits to 2, shows the cartoon list as a
                // single group of type 4.
                header.setData(data);
                seiyuuPlayView = new SeiyuuPlayView(context, header);
                StarPlayInfo playInfo = new StarPlayInfo();
                if (data.getCartoonListCount() > 0) {
                    playInfo.setType(4);
                    for (StarDetailInfo$StarChannel c : data.getCartoonList()) {
                        // only channels with vt 21 or 22 are listed
                        if ("21".equals(c.vt) || "22".equals(c.vt)) {
                            playInfo.getChannelList().add(c);
                        }
                    }

                    // When no cartoon channel passes the filter, setData is skipped, so the seiyuu
                    // view is still added but its playInfo stays unset.
                    if (playInfo.getChannelList() != null && !playInfo.getChannelList().isEmpty()) {
                        seiyuuPlayView.setData(playInfo);
                    }


                }
                container.addView(seiyuuPlayView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            }
        }
    }

    @Override
    protected void onLoadError(String jsonData) {
        showError();
    }

    /**
     * Accepts only a non-null id with subtype 1 or 2. A call that repeats the current id and
     * subtype does nothing, even after a failed load; e.g. after ("42", 1), another ("42", 1) is
     * skipped while ("42", 2) reloads.
     */
    public void loadStarWorks(String id, int subType) {
        if (id == null || (subType != 2 && subType != 1))
            return;
        if (type != subType || !currentId.equals(id)) {
            // type and currentId are updated before the load starts, so they record the request,
            // not a successful result.
            type = subType;
            currentId = id;

            // The previous content and any error or no-net view are cleared, so only the loading
            // indicator shows while fetching.
            loadingView.setVisibility(View.VISIBLE);
            if (worksView != null) {
                container.removeView(worksView);
            }
            if (seiyuuPlayView != null) {
                container.removeView(seiyuuPlayView);
            }
            if (noNetView != null) {
                noNetView.setVisibility(View.GONE);
            }
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
            }
            // Without a network, no fetch is attempted and the no-net view shows directly.
            if (NetworkUtils.isNetworkAvailable(context)) {
                loadData();
            } else {
                showNoNet();
            }
        }
    }

    @Override
    protected void getData() {
        // Runs the fetch on the ThreadPool; the task receives this view.
        ThreadPool.add(new StarInfoFetchTask(this));
    }

}
