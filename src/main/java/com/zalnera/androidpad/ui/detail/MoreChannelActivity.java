/*
 * Lists more channels page by page in a pull-to-refresh list and opens a channel detail screen for
 * a tapped item. loadChannels checks the network and builds one ChannelListRequest on first use.
 * After that it reuses the request, changing only its page number before MoreChannelLoader runs it
 * in the background. The loading flag blocks overlapping loads, and pull and load-more events
 * arrive through MoreChannelRefreshListener.
 */
package com.zalnera.androidpad.ui.detail;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.zalnera.android.data.config.AppSettings;
import com.zalnera.android.data.follow.ChannelFollowItem;
import com.zalnera.android.data.follow.ChannelListRequest;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.DeviceUtil;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.TaskRunner;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidpad.ui.entertainment.columns.MyChannelDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>标题: MoreChannelActivity</p>
 * 更多频道Activity
 */
public class MoreChannelActivity extends BaseActivity implements AdapterView.OnItemClickListener {


    List<ChannelFollowItem> items;
    /**
     * Defaults to 0, and this code does not change it.
     */
    int page;
    PullToRefreshListView listView;
    boolean loading;
    boolean refreshing;
    BaseAdapter adapter;
    private String cid;
    /**
     * Built once and reused, so type, platform, channel and device fields stay fixed for the
     * activity's life.
     */
    ChannelListRequest request;

    Handler handler = new MoreChannelHandler(this);


    final void loadChannels() {
        if (!loading) {
            // When offline, the method returns before loading is set, so a later call can try
            // again.
            if (!NetworkUtil.isNetworkAvailable(this.getApplicationContext())) {
                Toast.makeText(MoreChannelActivity.this, getString(R.string.mychannel_no_network_message), Toast.LENGTH_SHORT).show();
                return;
            }
            MoreChannelActivity.this.findViewById(R.id.nodata).setVisibility(View.GONE);
            loading = true;

            if (request == null) {
                request = new ChannelListRequest();
                request.type = "1";
                request.platform = AppSettings.platform.toString();
                request.channelId = cid;
                // Requests 15 channels per page.
                request.pageSize = "15";
                request.osVersion = Build.VERSION.RELEASE;
                request.deviceId = DeviceUtil.getDeviceId(this);
            }
            // The page is sent as a decimal string, for example page 2 becomes "2".
            request.page = "" + page;

            TaskRunner.execute(new MoreChannelLoader(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_morechannel);

        items = new ArrayList<ChannelFollowItem>();

        listView = (PullToRefreshListView) this.findViewById(R.id.list);
        listView.setRefreshEnabled(true);
        listView.setLoadMoreEnabled(true);
        listView.setOnRefreshListener(new MoreChannelRefreshListener(this));
        listView.setOnItemClickListener(this);
        // cid must be read before loadChannels, because the first call copies it into
        // request.channelId.
        this.cid = this.getIntent().getStringExtra("cid");
        loadChannels();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the list header takes position 0
        position = position - 1;
        // A tap at position 3 opens items index 2. A header tap becomes -1 and is ignored.
        if (items != null && position >= 0 && position < items.size()) {
            ChannelFollowItem item = items.get(position);
            Intent intent = new Intent(this, MyChannelDetailActivity.class);
            intent.putExtra("entertainment_follow", item);
            intent.putExtra("entertainment_view_visiable", 1);
            intent.putExtra("view_from", 33);
            startActivity(intent);
        }
    }


}
