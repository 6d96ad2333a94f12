/*
 * Hosts two tabs under one title bar: tabIndex 0 lists download tasks from DownloadAdapter in a
 * five-column grid with bulk start and pause buttons, and tabIndex 1 lists local videos from
 * MediaStore in a four-column grid through a CursorLoader. Tab clicks set tabIndex and call
 * updateView, which either reloads the download adapter at once or starts loader 0, whose result
 * reaches showCursor through onLoadFinished. The local query leaves out files already recorded in
 * the download database, as built by getExcludedPaths. A back-stack listener registered in
 * onCreate is removed in onDestroy.
 */
package com.zalnera.androidphone.ui.download.pad;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.database.DownloadDatabaseHelper;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.EmptyView;
import com.zalnera.androidphone.layout.MeTitleBar;
import com.zalnera.androidphone.layout.StorageSizeView;
import com.zalnera.androidphone.ui.usercenter.BaseUserCenterFragment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 首次进入下载界面Fragment
 *
 */
public class DownloadFragment extends BaseUserCenterFragment implements LoaderManager.LoaderCallbacks,View.OnClickListener {

    MeTitleBar titleBar;
    /**
     * Cleared in onPause and set again when isBackIntercepted pops an entry.
     */
    boolean visible = true;
    FragmentManager fragmentManager;
    private FragmentManager.OnBackStackChangedListener backStackListener;
    private View progressView;
    private RecyclerView localRecyclerView;
    LocalVideoAdapter localAdapter;
    private TextView downloadTabText;
    private TextView localTabText;
    RecyclerView recyclerView;
    View allPauseStartLayout;
    TextView pauseAllText;
    TextView startAllText;
    StorageSizeView storageView;
    EmptyView emptyView;
    /**
     * 0 selects the download tab and 1 the local tab; the field starts at 0, so the download tab
     * is shown first.
     */
    int tabIndex;
    DownloadAdapter downloadAdapter;

    public static DownloadFragment newInstance() {
        return new DownloadFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getFragmentManager();
        // The listener instance is kept in a field so that onDestroy can remove the same object
        // from the same manager.
        backStackListener = new DownloadBackStackListener(this);
        fragmentManager.addOnBackStackChangedListener(backStackListener);
    }

    @Override
    public void onDestroy() {
        if (fragmentManager != null && backStackListener != null) {
            fragmentManager.removeOnBackStackChangedListener(backStackListener);
            backStackListener = null;
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.download_frag;
    }

    @Override
    public void initViews() {
        titleBar = (MeTitleBar) rootView.findViewById(R.id.titlebar);
        titleBar.setBackVisibility(View.GONE);
        // 设置中间控件
        LayoutInflater inflater = LayoutInflater.from(context);
        View tabView = inflater.inflate(R.layout.download_titlebar_tabview, titleBar, false);
        downloadTabText = (TextView) tabView.findViewById(R.id.tv_download);
        downloadTabText.setOnClickListener(this);
        localTabText = (TextView) tabView.findViewById(R.id.tv_local);
        localTabText.setOnClickListener(this);
        // The tab view is inflated with titleBar as its parent but not attached, so it gets
        // RelativeLayout params that can take CENTER_IN_PARENT before addView.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tabView.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleBar.addView(tabView);

        titleBar.setOperationListener(new DownloadTitleBarListener(this));
        progressView = rootView.findViewById(R.id.progress);
        emptyView = (EmptyView) rootView.findViewById(R.id.empty);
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
        // Five download columns share the same 3.6/4.6 width after the 40 dp left margin and four
        // 15 dp gaps. With the 2048 px example above (dip2px giving 80 and 30 px), (1601 - 80 -
        // 120) / 5 = 280 px per column.
        int columnWidth = (recyclerViewWidth - marginLeft - marginRight * (5 - 1)) / 5;

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rcv_download);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 5);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(5, marginRight, verticalSpacing, lastVerticalSpacing));
        // The adapter gets this fragment's manager and the callback from getCallback, and it
        // reports selection, deletion and count changes to listener objects that hold this
        // fragment.
        downloadAdapter = new DownloadAdapter(context, columnWidth, fragmentManager, getCallback());
        downloadAdapter.setSelectionListener(new TabZeroSelectionListener(this));
        downloadAdapter.setDeleteListener(new DownloadDataObserver(this));
        downloadAdapter.setCountListener(new DownloadButtonsListener(this));
        recyclerView.setAdapter(downloadAdapter);
        // 计算recyclerView高度
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new GridHeightLayoutListener(this, layoutManager, lastVerticalSpacing, verticalSpacing));

        // 计算每一列宽度
        int localMarginRight = DisplayUtil.dip2px(context, 15);
        int localVerticalSpacing = DisplayUtil.dip2px(context, 30);
        int localLastVerticalSpacing = DisplayUtil.dip2px(context, 18);
        // The local grid uses four columns with the same left margin; in the same example, (1601 -
        // 80 - 90) / 4 = 357 px.
        int localColumnWidth = (recyclerViewWidth - marginLeft - localMarginRight * (4 - 1)) / 4;
        localRecyclerView = (RecyclerView) rootView.findViewById(R.id.rcv_local);
        localRecyclerView.setHasFixedSize(true);
        localRecyclerView.setItemAnimator(null);
        localRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        localRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, localMarginRight, localVerticalSpacing, localLastVerticalSpacing));
        // The local adapter receives its cursor only through showCursor and onLoaderReset.
        localAdapter = new LocalVideoAdapter(context, localColumnWidth);
        localAdapter.setSelectionListener(new LocalTabSelectionListener(this));
        localRecyclerView.setAdapter(localAdapter);
        storageView = (StorageSizeView) rootView.findViewById(R.id.storage);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateView();
    }
    /**
     * Refreshes whichever tab tabIndex selects. The progress view is shown and hidden within this
     * same call, so it covers only the synchronous download reload; local data arrives later
     * through the loader.
     */
    final void updateView() {
        progressView.setVisibility(View.VISIBLE);
        if (tabIndex == 0) {
            rootView.findViewById(R.id.ll_local).setVisibility(View.GONE);
            // 切换到下载tab
            downloadAdapter.reload();
            if (downloadAdapter.getItemCount() == 0) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setImageRes(R.drawable.no_data_download);
                emptyView.setTitles(context.getText(R.string.download_empty_tips), "");
                emptyView.setVisibility(View.VISIBLE);
                titleBar.setState(1);
                allPauseStartLayout.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                titleBar.setState(2);
                allPauseStartLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // The local container and empty view are left as they are until showCursor decides
            // between them.
            recyclerView.setVisibility(View.GONE);
            // initLoader needs an attached fragment. If loader id 0 already exists, LoaderManager
            // reuses it and redelivers its last result instead of creating a new query.
            if (getActivity() != null && isAdded()) {
                getLoaderManager().initLoader(0, null, this);
            }
        }
        storageView.refresh();
        progressView.setVisibility(View.GONE);
    }


    @Override
    public void onPause() {
        super.onPause();
        visible = false;
    }

    /**
     * back 按钮拦截
     */
    @Override
    public boolean isBackIntercepted() {
        boolean intercepted = false;
        // Only this fragment manager's back stack is consumed: when it has entries, one is popped
        // and true is returned; when it is empty, the method returns false.
        if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
            LogUtils.debug("fragmentstack num = " + fragmentManager.getBackStackEntryCount());
            fragmentManager.popBackStack();
            intercepted = true;
            visible = true;
        }
        return intercepted;
    }

    /**
     * The cursor is always handed to the local adapter, but the views change only while the local
     * tab is selected, so a load that finishes after a switch back to downloads leaves that tab
     * alone. Each delivery on the local tab also turns edit mode off.
     */
    public void showCursor(Loader<Cursor> loader, Cursor data) {
        localAdapter.setCursor(data);
        if (tabIndex == 1) {
            localAdapter.setEditMode(false);
            if (localAdapter.getItemCount() == 0) {
                rootView.findViewById(R.id.ll_local).setVisibility(View.GONE);
                emptyView.setImageRes(R.drawable.no_data_download_local);
                emptyView.setTitles(context.getText(R.string.download_local_empty), "");
                emptyView.setVisibility(View.VISIBLE);
                titleBar.setState(1);
            } else {
                emptyView.setVisibility(View.GONE);
                rootView.findViewById(R.id.ll_local).setVisibility(View.VISIBLE);
                titleBar.setState(2);
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Selects videos lasting at least 6000 ms whose DATA path is not in the download database
        // and contains neither DirectoryManager.VAST_AD_DIR nor OLD_VAST_AD_DIR, sorted by
        // descending _ID.
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String excludedPaths = getExcludedPaths();
        String condition = "";
        condition += " AND " + MediaStore.Video.Media.DATA + " NOT LIKE '%" + DirectoryManager.VAST_AD_DIR + "%'";
        condition += " AND " + MediaStore.Video.Media.DATA + " NOT LIKE '%" + DirectoryManager.OLD_VAST_AD_DIR + "%'";
        // condition already begins with " AND ", so it is appended straight after the duration
        // clause. With excluded paths 'a', 'b' the selection reads "duration >= 6000 AND _data NOT
        // IN ('a', 'b') AND _data NOT LIKE … AND _data NOT LIKE …"; a null or empty list drops
        // only the NOT IN part.
        String selection = ""
                + MediaStore.Video.Media.DURATION + " >= 6000 " //6秒
                + (!TextUtils.isEmpty(excludedPaths) ? " AND " + MediaStore.Video.Media.DATA + " NOT IN (" + excludedPaths + ")" + condition : condition);
        return new CursorLoader(context, uri, null, selection, null, MediaStore.Video.Media._ID + " desc");
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        showCursor(loader, (Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // The cursor is cleared before the loader closes it, so the adapter does not read a closed
        // cursor.
        localAdapter.setCursor(null);
    }

    /**
     * Returns the DATA paths from the download database as a comma-separated list of quoted SQL
     * literals for a NOT IN clause. It returns null when the query gives no cursor, or throws
     * SQLiteException before the list exists; an empty table gives "". onCreateLoader leaves out
     * the clause in both cases.
     */
    private String getExcludedPaths(){
        Cursor cursor = null;
        List<String> paths = null;
        try{
            cursor = DownloadDatabaseHelper.getInstance(context).query(null, null, null, null);
            String ignore = "";
            if(cursor != null){
                paths = new ArrayList<String>(cursor.getCount());
                int dataIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                cursor.moveToFirst();

                while(!cursor.isAfterLast()){
                    ignore = cursor.getString(dataIndex);
                    if(!TextUtils.isEmpty(ignore)){
                        File f = new File(ignore);
                        // Both the absolute and the canonical form are added, so a MediaStore row
                        // that stores either spelling of the file is excluded. If the canonical
                        // lookup fails, the error is logged and only the absolute form is kept.
                        paths.add(f.getAbsolutePath());
                        try{
                            paths.add(f.getCanonicalPath());
                        }catch (IOException e){
                            LogUtils.warn(e.toString());
                        }catch (SecurityException e){
                            LogUtils.warn(e.toString());
                        }
                    }
                    cursor.moveToNext();
                }
            }
        }catch (SQLiteException e) {
            LogUtils.warn(e.toString());
        }finally{
            if(cursor != null){
                cursor.close();
            }
        }
        String result = null;
        if(paths != null){
            StringBuilder builder = new StringBuilder();
            for(String p : paths){
                if(!TextUtils.isEmpty(p)){
                    // Single quotes are doubled so each path stays one SQL literal: /sd/it's.mp4
                    // becomes '/sd/it''s.mp4'. Every entry after the first is prefixed with ", ".
                    p = p.replaceAll("'", "''");

                    builder.append(String.format(builder.length() > 0 ? ", '%s'" : "'%s'", p));
                }
            }
            result = builder.toString();
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        // The tab cases restyle both labels: the selected one gets white text on the tab
        // background, and the other gets the unselected color with no background. Then they set
        // tabIndex and call updateView.
        switch (v.getId()) {
            case R.id.tv_download_all_start:
                downloadAdapter.resumeAll();
                break;
            case R.id.tv_download_all_pause:
                downloadAdapter.pauseAll();
                break;
            case R.id.tv_download:
                downloadTabText.setTextColor(context.getResources().getColor(R.color.white));
                downloadTabText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.download_titlebar_tabview_select_text_bg));
                localTabText.setTextColor(context.getResources().getColor(R.color.download_titlebar_tabview_unselect_text));
                localTabText.setBackgroundDrawable(null);
                tabIndex = 0;
                updateView();
                break;
            case R.id.tv_local:
                localTabText.setTextColor(context.getResources().getColor(R.color.white));
                localTabText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.download_titlebar_tabview_select_text_bg));
                downloadTabText.setTextColor(context.getResources().getColor(R.color.download_titlebar_tabview_unselect_text));
                downloadTabText.setBackgroundDrawable(null);
                // The local branch of updateView never touches the bulk bar, so it is hidden here;
                // the download branch sets it from the task count.
                allPauseStartLayout.setVisibility(View.GONE);
                tabIndex = 1;
                updateView();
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
}
