/*
 * Hosts the episode picker for downloads. It inflates a layout holding a GridView, a page bar and
 * a load-more button, and setData builds a DownloadSelectAdapter in grid or list mode depending on
 * VideoSelectWidget.hasPlayableEpisodes. Grid mode pages 28 episodes at a time through a
 * HorizontalTextListView whose tab titles name each page's first and last episode; list mode
 * reveals 10 more rows per load-more click. A tapped row goes through toggleItem: an unchecked one
 * passes a download-allowed check and starts a LoadTask, and a checked one leads to a pause or
 * resume confirmation. After each content change the grid height is reset from its row count.
 */
package com.zalnera.androidpad.ui.download;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.zalnera.android.data.model.DMCEvent;
import com.zalnera.android.data.model.OnDemandVideo;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.HorizontalTextListView;
import com.zalnera.androidpad.layout.VideoSelectWidget;
import com.zalnera.androidpad.ui.download.provider.DownloadCountHelper;

import java.util.ArrayList;
import java.util.List;

public class DownloadSelectView extends LinearLayout implements AdapterView.OnItemClickListener, View.OnClickListener  {
	Context context;
	private LayoutInflater inflater;

	OnDemandVideo data;

	private LoadTask task;
	DownloadSelectAdapter adapter;

	private GridView gridView;
	private View pageBar;
	private HorizontalTextListView pageList;
	private View loadMoreView;

	public DownloadSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * One title per 28-item page: with 30 episodes, page 0 covers items 1 to 28
	 * ("first~twenty-eighth title") and page 1 covers items 29 to 30. With 29 episodes the last
	 * page holds a single item, so its title is that episode's title plus two spaces.
	 */
	private List buildPageTitles(int dataCount, int pageCount) {
		List<String> titles = new ArrayList<String>();
		Log.i("fff", "pageCount:" + pageCount);
		for (int i = 0; i < pageCount; i++) {
			int start = 28 * i + 1;
			int end = 28 * (i + 1);
			if (end > dataCount)
				end = dataCount;
			String title;
			if (end > start)
				title = ((DMCEvent) data.getVideoList().get(start - 1)).getTitle()
						+ "~"
						+ ((DMCEvent) data.getVideoList().get(end - 1))
								.getTitle();
			else
				title = ((DMCEvent) data.getVideoList().get(start - 1)).getTitle()
						+ "  ";
			titles.add(title);
		}
		return titles;
	}

	private void init(Context context) {
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		addView(inflater.inflate(R.layout.item_gridview_playlist, null));
		gridView = (GridView) findViewById(R.id.gridview);
		pageBar = findViewById(R.id.page_bar);
		pageList = (HorizontalTextListView) findViewById(R.id.page_list);
		loadMoreView = findViewById(R.id.load_more);
		loadMoreView.setOnClickListener(this);
	}

	/**
	 * The check box decides the branch: a checked box means the adapter found the episode
	 * downloaded, so it goes to pause or resume instead of a new download.
	 */
	private void toggleItem(View v) {
		ItemHolder holder = (ItemHolder) v.getTag();
		if (holder.checkBox.isChecked()) {
			toggleDownload(holder);
		} else {
			selectItem(holder);
		}
	}

	/**
	 * Sizes the grid to show every row without its own scrolling. It measures item 0 with
	 * unspecified specs (0 is an UNSPECIFIED MeasureSpec) and multiplies that height by ceil(count
	 * / col); 23 items in 7 columns give 4 rows. Rows are taken to be as tall as the first item,
	 * and with no items the height becomes 0.
	 */
	public static void setGridHeight(GridView gridview, int col) {
		ListAdapter adapter = gridview.getAdapter();
		if (adapter != null) {
			int totalHeight = 0;
			int count = adapter.getCount();
			ViewGroup.LayoutParams params = gridview.getLayoutParams();
			if (count > 0) {
				View listItem = adapter.getView(0, null, gridview);
				listItem.measure(0, 0);
				totalHeight = listItem.getMeasuredHeight();
			}
			totalHeight *= (count % col == 0 ? count / col : (count / col + 1));
			params.height = totalHeight;
			gridview.setLayoutParams(params);
		}
	}

	private void toggleDownload(final ItemHolder holder) {
		boolean paused = DownloadCountHelper.stateOf(context, holder.item.getChannelId(),
				holder.item.getEpisodeId()) == 3;
		// A state of 3 leads to the resume confirmation and any other state to the pause
		// confirmation; each callback receives this view and the holder.
		if (paused) {
			DownloadUtils.confirmResume(context, new ResumeCallback(this, holder));
		} else {
			DownloadUtils.confirmPause(context, new PauseCallback(this, holder));
		}
	}

	/**
	 * Unchecks the box only when the delete removed at least one row; otherwise the whole adapter
	 * rebinds so every check box again reflects stored state.
	 */
	final void updateCheckState(ItemHolder holder) {
		if (DownloadCountHelper.delete(context, holder.item.getChannelId(),
				holder.item.getEpisodeId()) > 0) {
			holder.checkBox.setChecked(false);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	private void selectItem(final ItemHolder holder) {
		// When checkDownloadAllowed returns false the task is not started here; CheckCallback
		// carries this view and the holder for any later step.
		CheckCallback checkCallback = new CheckCallback(this, holder);
		if (DownloadCountHelper.checkDownloadAllowed(context, true, true,
				checkCallback)) {
			startTask(holder);
		}
	}

	final void startTask(final ItemHolder holder) {
		// Only one LoadTask exists at a time; taps while one is pending or running are dropped.
		if (task == null || task.getStatus() == AsyncTask.Status.FINISHED) {
			task = new LoadTask(this);
			task.execute(holder);
		}
	}

	public void setData(OnDemandVideo data) {
		// Null data is ignored and the previous content stays.
		if(data == null) return;
		
		this.data = data;

		int playExistsResult = VideoSelectWidget.hasPlayableEpisodes(data);
		if (playExistsResult == 1) {
			loadMoreView.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
			// Seven columns, matching the col argument passed to setGridHeight below.
			gridView.setNumColumns(7);
			gridView.setSelector(R.drawable.btn_green_selector);

			adapter = new DownloadSelectAdapter(context, data, DownloadSelectAdapter.MODE_GRID);
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(this);

			pageBar.setVisibility(View.VISIBLE);
			List titles = buildPageTitles(data.getVideoCount(),
					adapter.getPageCount());
			pageList.setItems(titles, R.drawable.text_background,
					R.color.white);
			pageList.setOnPageSelectListener(new PageSelectListener(this));
			pageList.selectItem(0);
		} else {
			pageBar.setVisibility(View.GONE);
			gridView.setNumColumns(1);

			adapter = new DownloadSelectAdapter(context, data, DownloadSelectAdapter.MODE_LIST);
			gridView.setOnItemClickListener(this);
			gridView.setAdapter(adapter);
			
			// Hides load-more when everything fits on the first page, for example 8 episodes give
			// one 10-row page.
			if(adapter.getCurrentPage() >= adapter.getPageCount()) {
				loadMoreView.setVisibility(View.GONE);
			} else loadMoreView.setVisibility(View.VISIBLE);
		}

		setGridHeight(gridView,
				playExistsResult == 1 ? 7
						: 1);
	}
	
	@Override
	public void onClick(View v) {
		// Each click reveals one more page. With 25 episodes, clicks move to page 2 and then page
		// 3, where the button hides.
		if(adapter.getCurrentPage() < adapter.getPageCount()) {
			adapter.setCurrentPage(adapter.getCurrentPage() + 1);
			adapter.notifyDataSetChanged();
			if(adapter.getCurrentPage() >= adapter.getPageCount()) {
				loadMoreView.setVisibility(View.GONE);
			}
			setGridHeight(gridView, data.isMultiEpisode() ? 7 : 1);
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Taps that arrive before setData has supplied data are ignored.
		if (data != null)
			toggleItem(view);
	}
}
