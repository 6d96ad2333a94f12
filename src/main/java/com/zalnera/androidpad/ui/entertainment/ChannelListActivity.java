/*
 * Shows a channel type's videos under a row of catalog tags. The catalog and the list load on
 * plain background threads and hand their results back through one main-thread handler. The
 * catalog fills the tags with an "all" entry first, and each tag tap starts a new list load. A
 * request counter lets only the newest load's result show. The tag panel switches between its
 * first-row height and its full height.
 */
package com.zalnera.androidpad.ui.entertainment;

import java.util.ArrayList;
import java.util.Map;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.model.CatalogInfo;
import com.zalnera.android.data.model.SortType;
import com.zalnera.android.data.model.VideoListData;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.ListGridViewAdapter;
import com.zalnera.androidpad.layout.TranslateLinearTextListView;
import com.zalnera.androidpad.layout.TranslateLinearTextListView$OnItemClickListener;

/**
 * The videos of a channel type ("type" extra, titled by "title"), with its catalog as tags above
 * them: a tag shows that catalog's videos. The tags' panel shows its first row until opened.
 */
public class ChannelListActivity extends BaseActivity implements TranslateLinearTextListView$OnItemClickListener {

	static final int CATALOG_LOADED = 1;

	static final int LIST_LOADED = 2;

	private TranslateLinearTextListView tagsView;

	private View filterPanel;

	private View loadingView;

	private TextView emptyView;

	private ListGridViewAdapter adapter;

	private final ArrayList items = new ArrayList();

	private final ArrayList<String> catalogs = new ArrayList<String>();

	private int channelType;

	private boolean panelOpen;

	/**
	 * Id of the newest list load: each loadList raises it and tags its reply with it in arg1, so a
	 * slower reply from an earlier tag is ignored when it arrives.
	 */
	private int request;

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Background threads may reply after the screen starts closing, and their results are
			// dropped then.
			if (isFinishing()) {
				return;
			}
			if (msg.what == CATALOG_LOADED) {
				showCatalogs((CatalogInfo) msg.obj);
			} else if (msg.what == LIST_LOADED && msg.arg1 == request) {
				showList((VideoListData) msg.obj);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.channel_list_activity);
		channelType = getIntent().getIntExtra("type", 0);
		String title = getIntent().getStringExtra("title");
		((TextView) findViewById(R.id.title_text)).setText(title == null ? "" : title);
		filterPanel = findViewById(R.id.filter_panel);
		filterPanel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				togglePanel();
			}
		});
		tagsView = (TranslateLinearTextListView) findViewById(R.id.filter_tags);
		tagsView.setOnItemClickListener(this);
		loadingView = findViewById(R.id.loading);
		emptyView = (TextView) findViewById(R.id.empty);
		ListView list = (ListView) findViewById(R.id.channel_list);
		adapter = new ListGridViewAdapter(this, items, false, 4, false, 0);
		list.setAdapter(adapter);
		new Thread() {
			@Override
			public void run() {
				CatalogInfo catalog = DataProvider.getCatalog(getApplicationContext(), channelType);
				handler.sendMessage(handler.obtainMessage(CATALOG_LOADED, catalog));
			}
		}.start();
		loadList("");
	}

	/** After the tags are laid out: only their first row shows, until the panel is opened. */
	public void collapseFilterPanel() {
		panelOpen = false;
		// Without a positive first-row bottom, the panel wraps all tags instead of collapsing to a
		// zero or negative height.
		setPanelHeight(tagsView.firstRowBottom > 0 ? tagsView.firstRowBottom : ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	void togglePanel() {
		if (panelOpen) {
			collapseFilterPanel();
		} else {
			panelOpen = true;
			setPanelHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	private void setPanelHeight(int height) {
		ViewGroup.LayoutParams params = tagsView.getLayoutParams();
		params.height = height;
		tagsView.setLayoutParams(params);
	}

	@Override
	public boolean onItemClick(int index) {
		if (index < 0 || index >= catalogs.size()) {
			return false;
		}
		// Index 0 is the "all" entry that showCatalogs puts first, so it loads with an empty
		// catalog name; index 2, for example, loads the second catalog from the reply.
		loadList(index == 0 ? "" : catalogs.get(index));
		return true;
	}

	private void showCatalogs(CatalogInfo catalog) {
		catalogs.clear();
		catalogs.add(getString(R.string.filter_all));
		Map filters = catalog == null ? null : catalog.getFilters();
		Object values = filters == null ? null : filters.get("catalog");
		if (values instanceof String[]) {
			for (String value : (String[]) values) {
				catalogs.add(value);
			}
		}
		tagsView.callbackSent = false;
		tagsView.setItems(catalogs, -1, -1);
		// Selects "all", which matches the list onCreate already loads with an empty catalog name.
		tagsView.selectItem(0);
	}

	private void loadList(final String catalogName) {
		final int id = ++request;
		loadingView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		new Thread() {
			@Override
			public void run() {
				// Always the first page, sorted by date, with the catalog name in the first filter
				// slot and the other two slots empty.
				VideoListData data = DataProvider.getVideoList(getApplicationContext(), channelType, 1,
						new String[] { catalogName, "", "" }, SortType.SORT_DATE);
				handler.sendMessage(handler.obtainMessage(LIST_LOADED, id, 0, data));
			}
		}.start();
	}

	private void showList(VideoListData data) {
		loadingView.setVisibility(View.GONE);
		items.clear();
		if (data != null && data.getItems() != null) {
			items.addAll(data.getItems());
		}
		adapter.notifyDataSetChanged();
		// Null data means the request failed, so the empty text names a network error; a reply
		// with no items shows the empty-section text instead.
		emptyView.setText(data == null ? R.string.network_error : R.string.section_empty);
		emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
