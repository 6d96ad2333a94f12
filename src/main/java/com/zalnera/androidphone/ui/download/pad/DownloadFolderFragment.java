/*
 * Shows the items of one download folder, chosen by the channelId argument, in a four-column grid
 * with bulk start and pause buttons and a storage bar. newInstance packs channelId and titleName
 * into the arguments, and initViews reads them back. initViews builds the grid and creates a
 * DownloadFolderAdapter only when channelId is non-empty, wiring it to listener objects that hold
 * this fragment and write its package-private view fields. onResume reloads the adapter and then
 * shows either the grid or the empty view.
 */
package com.zalnera.androidphone.ui.download.pad;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.EmptyView;
import com.zalnera.androidphone.layout.MeTitleBar;
import com.zalnera.androidphone.layout.StorageSizeView;
import com.zalnera.androidphone.ui.usercenter.BaseUserCenterFragment;

/**
 * 下载中已完成合集视频界面
 *
 */
public class DownloadFolderFragment extends BaseUserCenterFragment implements View.OnClickListener{

    private View progressView;
    /**
     * Package-private so the listener classes in this package can read and update these views
     * directly; adapter stays null when channelId is empty.
     */
    RecyclerView recyclerView;
    DownloadFolderAdapter adapter;
    MeTitleBar titleBar;
    View allPauseStartLayout;
    TextView pauseAllText;
    TextView startAllText;
    StorageSizeView storageView;

    public static DownloadFolderFragment newInstance(String channelId, String titleName) {
        Bundle bundle = new Bundle();
        bundle.putString("channelId", channelId);
        bundle.putString("titleName", titleName);
        DownloadFolderFragment fragment = new DownloadFolderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews() {
        titleBar = (MeTitleBar) rootView.findViewById(R.id.titlebar);
        titleBar.getBack().setOnClickListener(new BackClickListener(this));
        titleBar.setBackVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleBar.getTitle().getLayoutParams();
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // The title is pinned to the left with a 40 dp margin and ends at the delete button, on
        // one line with an ellipsis, so a long folder name cannot run under the title-bar actions.
        lp.leftMargin = DisplayUtil.dip2px(context, 40);
        lp.addRule(RelativeLayout.LEFT_OF,titleBar.getDelete().getId());
        titleBar.getTitle().setSingleLine(true);
        titleBar.getTitle().setEllipsize(TextUtils.TruncateAt.END);
        String titleName = getArguments().getString("titleName");
        if (!TextUtils.isEmpty(titleName)) {
            titleBar.setTitleText(titleName);
        }
        titleBar.setOperationListener(new FolderOperationListener(this));
        progressView = rootView.findViewById(R.id.progress);
        allPauseStartLayout = rootView.findViewById(R.id.rl_all_pause_start);
        pauseAllText = (TextView) rootView.findViewById(R.id.tv_download_all_pause);
        pauseAllText.setOnClickListener(this);
        startAllText = (TextView) rootView.findViewById(R.id.tv_download_all_start);
        startAllText.setOnClickListener(this);

        // 计算RecyclerView的宽度
        int recyclerViewWidth = (int)((DisplayUtil.screenWidthPx(context) - DisplayUtil.dip2px(context, 1.0)) * 3.6 / 4.6);

        // 计算每一列宽度
        int marginLeft = DisplayUtil.dip2px(context, 40);
        int marginRight = DisplayUtil.dip2px(context, 15);
        int verticalSpacing = DisplayUtil.dip2px(context, 30);
        int lastVerticalSpacing = DisplayUtil.dip2px(context, 18);
        // The grid width is 3.6/4.6 of the screen minus 1 dp, and four columns share it after the
        // left margin and three 15 dp gaps. For example, on a 2048 px screen where dip2px gives 2,
        // 80 and 30 px: 2046 * 3.6 / 4.6 = 1601, then (1601 - 80 - 90) / 4 = 357 px per column.
        int columnWidth = (recyclerViewWidth - marginLeft - marginRight * (4 - 1)) / 4;

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rcv_download_folder);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(layoutManager);
        // marginRight feeds both this decoration and the column-width sum above, and the column
        // count 4 appears in both places as well as in GridLayoutListener's row step.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, marginRight, verticalSpacing, lastVerticalSpacing));
        String channelId = getArguments().getString("channelId");
        if (!TextUtils.isEmpty(channelId)) {
            adapter = new DownloadFolderAdapter(context, columnWidth, channelId, progressView);
            adapter.setSelectionListener(new FolderSelectionListener(this));
            adapter.setTasksChangedListener(new LoadStateListener(this));
            adapter.setStatusListener(new ButtonStateListener(this));
        }
        // adapter may be null here; the layout listener registered next then sees an item count of
        // 0, equal to its starting lastCount, so it never resizes the grid. It receives
        // lastVerticalSpacing as topSpacing and verticalSpacing as bottomSpacing.
        recyclerView.setAdapter(adapter);
        // 计算recyclerView高度
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new GridLayoutListener(this, layoutManager, lastVerticalSpacing, verticalSpacing));
        storageView = (StorageSizeView) rootView.findViewById(R.id.storage);
    }

    @Override
    public int getLayoutId() {
        return R.layout.download_folder_frag;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_download_all_start:
                adapter.resumeAll();
                break;
            case R.id.tv_download_all_pause:
                adapter.pauseAll();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no adapter (empty channelId), the grid and bulk bar are hidden and the empty view
        // shows the download-empty image and text instead.
        if (adapter != null) {
            rootView.findViewById(R.id.empty).setVisibility(View.GONE);
            // Items are reloaded before the count check so that the title state and button
            // visibility reflect the current tasks.
            adapter.reloadItems();
            if (adapter.getItemCount() > 1) {
                titleBar.setState(2);
                pauseAllText.setVisibility(View.VISIBLE);
                startAllText.setVisibility(View.VISIBLE);
            } else {
                titleBar.setState(1);
                pauseAllText.setVisibility(View.GONE);
                startAllText.setVisibility(View.GONE);
            }
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            allPauseStartLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            EmptyView emptyView = (EmptyView) rootView.findViewById(R.id.empty);
            emptyView.setImageRes(R.drawable.no_data_download);
            emptyView.setTitles(context.getText(R.string.download_empty_tips), "");
            emptyView.setVisibility(View.VISIBLE);
        }
        // The storage bar refreshes on every resume, whether or not an adapter exists.
        storageView.refresh();
    }
}
