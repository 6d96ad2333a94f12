/*
 * Fills the recent-history row from one of two sources and sets the page buttons from the
 * gallery's selection. A logged-in user gets the synced history for their username; otherwise
 * local history records are converted into the same entry type. Either list goes to one adapter,
 * created on the first non-empty load and refreshed after that.
 */
package com.zalnera.androidpad.ui.recommend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Gallery;
import android.widget.LinearLayout;

import com.zalnera.android.data.account.UserSession;
import com.zalnera.android.data.history.HistoryDatabase;
import com.zalnera.android.data.model.HistoryEntry;
import com.zalnera.android.data.model.HistoryItem;
import com.zalnera.android.data.history.HistorySyncManager;
import com.zalnera.androidpad.utils.DacUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Row of recently watched entries, two per gallery page, with previous and next buttons. The whole
 * row is hidden (GONE) when there is no history.
 */
public class RecommendRecent extends LinearLayout implements View.OnClickListener {
	private RecommendRecentAdapter adapter;
	private Gallery gallery;
	private View nextButton;
	private View prevButton;

	public RecommendRecent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Both buttons start disabled until a load calls updateButtons.
	 */
	private void initViews() {
		this.prevButton = findViewById(2131363330);
		this.prevButton.setEnabled(false);
		this.prevButton.setOnClickListener(this);
		this.nextButton = findViewById(2131363332);
		this.nextButton.setEnabled(false);
		this.nextButton.setOnClickListener(this);
		this.gallery = ((Gallery) findViewById(2131363331));
		this.gallery.setOnItemSelectedListener(new RecentItemSelectedListener(
				this));
	}

	/**
	 * Previous is enabled on any page after the first and next on any page before the last: with 3
	 * pages, page 2 gets only previous. A negative selection, meaning none, disables both.
	 */
	final void updateButtons() {
		int selected = this.gallery.getSelectedItemPosition();
		if (selected < 0) {
			this.prevButton.setEnabled(false);
			this.nextButton.setEnabled(false);
			return;
		}
		this.prevButton.setEnabled(selected > 0);
		boolean hasNext = false;
		if (this.gallery.getCount() > 0) {
			int count = this.gallery.getCount();
			hasNext = false;
			if (selected < count - 1)
				hasNext = true;
		}
		this.nextButton.setEnabled(hasNext);
	}

	public void loadRecent() {
		// Which source is used depends only on whether UserSession reports a login.
		if (UserSession.isLogin(getContext())) {
			String username = UserSession.getUsername(getContext());
			ArrayList<HistoryEntry> syncedEntries = HistorySyncManager.getInstance(getContext())
					.getHistory(username);
			// An empty result hides the row but leaves the adapter and its old entries as they
			// were.
			if ((syncedEntries == null) || (syncedEntries.isEmpty())) {
				setVisibility(View.GONE);
				return;
			}
			setVisibility(View.VISIBLE);
			if (this.adapter == null) {
				this.adapter = new RecommendRecentAdapter(getContext(),
						syncedEntries, this.gallery);
				this.gallery.setAdapter(this.adapter);
			} else {
				this.adapter.setEntries(syncedEntries);
			}
			updateButtons();
			return;
		}

		// not logged in: convert the local history into entries
		ArrayList<HistoryItem> historyItems = new HistoryDatabase(getContext()).getAll();
		if ((historyItems == null) || (historyItems.isEmpty()))

		{
			setVisibility(View.GONE);
			return;
		}
		setVisibility(View.VISIBLE);
		ArrayList<HistoryEntry> entries = new ArrayList<HistoryEntry>();
		Iterator<HistoryItem> iterator = historyItems.iterator();
		while (iterator.hasNext()) {
			HistoryItem historyItem = iterator.next();
			HistoryEntry entry = new HistoryEntry();
			// Ids become strings by concatenation, and the millisecond position becomes whole
			// seconds: 125000 gives 125.
			entry.vid = ("" + historyItem.channel.getVid());
			entry.title = historyItem.channel.getTitle();
			entry.videoId = ("" + historyItem.video.getId());
			entry.position = (historyItem.position / 1000L);
			entry.local = historyItem.local;
			entry.uri = historyItem.uri;
			entry.displayTitle = HistorySyncManager.getVideoTitle(historyItem.channel,
					historyItem.video);
			entries.add(entry);
		}
		if (this.adapter == null) {
			this.adapter = new RecommendRecentAdapter(getContext(),
					entries, this.gallery);
			this.gallery.setAdapter(this.adapter);
		} else {
			this.adapter.setEntries(entries);
		}
		updateButtons();
	}

	@Override
	public void onClick(View view) {
		// Buttons are told apart by view id; the scroll itself is done by DacUtils.
		if (view.getId() == 2131363330) {
			DacUtils.scrollToPrevious(this.gallery);
		} else if (view.getId() == 2131363332) {
			DacUtils.scrollToNext(this.gallery);
		}
	}

	/**
	 * Children exist only after inflation finishes, so lookups wait until here; the only
	 * constructor is the XML one.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}
}
