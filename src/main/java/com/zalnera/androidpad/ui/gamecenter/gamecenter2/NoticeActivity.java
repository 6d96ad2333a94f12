/*
 * Shows one MessageItem passed in from MsgActivity: its title, a cover that is either an image or
 * text, and either an action button or a single-item download layout. onCreate reads the item and
 * starts an async game-detail request. It then looks up a stored download task id and the download
 * status for the item's link, and builds the views in a fixed order. A click on the cover opens
 * the game detail page. The button opens a link page, the download layout or the game detail,
 * depending on the item's action type.
 */
package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalnera.android.data.database.DownloadQueryManager;
import com.zalnera.android.data.game.loader.GameDetailLoader;
import com.zalnera.android.data.game.model.MessageItem;
import com.zalnera.android.data.model.GameItem;
import com.zalnera.android.data.recommend.detail.GameDetailResult;
import com.zalnera.android.data.recommend.detail.GameExtra;
import com.zalnera.android.data.statistics.StatisticsAgent;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.PreferenceUtil;
import com.zalnera.android.util.StringUtils2;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.app_recommend.GameRecommendDetailActivity;
import com.zalnera.androidpad.utils.ActivityLauncher;

/**
 * 通知详情页面
 */
public class NoticeActivity extends BaseActivity implements View.OnClickListener {

	private View clickTarget;

	MessageItem item;

	private Button actionButton;

	private View buttonContainer;

	private String downloadKey;

	/**
	 * -1 means no task id was found in preferences for downloadKey.
	 */
	private long downloadTaskId = -1L;

	private int downloadStatus = -1;

	/**
	 * The game detail used by openGameDetail; while it is null, openGameDetail only shows a toast.
	 */
	GameExtra gameInfo;

	GameCenter2OneItemDownloadLayout oneItemDownloadLayout;

	private Activity activity;

	private String title, locationCode;

	private void openGameDetail(GameExtra item) {
		if (item == null) {
			ToastUtil.show(activity, "无法跳转到详情页");
		} else {

			// The detail may have no GameItem for this location code, in which case nothing
			// happens and no toast is shown.
			GameItem game = item.getItem(locationCode);
			if (game != null) {
				StatisticsAgent.onEvent(activity, "app_recommand_game_click",
						game.getId());
				Intent intent = new Intent(activity,
						GameRecommendDetailActivity.class);
				intent.putExtra(GameItem.class.getName(), game);
				intent.putExtra("GameType", 1);
				activity.startActivity(intent);
			}
		}
	}

	private void readIntent() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			item = (MessageItem) bundle.getSerializable("item_as_intent_key");

			locationCode = bundle.getString("intent_key_for_location_code");
		}
		 
		if (item == null) {
			// finish does not stop onCreate, which checks item again and returns.
			finish();
		}
	}

	private void initContent() {
		if (item != null) {
			initTitle();
			initCover();
			initButton();
			// initButton must run before initDownloadLayout, because initDownloadLayout toggles
			// buttonContainer, which initButton assigns.
			initDownloadLayout();
		}
	}

	private void initDownloadLayout() {
		oneItemDownloadLayout = (GameCenter2OneItemDownloadLayout) findViewById(R.id.download_layout);
		oneItemDownloadLayout
				.setCallback(new NoticeDownloadCallback(this));

		// If a local file already exists, the download layout replaces the button row. Otherwise
		// the button row stays and the layout is hidden until showDownloadLayout.
		if (oneItemDownloadLayout.hasLocalFile()) {
			buttonContainer.setVisibility(View.GONE);
			oneItemDownloadLayout.setVisibility(View.VISIBLE);
		} else {
			buttonContainer.setVisibility(View.VISIBLE);
			oneItemDownloadLayout.setVisibility(View.GONE);
		}
	}

	private void loadTaskId() {
		String key = downloadKey;

		if (!StringUtils2.isEmpty(key)) {
			SharedPreferences preferences = PreferenceUtil
					.getPreferences(activity);
			// The preference key is the fixed prefix plus downloadKey. An empty key skips the
			// lookup and leaves downloadTaskId at -1.
			downloadTaskId = preferences.getLong(
					"key_for_task_insert_to_download_" + key, -1L);
		}
	}

	private void initTitle() {
		TextView tv = (TextView) findViewById(R.id.title);
		title = item.getTitle();
		tv.setText(title);
	}

	
	private void initCover() {
		final String coverType;

		coverType = item.getCoverType();

		// Only "game" and "notice" pick a view. Any other type, or an empty one, leaves
		// clickTarget null, so the cover gets no click listener.
		if (!StringUtils2.isEmpty(coverType)) {
			TextView tv = (TextView) findViewById(R.id.notice);
			AsyncImageView iv = (AsyncImageView) findViewById(R.id.image);

			if (coverType.equals("game")) {
				tv.setVisibility(View.GONE);
				iv.setVisibility(View.VISIBLE);
				iv.setImageUrl(item.getImageUrl());
				clickTarget = iv;
			} else if (coverType.equals("notice")) {
				iv.setVisibility(View.GONE);
				tv.setVisibility(View.VISIBLE);
				// For notice covers, the image URL field is shown as the text itself.
				tv.setText(item.getImageUrl());
				clickTarget = tv;
			}
		}
		if (clickTarget != null) {
			clickTarget.setOnClickListener(this);
		}
	}

	private void initButton() {
		actionButton = (Button) findViewById(R.id.action_button);
		actionButton.setOnClickListener(this);
		buttonContainer = findViewById(R.id.notice_action_layout);
		// Action type 2 is labelled as a download. Types 0, 1 and any other value share the other
		// label, although onActionClicked does nothing for values other than 0, 1 and 2.
		switch (item.getActionType()) {
		case 2: {
			actionButton.setText("下载");
			break;
		}

		case 0:
		case 1:
		default: {
			actionButton.setText("抢先体验");

		}
		}
	}

	private void onActionClicked() {
		if (item != null) {
			int actionType = item.getActionType();
			switch (actionType) {
			case 0: {
				openNoticeLink();
				break;
			}
			case 2: {
				showDownloadLayout();
				break;
			}
			case 1: {
				openGameDetail(gameInfo);
				break;
			}
			default:
				
			}
		}
	}

	private void openNoticeLink() {
		String link = item.getLink();

		// The link page opens only when StringUtils2.isEqual finds the link and title different.
		if (!StringUtils2.isEqual(link, title)) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("key_passed_param",
					new NoticeLinkParam(link, title));
			ActivityLauncher.start(activity, NoticeLinkActivity.class, bundle);
		}
	}

	private void showDownloadLayout() {
		// The layout is shown and the button row hidden before the layout's action is triggered.
		oneItemDownloadLayout.setVisibility(View.VISIBLE);
		buttonContainer.setVisibility(View.GONE);
		oneItemDownloadLayout.onActionClick();
	}


	private void loadDetail() {

		if (item != null && !StringUtils2.isEmpty(item.getGameId())) {
			String gameId = item.getGameId();
			// The id is lowercased and trimmed before the URL is built; for example, " AB12 "
			// becomes "ab12". A missing or empty id sends no request.
			gameId = gameId.toLowerCase().trim();

			String url = GameDetailLoader.buildUrl(gameId);
			GameDetailLoader loader = new GameDetailLoader(activity, url);

			loader.load(GameDetailResult.class,
					new NoticeDetailCallback(this));
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// A click on the cover opens the game detail, a click on the action button goes through
		// onActionClicked, and clicks on any other view are ignored.
		if (clickTarget != null && id == clickTarget.getId()) {
			openGameDetail(gameInfo);
		} else if (id == actionButton.getId()) {
			onActionClicked();
		} 

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.notice_activity2);
		readIntent();
		if (item == null) {
			return;
		}
		// The item's link doubles as the download key, used for both the task id lookup and the
		// download status query.
		downloadKey = item.getLink();
		loadDetail();
		loadTaskId();
		// This query runs after loadDetail has started its request, and its result replaces the
		// initial -1.
		downloadStatus = DownloadQueryManager.getStatus(activity,
				downloadKey);
		initContent();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
