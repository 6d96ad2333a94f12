/*
 * Shows the must-install app list as a fragment. On the first view creation it inflates the
 * layout, starts a background load on ThreadPool (or posts NO_NETWORK to its handler when offline)
 * and registers a receiver for download and package broadcasts. The shared result object is the
 * only data the adapter reads. The adapter renders rows grouped under navigation titles and binds
 * each row's download button from DownloadStatistics. onCreate must run before the view is built,
 * because the adapter takes its inflater from the context stored there.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.AppMustRecommandResult;
import com.zalnera.android.data.model.AppStoreUpdate;
import com.zalnera.android.download.app.DownloadStatistics;
import com.zalnera.android.download.app.DownloadTaskBuilder;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.discover.AppMarketActivity;
import com.zalnera.androidphone.utils.AppUtils;

/**
 * 应用必装的Fragment
 */

public class AppMustListFragment extends Fragment {

    View loadingView;

    /**
     * Loaded data. The adapter reads its list for count, items and section titles, and its
     * position value is sent with every click report.
     */
    public AppMustRecommandResult result = new AppMustRecommandResult();

    private ListView listView;

    /**
     * Attaches the adapter when the list has none, otherwise redraws it from the current result.
     * initView already attaches it, so later calls normally take the redraw branch.
     */
    @SuppressWarnings("deprecation")
    final void refresh() {
        if (listView.getAdapter() != null) {
            adapter.notifyDataSetChanged();
        } else {
            listView.setAdapter(adapter);
        }
    }

    AppMustListAdapter adapter;

    final Handler handler = new FragmentHandler(this);

    /**
     * 绑定按钮事件
     */
    final void bindDownloadButton(Context context, Button button, AppStoreUpdate item, int position) {
        // With a stored record whose mControl is 3, the label reads open when the recorded package
        // is installed and install otherwise. No record, or any other mControl, reads download. A
        // new listener is set on every bind, so a recycled row never acts on an earlier item.
        DownloadInfo info = DownloadStatistics.getDownloadInfo(context, item.getSid());
        button
                .setText((info != null && info.mControl == 3) ? (!TextUtils.isEmpty(info.appPackage) && DownloadStatistics
                        .isAppInstalled(context, info.appPackage)) ? R.string.download_open
                        : R.string.download_install
                        : R.string.detail_download);
        button.setOnClickListener(new DownloadClickListener(this, info, context, item, position));
    }


    /**
     * 处理APP点击事件：统计、下载
     */
    final void handleAppClick(Context context, AppStoreUpdate item) {
        // Starts the download with a callback tied to the adapter. The click is then reported
        // twice, as a statistics event and as a click-count request, both keyed by the result's
        // position and the app sid.
        DownloadStatistics.startDownload(context, new DownloadTaskBuilder().setAppStoreUpdate(item)
                .setListener(new DownloadAdapterCallback(adapter)));
        DownloadStatistics.sendStatistics(context, "click",
                result.getPosition(), item.getSid());
        DataService.appRecomDataSendBip(DataService.getAppClickCountUrl(context,
                DataService.getReleaseChannel(), "aphone", result.getPosition(), item.getSid()));

        // Only an AppMarketActivity host is told the app name; any other host gets no call.
        if (this.context instanceof AppMarketActivity) {
            ((AppMarketActivity) this.context).onAppClicked(item.getName());
        }
    }

    /**
     * Set from getActivity in onCreate. initView, the adapter constructor and the download calls
     * all read it, so they depend on onCreate having run first.
     */
    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root is built once and reused when the view is recreated, so loading and receiver
        // registration happen once per fragment instance.
        if (rootView == null) {
            initView(inflater);
        }

        // A reused root may still sit in its previous container. Android refuses to add a view
        // that already has a parent, so it is detached first.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        return rootView;
    }


    private View rootView;

    private void initView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.app_recommend_layout, null);
        loadingView = rootView.findViewById(R.id.app_store_progressbar_loading);
        listView = (ListView) rootView.findViewById(R.id.app_list);
        // Created here rather than at field initialisation because its constructor needs the
        // context that onCreate sets.
        adapter = new AppMustListAdapter(this);
        listView.setAdapter(adapter);

        if (AppUtils.getInstance().isNetworkConnected(context)) {
            startLoad();
        } else {
            // With no network, NO_NETWORK goes to the handler instead of starting a load.
            Message msg = new Message();
            msg.what = FragmentHandler.NO_NETWORK;
            handler.sendMessage(msg);
        }

        // Listens for the download notification action plus package added and removed, with the
        // package data scheme. An IllegalArgumentException is only logged, and the fragment then
        // gets no updates.
        try {
            IntentFilter intentFilter = new IntentFilter("android.intent.action.DOWNLOAD_NOTIFY_PPTV");
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            intentFilter.addDataScheme("package");
            context.registerReceiver(receiver, intentFilter);
        } catch (IllegalArgumentException e) {
            LogUtils.error("e.getMessage:" + e.getMessage());
        }
    }

    private void startLoad() {
        loadingView.setVisibility(View.VISIBLE);
        // An earlier task is only flagged as cancelled, not removed from the pool; the new task
        // becomes the one kept in loadTask.
        if (loadTask != null) {
            loadTask.cancelled = true;
        }
        loadTask = null;
        loadTask = new FragmentLoadTask(this);
        ThreadPool.add(loadTask);
    }

    private FragmentLoadTask loadTask;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Flags any running load as cancelled. unregisterReceiver throws IllegalArgumentException
        // when registration never succeeded; that exception is caught and logged.
        if (loadTask != null) {
            loadTask.cancelled = true;
            loadTask = null;
        }
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            LogUtils.error("e.getMessage:" + e.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Button labels are read from DownloadStatistics at bind time, so a redraw on resume shows
        // downloads or installs made elsewhere. adapter stays null if the view was never created.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
    }


    private final BroadcastReceiver receiver = new FragmentReceiver(this);

    AppMustRecommandResult extraResult = new AppMustRecommandResult();


    /**
     * Adapter over fragment.result.list: count and items come straight from that list, and the
     * position serves as the id.
     */
    public class AppMustListAdapter extends BaseAdapter {
        final AppMustListFragment fragment;
        private LayoutInflater inflater;

        public AppMustListAdapter(AppMustListFragment fragment) {
            this.fragment = fragment;
            inflater = LayoutInflater.from(fragment.context);
        }


        @Override
        public int getCount() {
            return fragment.result.list.size();
        }

        @Override
        public Object getItem(int position) {
            return fragment.result.list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private String currentNavName = "";

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Views are looked up once per inflated row and stored in its tag; recycled rows reuse
            // that holder.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.app_must_listitem, null);

                holder = new ViewHolder(this);
                holder.name = (TextView) convertView.findViewById(R.id.game_store_listview_name);
                holder.desc = (TextView) convertView.findViewById(R.id.app_desc);
                holder.icon = (AsyncImageView) convertView.findViewById(R.id.game_store_listview_pic);
                holder.size = (TextView) convertView.findViewById(R.id.game_store_listview_size);
                holder.hot = (TextView) convertView.findViewById(R.id.game_store_listview_hot);
                holder.downloadButton = (Button) convertView.findViewById(R.id.game_store_down_btn);
                holder.navTitleLayout = convertView.findViewById(R.id.nav_title_layout);
                holder.navTitle = (TextView) convertView.findViewById(R.id.app_nav_title);
                holder.navFirstLine = convertView.findViewById(R.id.nav_first_line);
                holder.markLabel = (TextView) convertView.findViewById(R.id.app_mark);


                AppUtils.postToParent(holder.downloadButton);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Set on every bind, not only on inflation, so a recycled row's click refers to its
            // current holder.
            convertView.setOnClickListener(new ItemClickListener(this, holder));
            convertView.setFocusable(true);

            final AppMustRecommandResult.AppMustRecommandItem item = fragment.result.list.get(position);


            // A section title appears on the first row and wherever navName differs from the row
            // above. Example: navNames A, A, B give titles at positions 0 and 2 and none at 1.
            if (position == 0 || !fragment.result.list.get(position - 1).navName.equals(item.navName)) {
                holder.navTitleLayout.setVisibility(View.VISIBLE);
                holder.navFirstLine.setVisibility(View.GONE);
                holder.navTitle.setText(item.navName);
            } else {
                holder.navTitleLayout.setVisibility(View.GONE);
            }
            currentNavName = item.navName;

            holder.name.setText(item.getName());
            holder.desc.setText(item.getContent());
            holder.icon.setImageUrl(item.getIcon(), R.drawable.cover_bg_loading);

            holder.size.setText(item.getApkSize() + "M");
            holder.icon.setOnClickListener(new ImageClickListener(this, item, position));
            holder.hot.setText(fragment.getString(R.string.app_download_count, item.getDownloadCount()));

            // Mark 3 shows the hot label on orange, 1 the new label on blue, and 2 the recommended
            // label on blue. Any other value hides the label, so a recycled row never keeps an old
            // one.
            if (3 == item.getMark()) {
                holder.markLabel.setVisibility(View.VISIBLE);
                holder.markLabel.setText(R.string.app_hot);
                holder.markLabel.setBackgroundResource(R.drawable.category_mark_orange);
            } else if (1 == item.getMark()) {
                holder.markLabel.setVisibility(View.VISIBLE);
                holder.markLabel.setText(R.string.app_new);
                holder.markLabel.setBackgroundResource(R.drawable.category_mark_blue);
            } else if (2 == item.getMark()) {
                holder.markLabel.setVisibility(View.VISIBLE);
                holder.markLabel.setText(R.string.app_rec);
                holder.markLabel.setBackgroundResource(R.drawable.category_mark_blue);
            } else {
                holder.markLabel.setVisibility(View.GONE);
            }


            // Converts the row into the AppStoreUpdate shape the download calls take: the item id
            // becomes the sid, the download link becomes the link, and the type is app. A fresh
            // object is built on every bind.
            AppStoreUpdate appStoreItem = new AppStoreUpdate();
            appStoreItem.setName(item.getName());
            appStoreItem.setSid(item.getId() + "");
            appStoreItem.setIcon(item.getIcon());
            appStoreItem.setLink(item.getDownload());
            appStoreItem.type = "app";

            fragment.bindDownloadButton(fragment.context, holder.downloadButton, appStoreItem, position);

            return convertView;
        }

    }
}
