/*
 * A 60dp list row that shows up and down vote icons, their counts and a two-section progress bar
 * for a short-drama item, and sends a vote when one icon is tapped. Construction inflates the
 * layout and, if the Context is a ComponentHost, fetches a ChannelDetailSubDataProvider.
 * onIndexChanged pulls the current ShortDramaSupportModel from that provider and redraws icons,
 * counts and bar from it. onClick changes that same model in place, updates the views and calls
 * VoteLoader. Taps do nothing until onIndexChanged has supplied a model, and are accepted only
 * while its voteType is 0.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.MultiSectionProgress;
import com.zalnera.androidphone.ui.abstract_detail.ComponentHost;
import com.zalnera.androidphone.ui.detail.ChannelDetailSubDataProvider;
import com.zalnera.androidphone.ui.detail.layout.IndexChangedListener;
import com.zalnera.androidphone.ui.detail.model.data.ShortDramaSupportModel;
import com.zalnera.androidphone.ui.detail.support.VoteLoader;
import com.zalnera.androidphone.utils.AppUtils;

public class ChannelDetailSupportView extends RelativeLayout implements View.OnClickListener, IndexChangedListener {

    /**
     * Stays null when the Context is not a ComponentHost; supportModel is then never set and the
     * row is never filled.
     */
    private ChannelDetailSubDataProvider detailViewModel;

    private ImageView supportIcon;
    private ImageView unSupportIcon;
    private MultiSectionProgress supportProgress;
    private TextView supportNum;
    private TextView unSupportNum;

    /**
     * Shared with the provider rather than rebuilt: clicks write voteType and the counts straight
     * into it. voteType 1 marks an up vote, 2 a down vote and 0 no vote.
     */
    private ShortDramaSupportModel supportModel;

    public ChannelDetailSupportView(Context context) {
        super(context);
        init();
    }

    public ChannelDetailSupportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChannelDetailSupportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors end here, so the child views and click listeners exist before any
     * onIndexChanged or onClick call.
     */
    private void init() {
        setupViews();
        initDetailViewModel();
    }

    // op: 1 = vote up, 2 = vote down
    private void sendVote(long vid, int op) {
        // Any op other than 1 or 2 sends nothing.
        if (op == 2) {
            VoteLoader.voteDown(getContext(), vid);
        } else if (op == 1) {
            VoteLoader.voteUp(getContext(), vid);
        }
    }

    private void setupViews() {
        // AbsListView params let the row be added directly as a list child with a fixed 60dp
        // height.
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dp_60)));
        inflate(getContext(), R.layout.channel_detail_item_support_view, this);
        supportIcon = (ImageView) findViewById(R.id.support_icon);
        unSupportIcon = (ImageView) findViewById(R.id.un_support_icon);
        supportProgress = (MultiSectionProgress) findViewById(R.id.support_progress);
        supportNum = (TextView) findViewById(R.id.support_num);
        unSupportNum = (TextView) findViewById(R.id.un_support_num);

        supportProgress.setColorRes(R.color.category_tv_live_text_bg, R.color.category_tv_live_text_bg2);
        supportProgress.setGravity(1, 0);

        supportIcon.setOnClickListener(this);
        unSupportIcon.setOnClickListener((this));
        supportProgress.setCornerRadius(getResources().getDimensionPixelSize(R.dimen.dp_5));
    }

    private void initDetailViewModel() {
        if (getContext() instanceof ComponentHost) {
            detailViewModel = ((ComponentHost) getContext()).getComponent(ChannelDetailSubDataProvider.class);
        }
    }

    private void refreshProgress(){
        // Counts are narrowed to int; the down count is the first section and the up count the
        // second, the same order onIndexChanged uses. Only this path calls rebuildBuffer after
        // setting sections.
        supportProgress.setSectionProgress((int)supportModel.caiNum, (int)supportModel.dingNum);
        supportProgress.rebuildBuffer();
    }

    @Override
    public void onIndexChanged(int index) {
        // Without a provider, any model set earlier is kept.
        if (detailViewModel != null) {
            supportModel = detailViewModel.getShortDramaModel();
        }

        if (supportModel != null) {
            // Both icons are reset to their unselected images first, so an earlier highlight does
            // not survive a later call for a model with a different voteType.
            supportIcon.setImageResource(R.drawable.support);
            unSupportIcon.setImageResource(R.drawable.not_support);
            if (supportModel.voteType == 1) {
                supportIcon.setImageResource(R.drawable.support_click);
                // A recorded vote with a zero or negative count is raised to 1, so the voted side
                // always shows a label and a bar section; for example voteType 1 with dingNum 0
                // shows "1" beside the up icon.
                if (supportModel.dingNum <= 0) {
                    supportModel.dingNum = 1;
                }
            } else if (supportModel.voteType == 2) {
                unSupportIcon.setImageResource(R.drawable.not_support_click);
                if (supportModel.caiNum <= 0) {
                    supportModel.caiNum = 1;
                }
            }

            supportProgress.setSectionProgress((int)supportModel.caiNum, (int) supportModel.dingNum);

            // A count of 0 or less hides its label instead of showing zero.
            if (supportModel.dingNum > 0) {
                supportNum.setText(AppUtils.formatCount(supportModel.dingNum, 1));
                supportNum.setVisibility(View.VISIBLE);
            } else {
                supportNum.setVisibility(View.GONE);
            }
            if (supportModel.caiNum > 0) {
                unSupportNum.setText(AppUtils.formatCount(supportModel.caiNum, 1));
                unSupportNum.setVisibility(View.VISIBLE);
            } else {
                unSupportNum.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.support_icon:{
                    // Allows one vote per model: once voteType becomes 1 or 2, both icons ignore
                    // further taps.
                    if (supportModel != null && supportModel.voteType == 0) {
                        // When offline, only a toast is shown and the model is left at voteType 0,
                        // so the user can tap again later.
                        if (NetworkUtils.isNetworkAvailable(getContext())) {
                            // Optimistic update: the model, icon, label and bar change before
                            // VoteLoader is called, and the request's outcome is not checked here.
                            // For example dingNum 41 becomes 42 and the label shows the formatted
                            // 42.
                            supportModel.voteType = 1;
                            supportModel.dingNum = supportModel.dingNum + 1;
                            supportIcon.setImageResource(R.drawable.support_click);
                            supportNum.setText(AppUtils.formatCount(supportModel.dingNum, 1));
                            supportNum.setVisibility(View.VISIBLE);

                            refreshProgress();
                            sendVote(supportModel.vid, 1);
                        } else {
                            ChannelDetailToastUtil.showCustomToast(getContext(), getResources().getString(R.string.network_error), Toast.LENGTH_SHORT, true);
                        }
                    }
                    break;
                }
                case R.id.un_support_icon:{
                    // Mirrors the up-vote case, raising caiNum and sending op 2.
                    if (supportModel != null && supportModel.voteType == 0) {
                        if (NetworkUtils.isNetworkAvailable(getContext())) {
                            supportModel.voteType = 2;
                            supportModel.caiNum = supportModel.caiNum + 1;
                            unSupportIcon.setImageResource(R.drawable.not_support_click);
                            unSupportNum.setText(AppUtils.formatCount(supportModel.caiNum, 1));
                            unSupportNum.setVisibility(View.VISIBLE);

                            refreshProgress();
                            sendVote(supportModel.vid, 2);
                        } else {
                            ChannelDetailToastUtil.showCustomToast(getContext(), getResources().getString(R.string.network_error), Toast.LENGTH_SHORT, true);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }
}
