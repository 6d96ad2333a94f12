/*
 * Shows search results for a keyword in a pull-to-refresh list and starts playback of a chosen
 * result. updateSearch stores the mode and keyword and copies a mode of 1, 2 or 3 into state. Once
 * the view exists, resetList then refreshHeader clear the results and start a LoadTask tagged with
 * the current requestId. A click goes through checkNetworkAndPlay, which may show a mobile-network
 * dialog, and then to startPlay. For states other than 2, startPlay opens an external viewer and
 * builds a PlayRecord, and onResume saves it with the elapsed seconds. buildPageRadios and
 * buildPageItems page a key-to-URL map into groups of 15, shown five per row.
 */
package com.zalnera.androidpad.ui.detail.layout;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lannorix.minifm.LannoRixSdk;
import com.zalnera.android.data.PlayHistoryManager;
import com.zalnera.android.data.device.DeviceInfo;
import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.data.masslibrary.VideoPlayHelper;
import com.zalnera.android.data.qsp.model.ChannelCategoryList;
import com.zalnera.android.data.qsp.model.MultiPartVideoItem;
import com.zalnera.android.data.qsp.model.VideoItem;
import com.zalnera.android.data.stat.PlayRecord;
import com.zalnera.android.data.operator.util.OperatorUtil;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.TaskRunner;
import com.zalnera.androidpad.layout.refreshlist.OnRefreshListener;
import com.zalnera.androidpad.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidpad.utils.DacUtils;

import java.io.File;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

public class QSPSearchFragment extends Fragment implements AdapterView.OnItemClickListener, OnRefreshListener {
	private View rootView;
	Context context;
	private TextView titleView;
	
	/**
	 * Set by updateSearch; createPlayRecord turns it into the record's searchMode string.
	 */
	int mode;
	/**
	 * Equals mode when mode is 1, 2 or 3; chooses the header title and which path startPlay takes.
	 */
	int state;
	
	String keyword;
	/**
	 * Set to 0 by resetList and raised by one for each onLoadMore that goes on to load.
	 */
	int pageIndex;
	private int sourceId;
	private ChannelInfo2 videoInfo;
	
	PullToRefreshListView listView;
	ResultAdapter adapter;

	View loadingView;
	View emptyView;

	ProgressDialog downloadDialog;
	ProgressDialog progressDialog;
	
	File cacheFile;
	int pendingCount;
	int retryCount;
	Handler handler;
	int requestId;//防止旧请求的数据返回
	
	ChannelCategoryList dataSet;
	/**
	 * Non-zero only between an external-viewer launch in startPlay and the next onResume, which
	 * reads it and then clears it.
	 */
	long lastResumeTime;
	PlayRecord playRecord;
	
	/**
	 * Before playing on a mobile network. When the network type is 3 and OperatorUtil passes, the
	 * message has only a dismiss button, so listener never runs. Otherwise the confirm dialog
	 * calls listener from its positive button. For other types, a passing check shows the DacUtils
	 * dialog instead.
	 */
	private void showNetworkDialog(
			DialogInterface.OnClickListener listener) {
		if (NetworkUtil.getNetworkType(context) == 3) {
			// network type 3 is handled below
		} else if (OperatorUtil.isDownloadRestricted(context)) {
			DacUtils.createDialog(getActivity()).show();
			return;
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setCancelable(true);
			builder.setMessage(2131428202);
			builder.setPositiveButton(2131428210,
					listener);
			builder.setNegativeButton(
					2131428211, null);
			builder.setTitle(2131428189);
			builder.setIcon(2130838033);
			builder.show();
			return;
		}

		// Only network type 3 reaches here; a passing check shows a message with no positive
		// button.
		if (OperatorUtil.isDownloadRestricted(context)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setCancelable(true);
			builder.setMessage(2131428208);
			builder.setNegativeButton(2131427366, null);
			builder.setTitle(2131428189);
			builder.setIcon(2130838033);
			builder.show();
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(true);
		builder.setMessage(2131428202);
		builder.setPositiveButton(2131428210, listener);
		builder.setNegativeButton(2131428211,
				null);
		builder.setTitle(2131428189);
		builder.setIcon(2130838033);
		builder.show();
	}
	
	/**
	 * Makes one radio button for each run of 15 sorted keys, labelled with the run's first and
	 * last key. For keys 1..32 this gives "1~15", "16~30" and "31~32", with tags 0, 1 and 2.
	 */
	void buildPageRadios(final LinearLayout listView, RadioGroup radioGroup, TreeMap<Integer, String> playData) {
		int count = 0, start = 0;
		RadioButton button;
		int buttonTag = 0;
		Set<Integer> keys = playData.keySet();
		for(Integer key : keys) {
			int end = key;
			// Each run starts at the key whose count is a multiple of 15.
			if(count % 15 == 0) {
				start = end;
			}
			// A run closes at its 15th key or at the last key, so a short final run still gets a
			// button.
			if(count % 15 == 14 || count == keys.size() - 1) {
				button = new RadioButton(context);
				button.setButtonDrawable(new ColorDrawable(0));
				button.setSingleLine();
				button.setTextColor(context.getResources().getColorStateList(2131230891));
				button.setPadding(15, 15, 15, 15);
				button.setTag(buttonTag);
				button.setText(start + "~" + end);
				radioGroup.addView(button);
				// The first button is checked before the listener is attached at the end, so this
				// check does not reach the PageRadioListener made here.
				if(buttonTag == 0) {
					radioGroup.check(button.getId());
				}
				buttonTag++;
			}
			count++;
		}
		
		radioGroup.setOnCheckedChangeListener(new PageRadioListener(this, listView, playData));
	}
	
	/**
	 * Shows page tag of the map: positions tag*15 to tag*15+14, capped at the last entry. The
	 * labels go five to a row, and each one opens its URL through PageItemClickListener. For 32
	 * entries and tag 2, start is 30, end is 31 and memberCount is 2.
	 */
	void buildPageItems(LinearLayout listView, TreeMap<Integer, String> playData, int tag) {
		int oldCount = listView.getChildCount();
		// Clears the previous page so that pages never stack.
		if(oldCount > 0) {
			listView.removeAllViewsInLayout();
		}
		//add new view
		LinearLayout linearLayout = null;
		Iterator<Integer> iterator = playData.keySet().iterator();
		int count = 0, position = 0;
		
		int start = tag * 5 * 3;
		int end = Math.min(playData.size() - 1, start + 5 * 3 - 1);
		int memberCount = end - start + 1;
		
		while(iterator.hasNext()) {
			int label = iterator.next();
			// position counts every key, but count counts only the keys on this page, so rows are
			// formed from the page's own entries.
			if(position >= start && position <= end) {
				if(count % 5 == 0) {
					linearLayout = new LinearLayout(context);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.gravity = Gravity.CENTER;
					linearLayout.setLayoutParams(layoutParams);
					linearLayout.setOrientation(LinearLayout.HORIZONTAL);
					linearLayout.setPadding(5, 5, 5, 5);
					linearLayout.setGravity(Gravity.CENTER);
				}
				TextView textView = new TextView(context);
				textView.setText("" + label);
				textView.setTextSize(15.0F);
				LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
				textParams.weight = 1.0F;
				textParams.gravity = Gravity.CENTER;
				textView.setLayoutParams(textParams);
				textView.setGravity(Gravity.CENTER);
				textView.setPadding(10, 10, 10, 10);
				textView.setTag(label);
				final String url = playData.get(label);
				textView.setOnClickListener(new PageItemClickListener(this, url));
				linearLayout.addView(textView);
				
				// A row is attached once it holds five labels or the page's last label.
				if(count % 5 == 4 || count == memberCount - 1) {
					listView.addView(linearLayout);
				}
				
				count++;
			}
			position++;
		}//end for
		
		// Pads the last row with empty cells of equal weight, so its labels keep the same width as
		// in full rows. With 2 members, three fillers are added.
		if(memberCount % 5 != 0) {
			LinearLayout lastLayout = (LinearLayout) listView.getChildAt(listView.getChildCount() - 1);
			int restCount = memberCount % 5;
			for(int i = 0; i < 5 - restCount; i++) {
				TextView textView = new TextView(context);
				LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
				textParams.weight = 1.0F;
				textParams.gravity = Gravity.CENTER;
				textView.setLayoutParams(textParams);
				textView.setGravity(Gravity.CENTER);
				lastLayout.addView(textView);
			}
		}
	}
	
	/**
	 * Mobile networks go through the confirm dialog, whose NetworkConfirmListener carries the url
	 * and title. Other networks play at once.
	 */
	void checkNetworkAndPlay(final String url, final int title) {
		if (NetworkUtil.isMobileNetwork(context)) {
			showNetworkDialog(new NetworkConfirmListener(this, url, title));
		} else {
			startPlay(url, title);
		}
	}
	
	final void startPlay(String url, int title) {
		// State 2 needs the player or its plugin installed. Without either, a non-cancelable
		// prompt hands over to PlayConfirmListener.
		if(state == 2) {
			if(!VideoPlayHelper.isPlayerInstalled(context) && !VideoPlayHelper.isPluginInstalled(context)) {
				AlertDialog alertDialog = new AlertDialog.Builder(context)
				.setTitle(2131428636)
				.setMessage(2131428637)
				.setPositiveButton(2131428638,
						new PlayConfirmListener(this))
				.setNegativeButton(android.R.string.no, null).create();

				alertDialog.setCancelable(false);
				alertDialog.setCanceledOnTouchOutside(false);
				alertDialog.show();
			} else {
				// Uses progressDialog from onCreateView, so startPlay must not run before the view
				// is created. The play service is stopped before VideoPlayHelper gets the URL.
				progressDialog.setMessage(getString(2131428642));
				progressDialog.show();
				LannoRixSdk.getInstance().stopPlayService();
				VideoPlayHelper.play(context, url, title, new PlayResultCallback(this));
			}
		} else {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
			// The start time and a new record let onResume measure how long the external viewer
			// was in front.
			lastResumeTime = System.currentTimeMillis();
			createPlayRecord();
		}
	}
	
	/**
	 * Drops the results, invalidates earlier loads by moving requestId on, and restarts paging
	 * from page 0.
	 */
	private void resetList() {
		dataSet = null;
		if(adapter != null) {
			adapter.notifyDataSetChanged();
		}
		requestId++;
		pageIndex = 0;
	}
	
	/**
	 * A state outside 1..3 leaves the title unchanged. The empty view is shown and the loading
	 * view hidden before every load, and onLoadMore reads the empty view's visibility.
	 */
	private void refreshHeader() {
		switch(state) {
		case 1:
			titleView.setText(2131428556);
			break;
		case 2:
			titleView.setText(2131428557);
			break;
		case 3:
			titleView.setText(2131428558);
			break;
		}
		emptyView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		
		//load data
		final int id = requestId;
		TaskRunner.execute(new LoadTask(this, id));
	}
	
	/**
	 * Builds a new record with a fresh random session id for each external play. searchMode stays
	 * unset for modes outside 1..3, and the vid and title are copied only when videoInfo is set.
	 */
	final void createPlayRecord() {
		playRecord = new PlayRecord(DeviceInfo.from(context));
		playRecord.setSessionId(UUID.randomUUID().toString());
		playRecord.category = "2";
		playRecord.subCategory = "0";
		switch(mode) {
		case 1:
			playRecord.searchMode = "1";
			break;
		case 2:
			playRecord.searchMode = "2";
			break;
		case 3:
			playRecord.searchMode = "3";
			break;
		}
		playRecord.startPosition = 0L;
		playRecord.playSource = "3";
		if(videoInfo != null) {
			playRecord.setVid(videoInfo.getVid());
			playRecord.setTitle(videoInfo.getTitle());
		}
		playRecord.setSourceId(String.valueOf(sourceId));
	}

	/**
	 * A null mode changes nothing. Before onCreateView, the values are only stored, and
	 * onCreateView starts the load because mode is then non-zero.
	 */
	public void updateSearch(Integer mode, String keyword) {
		if(mode != null) {
			this.mode = mode;
			this.keyword = keyword;
			if(mode == 1) {
				state = 1;
			} else if(mode == 2) {
				state = 2;
			} else if(mode == 3) {
				state = 3;
			}
			if(rootView != null) {
				resetList();
				refreshHeader();
			}
		}
	}

	@Override
	public void onLoadMore() {
		// A visible empty view stops paging and turns off further load-more. Otherwise the next
		// page is requested.
		if(emptyView.getVisibility() == View.VISIBLE) {
			listView.stopLoadMore();
			listView.setPullLoadEnable(false);
		} else {
			pageIndex++;
			refreshHeader();
		}
	}

	@Override
	public void onRefresh() {
		// updateSearch resets again when the view exists and reloads page 0 with the stored mode
		// and keyword.
		resetList();
		updateSearch(mode, keyword);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
			context = getActivity() == null ? inflater.getContext() : getActivity();
			
			rootView = inflater.inflate(2130903174, container, false);
			titleView = (TextView) rootView.findViewById(2131362275);
			loadingView = rootView.findViewById(2131362230);
			emptyView = rootView.findViewById(2131361848);

			listView = (PullToRefreshListView) rootView.findViewById(2131362111);
			listView.setOnItemClickListener(this);
			// Pull-down refresh is off, so only load-more calls reach this fragment from the list.
			listView.setPullRefreshEnable(false);
			adapter = new ResultAdapter(this);
			listView.setAdapter(adapter);
			listView.setOnRefreshListener(this);

			// A non-zero mode means updateSearch ran before the view existed, so the pending
			// search starts here.
			if(mode != 0) {
				resetList();
				refreshHeader();
			}
		
		downloadDialog = new ProgressDialog(context);
		downloadDialog.setCancelable(false);
		downloadDialog.setCanceledOnTouchOutside(false);
		downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

		progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		return rootView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Logger.e("---postion clicked:" + position);
		// The list's header takes position 0, so a click at position 3 reads item 2, and header
		// clicks are ignored.
		position = position - 1;//pull list mode
		if(position >= 0) {
			if(dataSet == null || dataSet.getItems().size() <= position) {
				return;
			}
			VideoItem movie = dataSet.getItems().get(position);
			if(movie instanceof MultiPartVideoItem) {
				MultiPartVideoItem multiPartVideoItem = (MultiPartVideoItem) movie;
				// Items with more than one part are not played from here.
				if(multiPartVideoItem.getParts()!= null && multiPartVideoItem.getParts().size() > 1) {
					return;
				}
			}
			checkNetworkAndPlay(dataSet.getItems().get(position).getUrl(), 1);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Whole seconds since the external launch; returning after 95,400 ms gives 95. The record
		// is saved only after an external launch and at least one full second, and then cleared so
		// that a later resume cannot save it again.
		int diff = (int) ((System.currentTimeMillis() - lastResumeTime) / 1000);
		if(lastResumeTime > 0 && diff > 0 && playRecord != null) {
			playRecord.setPlayTime(diff);
			PlayHistoryManager.getInstance(context).save(playRecord);
		}
		lastResumeTime = 0;
		playRecord = null;
	}
}
