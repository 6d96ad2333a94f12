/*
 * Shows a feature or series list and opens a channel detail screen for a tapped row. If the intent
 * carries a serializable series list, that list is shown at once with no paging. Otherwise a
 * loading footer is added and pages are fetched in the background by FeatureListLoader, and the
 * loading flag blocks overlapping requests. The contype extra picks the title: "1" and "2" select
 * two top-list titles, and a supplied series list selects the series title.
 */
package com.zalnera.androidpad.ui.detail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.data.model.SeriesEntry;
import com.zalnera.android.data.model.SeriesItem;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.ChannelIdUtil;
import com.zalnera.android.util.TaskRunner;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.detail.layout.DetailFeatureAdapter;

import java.util.List;

/**
 * <p>标题: DetailFeaturelistAcitivity</p>
 */
public class DetailFeaturelistAcitivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private List<SeriesEntry> seriesList;
    DetailFeatureAdapter adapter;

    String contentType;
    String contentId;
    List<SeriesItem> items;
    ListView listView;
    /**
     * Paging starts at page 1.
     */
    int page = 1;
    View footerView;

    boolean hasMore;
    /**
     * Set by loadNextPage and, in this code, never cleared here. Until it is reset, further load
     * calls are ignored.
     */
    boolean loading;

    final AbsListView.OnScrollListener scrollListener = new ScrollListener(this);

    Handler handler = new DetailHandler(this);


    final void loadNextPage() {
        if (!loading) {
            if (footerView != null) {
                footerView.setVisibility(View.VISIBLE);
            }
            loading = true;
            TaskRunner.execute(new FeatureListLoader(this));
        }
    }

    private void initViews() {
        TextView title = (TextView) this.findViewById(R.id.title);
        int titleResId = 0;
        // A contype of "1" or "2" takes priority over the series title.
        if ("1".equals(contentType)) {
            titleResId = R.string.detail_topvod;
        } else if ("2".equals(contentType)) {
            titleResId = R.string.detail_topseries;
        } else if (seriesList != null) {
            titleResId = R.string.detail_series;
        }
        // A value of 0 means no case matched, and the title from the layout is kept.
        if (titleResId != 0) {
            title.setText(titleResId);
        }

        listView = (ListView) this.findViewById(R.id.list);
        listView.setOnItemClickListener(this);

        if (seriesList == null) {
            View view = getLayoutInflater().inflate(R.layout.footer_main, null);
            // The footer is added before setAdapter, because older ListView versions reject
            // addFooterView once an adapter is set.
            listView.addFooterView(view);
            TextView state = (TextView) view.findViewById(R.id.footer_tv);
            state.setText(R.string.mychannel_footer_loading);
            footerView = view;
            // The footer stays hidden until loadNextPage shows it.
            footerView.setVisibility(View.GONE);
            // A placeholder adapter with no data. The adapter field stays null here, so
            // onItemClick ignores taps until it is set.
            listView.setAdapter(new DetailFeatureAdapter(null, this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_featurelist);

        contentType = getIntent().getStringExtra("contype");
        contentId = getIntent().getStringExtra("cid");
        seriesList = (List<SeriesEntry>) getIntent().getSerializableExtra("series");

        initViews();

        if (seriesList != null) {
            adapter = new DetailFeatureAdapter(seriesList, true, this);
            listView.setAdapter(adapter);
        } else {
            loadNextPage();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The bound on getCount keeps footer taps and out-of-range positions out of the lookups
        // below.
        if (adapter != null && position < adapter.getCount()) {
            long cid = 0;
            if (seriesList != null) {
                // An id that cannot be parsed becomes 0 and is skipped by the check below.
                cid = ChannelIdUtil.parseLong(seriesList.get(position).id, 0L);
            } else {
                cid = ChannelIdUtil.parseLong(items.get(position).id, 0L);
            }

            if (cid != 0) {
                ChannelInfo2 channelInfo = new ChannelInfo2(cid);
                Intent intent = new Intent(this, ChannelDetailActivity.class);
                intent.putExtra("detail", channelInfo);

                startActivity(intent);
            }
        }
    }

}
