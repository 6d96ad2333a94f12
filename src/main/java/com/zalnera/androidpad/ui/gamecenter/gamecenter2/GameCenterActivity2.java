/*
 * Builds the game center screen: a recommendation carousel, a downloading panel with a count
 * header, a downloaded-games row with placeholders, and a new-server download list. onCreate sets
 * the layout, starts DownloadService and wires the views and their listeners, then starts a loader
 * and GameCenterInitializer. Short messages go to a text view added straight to the window;
 * showToast shows it and onDestroy removes it. onResume resets placeholder visibility and
 * refreshes the downloaded list and the downloading count, while onPause stops the carousel's auto
 * switching.
 */
package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.SettingsActivity;
import com.zalnera.androidpad.ui.download.provider.DownloadService;
import com.zalnera.androidpad.ui.gamecenter.GameCenterInitializer;
import com.zalnera.androidpad.ui.recommend.CoverType;
import com.zalnera.androidpad.ui.recommend.RecommendCover;
import com.zalnera.androidpad.utils.ActivityLauncher;

public class GameCenterActivity2 extends FragmentActivity {

	private Activity activity;

	private TextView titleView;

	private View contentView;

	/**
	 * Needs toastView, which is set near the end of initViews. Each call posts another
	 * ToastHideTask to run 3000 ms later, and tasks posted by earlier calls stay queued.
	 */
	final void showToast(int resId) {
		toastView.setText(resId);
		toastView.setVisibility(View.VISIBLE);
		toastView.postDelayed(new ToastHideTask(this), 3000);
	}

	private static final int grayColor = Color.parseColor("#c8c8c8");

	private ViewGroup container;

	TextView toastView;

	private BaseLoader loader;

	private void initViews() {

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.game_center);

		// The header is built with the activity field, so onCreate must assign that field before
		// calling initViews.
		downloadingHeader = new DownloadingCountHeader(activity,
				findViewById(R.id.now_downloading));

		container = (ViewGroup) findViewById(R.id.carousel_panel);
		recommendCover = new RecommendCover(activity, CoverType.GAME);
		container.addView(recommendCover);
		contentView = findViewById(R.id.progressBar);

		downloadingLayout = (GameCenter2DownloadingLayout) findViewById(R.id.now_downloading_panel);
		downloadingLayout.loadData();

		// 已下载
		downloadedView = ((DownloadedGameHorizontalView) findViewById(R.id.already_download_panel));

		// 下载占位
		placeholderView1 = findViewById(R.id.horiScroll_default_layout);
		placeholderView2 = findViewById(R.id.horiScroll_default_img);
		placeholderView3 = findViewById(R.id.horiScroll_default_text);
		bottomView = findViewById(R.id.bottom_banner);

		// This runs only after downloadedView and all three placeholders are looked up, because
		// refreshDownloadVisibility dereferences each of them.
		refreshDownloadVisibility();

		DownloadGameView dgv = initNewServerViews();
		// downloadLayouts holds exactly two entries: the downloading panel first and the
		// new-server download view second.
		downloadLayouts = new GameCenter2DownloadLayout[] {
				downloadingLayout, dgv };

		dgv.setItemListener(new PlayCallback(this));
		toastView = createToastView();
		downloadingLayout.setListener(new ConfirmPlayListener(this));
	}

	/**
	 * 刷新下载视图布局
	 */
	void refreshDownloadVisibility() {

		// One isReady result decides all three placeholders together. Ready hides the layout,
		// image and text; not ready shows them again.
		if (downloadedView.isReady()) {
			// 隐藏下载占位布局
			placeholderView1.setVisibility(View.GONE);
			placeholderView2.setVisibility(View.GONE);
			placeholderView3.setVisibility(View.GONE);
		} else {
			// 显示下载占位布局
			placeholderView1.setVisibility(View.VISIBLE);
			placeholderView2.setVisibility(View.VISIBLE);
			placeholderView3.setVisibility(View.VISIBLE);
		}
	}

	private void initLoader() {
		loader = new LoaderTask(this, activity);
		loader.start();
	}

	/**
	 * 创建吐司提示框
	 */
	private TextView createToastView() {
		// The toast is not part of the content layout, and it stays GONE until showToast makes it
		// visible.
		TextView v = new TextView(activity);
		v.setTextColor(grayColor);
		v.setTextSize(18);
		v.setPadding(20, 10, 20, 10);
		v.setGravity(Gravity.CENTER);
		v.setBackgroundResource(R.drawable.bar_play_loading);
		v.setVisibility(View.GONE);

		// 直接添加到窗口上
		Object obj = activity.getWindowManager();
		WindowManager wm = (WindowManager) obj;

		// Added to the window manager, the view sits above the activity's own views. It must be
		// removed from the same window manager, which onDestroy does.
		wm.addView(v, createToastLayoutParams());

		return v;
	}

	/**
	 * 创建Toast的布局参数
	 */
	public WindowManager.LayoutParams createToastLayoutParams() {
		// Fixed 330 by 180 pixel window. It is neither focusable nor touchable, so key and touch
		// input keep reaching the activity underneath, and the translucent format lets the
		// drawable background blend.
		return new WindowManager.LayoutParams(330, 180,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
	}

	/**
	 * 已下载游戏横向列表
	 */
	DownloadedGameHorizontalView downloadedView;

	/**
	 * 显示占位布局
	 */
	private View placeholderView1, placeholderView2, placeholderView3;

	/**
	 * The array is raw-typed, hence the warning suppression.
	 */
	@SuppressWarnings("rawtypes")
	GameCenter2DownloadLayout[] downloadLayouts;

	/**
	 * 下载中
	 */
	private GameCenter2DownloadingLayout downloadingLayout;

	private DownloadingCountHeader downloadingHeader;

	Handler handler;

	private void initHandler() {
		final GameCenterActivity2 context = this;
		handler = new DeleteAllListener(context);
	}

	View bottomView;

	/**
	 * 推荐封面
	 */
	private RecommendCover recommendCover;

	/**
	 * Expects R.id.newserver_command_list to be a NewServerView whose id made it build a
	 * DownloadGameView; otherwise getDownloadView returns null and the setter calls below fail.
	 * The left view goes to the data listener and the command container to the state listener.
	 */
	private DownloadGameView initNewServerViews() {

		View postView = findViewById(R.id.left);
		NewServerView newServerView = (NewServerView) this

		.findViewById(R.id.newserver_command_list);

		DownloadGameView dgv = newServerView.getDownloadView();

		View stateView = findViewById(R.id.newserver_command_container);
		dgv.setDataListener(new AdapterHandler(this, postView));
		dgv.setStateListener(new VideoViewHolder(this, stateView));

		return dgv;
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Only the settings item is consumed with true. Any other item returns false, so normal
		// menu handling continues.
		if (id == R.id.menu_settings) {
			ActivityLauncher.start(activity, SettingsActivity.class);
			return true;
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity field must be set first, because initViews, createToastView and initLoader
		// all use it.
		activity = GameCenterActivity2.this;
		// The layout must be set before initViews, whose findViewById lookups would all return
		// null otherwise.
		setContentView(R.layout.gamecenter_layout2);
		initHandler();
		startService(new Intent(this, DownloadService.class));
		initViews();
		initLoader();

		GameCenterInitializer gci = new GameCenterInitializer(activity);
		gci.start(this);
		BaseActivity.onActivityCreate(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// loader comes from initLoader and toastView from createToastView; both are released here.
		loader.release();
		activity.getWindowManager().removeViewImmediate(toastView);
	}

	@Override
	protected void onPause() {
		super.onPause();
		BaseActivity.onActivityPause(this);
		recommendCover.cancelAutoSwitch();
	}

	@Override
	protected void onResume() {
		super.onResume();

		BaseActivity.onActivityResume(this);

		// The popup is anchored on contentView, which initViews took from R.id.progressBar.
		recommendCover.showPopup(contentView);

		// 刷新下载布局
		refreshDownloadVisibility();

		// 刷新已下载列表
		downloadedView.refresh();

		downloadingHeader.refresh();
	}

}
