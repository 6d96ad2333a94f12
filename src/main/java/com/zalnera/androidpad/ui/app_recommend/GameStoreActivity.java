/*
 * Runs the game store screen: four tabs (category, new server, new online, hot), a game list with
 * a recommendation cover as its header, an optional ad dialog, a download count badge and a
 * receiver for download notifications. Each loader starts a fresh worker object given this
 * activity and marks the previous one cancelled. Loaders whose list already holds data skip the
 * fetch and post a code to the handler instead. The shared lists and the current category are
 * package-private fields. The handler, list adapter and click listeners are built with this
 * activity.
 */
package com.zalnera.androidpad.ui.app_recommend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zalnera.android.data.game.GameCategory;
import com.zalnera.android.data.model.AppDetail;
import com.zalnera.android.data.model.GameCategoryItem;
import com.zalnera.android.data.model.GameItem;
import com.zalnera.android.data.model.RecommendItem;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.Logger;
import com.zalnera.android.vas.config.ad.AdSwitch;
import com.zalnera.android.vas.model.AdItem;
import com.zalnera.android.vas.task.AdTask;
import com.zalnera.android.vas.ui.AdDialog;
import com.zalnera.android.vas.util.AdDebugLog;
import com.zalnera.android.vas.util.AdHistoryStore;
import com.zalnera.android.vas.stats.StatsReporter;
import com.zalnera.androidpad.PPTVApplication;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.download.app.DownloadAppActions;
import com.zalnera.androidpad.ui.download.provider.DownloadCountHelper;
import com.zalnera.androidpad.ui.download.provider.DownloadInfo;
import com.zalnera.androidpad.ui.recommend.CoverType;
import com.zalnera.androidpad.ui.recommend.RecommendCover;
import com.zalnera.androidpad.utils.DacUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GameStoreActivity extends BaseActivity implements View.OnClickListener {
   
    private RecommendCover recommendCover;

    private View tabCategory;
    private View tabNewServer;
    private View tabNewOnline;
    private View tabHot;

    TextView categoryLabel;
    ImageView menuButton;

    /** 加载动画 **/
    View loadingView;
    /** 按分类加载游戏 **/
    private GamesLoadThread categoryTask;
    /** 推荐游戏列表*/
    private RecommendListTask gameListTask;
    /** 游戏分类列表*/
    private CategoriesLoadThread categoryListTask;

    private ListView gameListView;
    LayoutInflater inflater;

    public boolean dropdownEnabled = false;
    public boolean gameTabEnabled = true;
    public boolean newTabEnabled = true;

    ArrayList<GameCategoryItem> categories = new ArrayList<GameCategoryItem>();
    ArrayList<? extends RecommendItem> recommendList = new ArrayList<RecommendItem>();
    ArrayList<GameItem> allGames = new ArrayList<GameItem>();
    ArrayList<GameItem> filteredGames = new ArrayList<GameItem>();
    ArrayList<GameItem> newServerGames = new ArrayList<GameItem>();
    ArrayList<GameItem> newOnlineGames = new ArrayList<GameItem>();
    ArrayList<GameItem> hotGames = new ArrayList<GameItem>();
    GameCategoryItem allCategory;

    GameCategory currentCategory;

    // Ad
    private AdTask adTask;
    List<AdItem> adList;
    private List<String> adHistory = new ArrayList<String>();

    /**
     * Looks up the download record for the app's package. The button is enabled only when there is
     * no record or its status is 3. With no record, the label is "download" inside
     * GameRecommendDetailActivity and "buy" elsewhere. A status other than 3 shows "downloading".
     * Status 3 shows "install success" when the file path is non-empty and DownloadAppActions
     * reports it installed, otherwise "install". The click listener gets the record even when it
     * is null.
     */
    public static void bindDownloadButton(Context context, final Button dlButton, final AppDetail app) {
        final DownloadInfo card = DownloadAppActions.findDownloadInfo(context, app.getPackageName());

        dlButton.setEnabled(card == null || card.status == 3);
        dlButton.setText(card == null ? (context instanceof GameRecommendDetailActivity ? R.string.app_detail_download :R.string.app_detail_buy) :
                        (card.status != 3 ?
                        R.string.app_detail_downloading :
                        (!TextUtils.isEmpty(card.filePath) && DownloadAppActions.isInstalled(context,
                        card.filePath) ? R.string.app_detail_install_success :
                        R.string.app_detail_install)));
        dlButton.setOnClickListener(new DownloadClickListener(card, context, app));
    }

    private void loadCategory(final GameCategory category) {
        loadCategory(category, true);
    }

    /**
     * A running worker is only flagged cancelled, not stopped, so it may still finish. The
     * one-argument overload always passes reloadUI as true.
     */
    private void loadCategory(final GameCategory category, boolean reloadUI) {
        loadingView.setVisibility(View.VISIBLE);
        if (categoryTask != null) {
            categoryTask.cancelled = true;
        }
        categoryTask = null;
        categoryTask = new GamesLoadThread(this, category, reloadUI);
        categoryTask.start();
    }

    private void loadAllGames(boolean reloadUI) {
        // The current category is set before the cache check, so it changes whichever branch runs.
        currentCategory = GameCategory.ALL_GAME;
        // The cache test uses filteredGames, not allGames. With reloadUI false and a non-empty
        // cache, nothing further happens; onCreate relies on this when ads are enabled.
        if (filteredGames.isEmpty()) {
            loadCategory(currentCategory, reloadUI);
        } else if (reloadUI) {
            handler.sendEmptyMessage(5);
        }
    }

    /**
     * Same cache-or-fetch pattern as the other tabs: a non-empty cached list posts code 5 to the
     * handler instead of starting a new fetch.
     */
    private void loadNewServerGames() {
        currentCategory = GameCategory.NEW_SERVER;
        if (newServerGames.isEmpty()) {
            loadCategory(currentCategory, true);
        } else {
            handler.sendEmptyMessage(5);
        }
    }

    private void loadNewOnlineGames() {
        currentCategory = GameCategory.NEW_ONLINE;
        if (newOnlineGames.isEmpty()) {
            loadCategory(currentCategory);
        } else {
            handler.sendEmptyMessage(5);
        }
    }

    private void loadHotGames() {
        currentCategory = GameCategory.HOT_GAME;
        if (hotGames.isEmpty()) {
            loadCategory(currentCategory);
        } else {
            handler.sendEmptyMessage(5);
        }
    }

    /**
     * Unlike the game loaders, this always refetches and never shows the loading view.
     */
    private void loadCategoryList() {
        if (categoryListTask != null) {
            categoryListTask.cancelled = true;
        }
        categoryListTask = null;
        categoryListTask = new CategoriesLoadThread(this);
        categoryListTask.start();
    }

    /**
     * The loading view appears only when a fetch is really started; a filled list posts code 3
     * instead.
     */
    private void loadRecommendList() {
        if (recommendList.isEmpty()) {
            loadingView.setVisibility(View.VISIBLE);
            if (gameListTask != null) {
                gameListTask.cancelled = true;
            }
            gameListTask = null;
            gameListTask = new RecommendListTask(this);
            gameListTask.start();
        } else {
            handler.sendEmptyMessage(3);
        }
    }

    private void loadAdInfo() {
        // A null adList means no ads have been fetched yet; any list, even an empty one, goes
        // straight to code 100.
        if (adList == null) {
            adTask = new AdTask(this);
            adTask.execute(new Void[0]);
        } else {
            handler.sendEmptyMessage(100);
        }
    }

    /**
     * New server is the default tab, matching the tab that onCreate marks as selected.
     */
    void loadDefaultGames() {
        loadNewServerGames();
    }

    final void onNoData() {
    }

    public void setRatingStars(RatingBar rb, float rating) {
        // The bar always has five stars, whatever rating is passed in.
        rb.setNumStars(5);
        rb.setRating(rating);

    }

    final void reloadAllGames() {
        loadAllGames(true);
    }

    /**
     * For the all-games tab the list is filtered again from allGames using allCategory; if
     * allCategory is null, filterGames leaves the views untouched.
     */
    final void refreshList() {
        if (currentCategory == GameCategory.ALL_GAME) {
            filterGames(allCategory);
        } else {
            showGameList();
        }
    }

    private void showGameList() {
        gameListView.setAdapter(adapter);
        gameListView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * The loading view is hidden even when there is no cover to fill.
     */
    final void showRecommend() {
        loadingView.setVisibility(View.GONE);
        if (recommendCover != null) {
            gameListView.setVisibility(View.VISIBLE);
            recommendCover.setItems(recommendList);
        }
    }

    public void showAdDialog(List<AdItem> adList) {
        // With the ad switch off this does nothing, and no default games are loaded here. An empty
        // list or no eligible ad falls back to the new server tab.
        if (AdSwitch.isEnabled(this)) {
            if (adList == null || adList.size() == 0) {
                loadDefaultGames();
            } else {
                AdItem adItem = pickAdToShow(adList);
                if (adItem == null) {
                    loadDefaultGames();
                } else {
                    AdDebugLog.log(adItem.toString());
                    adDialog = new AdDialog(this);
                    // The dialog cannot be dismissed by an outside touch or by back; its cancel
                    // listener receives this activity.
                    adDialog.setCanceledOnTouchOutside(false);
                    adDialog.setCancelable(false);
                    adDialog.setOnCancelListener(new AdCancelListener(this));
                    adDialog.show();
                    adDialog.setAd(adItem);
                    StatsReporter.report(this, adItem.statsKey);
                }
            }
        }
    }

    /**
     * Skips ads whose id is already in the history and, among those active at the current time,
     * keeps the lowest priority value; on a tie the earlier ad wins. For example, unseen active
     * ads A (priority 2) and B (priority 1) give B. B's id is then saved, so the next call picks
     * A. While the stored history persists, each ad is chosen at most once.
     */
    private AdItem pickAdToShow(List<AdItem> adList) {
        AdItem adItem = null;
        if (adList != null) {
            Date now = new Date();
            for (AdItem ad : adList) {
                if (!adHistory.contains(ad.id)) {
                    if (ad.isActive(now) && (adItem == null || adItem.priority > ad.priority)) {
                        adItem = ad;
                    }
                }
            }
            if (adItem != null) {
                adHistory.add(adItem.id);
                AdHistoryStore.save(this, adHistory);
            }
            AdDebugLog.log("adHistoryList:" + adHistory.toString());
        }
        return adItem;
    }

    final BaseAdapter adapter = new GameListAdapter(this);

    /**
     * The badge shows running plus completed downloads; for example 2 running and 1 completed
     * shows "3", and a total of 0 hides the badge.
     */
    final void updateDownloadBadge() {
        taskCount = DownloadCountHelper.getTaskCount(this);
        completedCount = DownloadCountHelper.getCompletedCount(this);
        if (taskCount + completedCount > 0) {
            downloadBadge.setVisibility(View.VISIBLE);
            downloadBadge.setText(taskCount + completedCount + "");
        } else {
            downloadBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Message codes posted in this activity are 3, 5, 7 and 100; their handling is done by this
     * handler object.
     */
    final Handler handler = new CategoryViewHolder(this);

    /**
     * Builds one popup entry for each category present at call time, so categories added later do
     * not appear until this runs again. Each entry's listener is bound to its own category.
     */
    final void initCategoryPopup() {
        popupView = inflater.inflate(R.layout.app_store_category_popup, null);
        popupContainer = (LinearLayout) popupView.findViewById(R.id.popup_container);
        popupCancelView = popupView.findViewById(R.id.popup_cancel);
        popupCancelView.setOnClickListener(this);
        LinearLayout.LayoutParams params;
        for (GameCategoryItem category : categories) {
            View view = inflater.inflate(R.layout.app_store_category_popup_item, null);
            TextView tv = (TextView) view.findViewById(R.id.itemCategoryname);
            tv.setText(category.getName());
            tv.setGravity(Gravity.CENTER);
            tv.getLayoutParams();
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            popupContainer.addView(view, params);
            tv.setOnClickListener(new SuggestionPanel(this, category));
        }
        // The popup is focusable; the transparent background together with outside-touchable lets
        // a touch outside close it.
        categoryPopup = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        categoryPopup.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        categoryPopup.setAnimationStyle(R.style.PopupWindowAnimation);
        categoryPopup.setOutsideTouchable(true);
    }

    private final BroadcastReceiver downloadReceiver = new DownloadNotifyReceiver(this);

    /**
     * A null category leaves both the list and the views unchanged. The "allgame" key copies every
     * game; any other key keeps games whose category string equals it exactly. For example, games
     * tagged "rpg", "card" and "rpg" filtered by "rpg" give two items.
     */
    private void filterGames(GameCategoryItem category) {
        if (category != null) {
            filteredGames.clear();

            if (category.getKey().equals("allgame")) {
                for (GameItem item : allGames) {
                    filteredGames.add(item);
                }
            } else {
                for (GameItem item : allGames) {
                    if (item.getCategory().equals(category.getKey())) {
                        filteredGames.add(item);
                    }
                }
            }
            gameListView.setAdapter(adapter);
            gameListView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);

        }
    }

    private TextView downloadBadge;
    private int taskCount;
    private int completedCount;

    /**
     * The category tab only updates selection and opens the dropdown when dropdownEnabled is set
     * and the popup exists; it loads no games itself.
     */
    public void switchTab(View view) {

        if (view.getId() == R.id.tab_category) {
            tabCategory.setSelected(true);
            tabNewOnline.setSelected(false);
            tabNewServer.setSelected(false);
            tabHot.setSelected(false);
            if (dropdownEnabled && categoryPopup != null) {
                categoryPopup.showAsDropDown(view);
            }
        } else if (view.getId() == R.id.tab_new_server) {
            tabCategory.setSelected(false);
            tabNewOnline.setSelected(false);
            tabNewServer.setSelected(true);
            tabHot.setSelected(false);
            
            loadNewServerGames();
        } else if (view.getId() == R.id.tab_new_online) {
            tabCategory.setSelected(false);
            tabNewOnline.setSelected(true);
            tabNewServer.setSelected(false);
            tabHot.setSelected(false);
            
            loadNewOnlineGames();
        } else if (view.getId() == R.id.tab_hot) {
            tabCategory.setSelected(false);
            tabNewOnline.setSelected(false);
            tabNewServer.setSelected(false);
            tabHot.setSelected(true);
            
            loadHotGames();
        }
    }

    private AdDialog adDialog;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.tab_category:
        case R.id.tab_new_server:
        case R.id.tab_new_online:
        case R.id.tab_hot:
            switchTab(v);
            break;
        case R.id.popup_cancel:
            if (categoryPopup != null && categoryPopup.isShowing()) {
                categoryPopup.dismiss();
            }
            break;

        default:
            break;
        }
    }

    private View backButton;

    private View popupView;
    PopupWindow categoryPopup;
    private LinearLayout popupContainer;
    private View popupCancelView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.app_center_activity);
        // Ad
        adHistory = AdHistoryStore.load(this);

        tabCategory = findViewById(R.id.tab_category);
        categoryLabel = (TextView) findViewById(R.id.category_text);
        tabCategory.setOnClickListener(this);

        tabNewServer = findViewById(R.id.tab_new_server);
        tabNewServer.setOnClickListener(this);

        tabNewOnline = findViewById(R.id.tab_new_online);
        tabNewOnline.setOnClickListener(this);

        tabHot = findViewById(R.id.tab_hot);
        tabHot.setOnClickListener(this);

        backButton = findViewById(R.id.topbar_btn_back);

        menuButton = (ImageView) findViewById(R.id.topbar_active_button);
        menuButton.setOnClickListener(new MenuClickListener(this));

        backButton.setOnClickListener(new BackClickListener(this));

        downloadBadge = (TextView) findViewById(R.id.topbar_filter_item_tip);

        updateDownloadBadge();

        GameCategoryItem allGamesItem = new GameCategoryItem();
        allGamesItem.setId("0");
        allGamesItem.setName(getString(R.string.game_category_all));
        allGamesItem.setKey("allgame");
        // The "allgame" entry is put at index 0 so it comes first in the category popup.
        categories.add(0, allGamesItem);

        // The inflater and loading view must be set before any loader runs, since loadCategory and
        // the popup builder use them.
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        loadingView = findViewById(R.id.loading);

        gameListView = (ListView) findViewById(R.id.listView1);
        gameListView.setVisibility(View.INVISIBLE);

        gameListView.setOnItemClickListener(new GameItemClickListener(this));

        // The cover is added as a header before the adapter is set, the order ListView requires
        // for headers on older platform versions.
        initRecommendCover();
        gameListView.setAdapter(adapter);

        // When this check fails, no data is loaded and only code 7 is posted.
        if (DacUtils.getInstance().getDac((Context) this)) {
            tabCategory.setSelected(false);
            tabNewOnline.setSelected(false);
            tabNewServer.setSelected(true);
            tabHot.setSelected(false);
            loadCategoryList();
            loadRecommendList();
            if (AdSwitch.isEnabled(this)) {// 展示广告
                loadAdInfo();
                // With ads on, all games are fetched without redrawing the list; showAdDialog
                // falls back to the default tab when no ad is shown.
                loadAllGames(false);
            } else {// 展示默认的
                loadDefaultGames();
            }
        } else {
            Message msg = new Message();
            msg.what = 7;
            handler.sendMessage(msg);
        }

        /**
         * 注册app下载监听
         */
        try {
            // A failure to register is logged and the screen carries on without download updates.
            IntentFilter downloadFilter = new IntentFilter(
                    "android.intent.action.DOWNLOAD_NOTIFY_PPTV");
            registerReceiver(downloadReceiver, downloadFilter);
        } catch (IllegalArgumentException e) {
            Logger.e("e.getMessage:" + e.getMessage());
        }

    }

    /**
     * Workers are only flagged cancelled and their references dropped; a worker that is already
     * running is not interrupted.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (gameListTask != null) {
            gameListTask.cancelled = true;
            gameListTask = null;
        }
        if (categoryTask != null) {
            categoryTask.cancelled = true;
            categoryTask = null;
        }
        if (categoryListTask != null) {
            categoryListTask.cancelled = true;
            categoryListTask = null;
        }

        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver was never
            // registered, so that case is logged instead.
            unregisterReceiver(downloadReceiver);
        } catch (IllegalArgumentException e) {
            Logger.e("e.getMessage:" + e.getMessage());
        }
    }
    

    @Override
    public void onBackPressed() {
        // Back first closes an open category popup and leaves the activity only on the next press.
        if(categoryPopup != null && categoryPopup.isShowing()) {
            categoryPopup.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Auto-switching of the cover pauses while the screen is hidden and restarts in onResume.
        stopRecommendCover();
    }

    /** 初始化推荐列表 */
    private void initRecommendCover() {
        recommendCover = new RecommendCover(this, CoverType.GAME);
        gameListView.addHeaderView(recommendCover);
    }

    private void startRecommendCover() {
        if (recommendCover != null) {
            recommendCover.scheduleAutoSwitch();
        }
    }

    private void stopRecommendCover() {
        if (recommendCover != null) {
            recommendCover.cancelAutoSwitch();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PPTVApplication.initStatistics(this);
        startRecommendCover();
        if (menuButton != null) {
            menuButton.setSelected(false);
        }
        if (adapter != null) {
            // Redrawing the rows on return lets list items reflect download progress made on other
            // screens.
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch that reaches the activity is consumed, whether or not a popup was open.
        if (categoryPopup != null && categoryPopup.isShowing()) {
            categoryPopup.dismiss();
        }
        return true;
    }

    /**
     * Returns false only when a matching game was found and its detail screen opened. It returns
     * true for an empty list or no match. Packages are compared case-insensitively and the first
     * match wins.
     */
    public boolean openGameDetail(String packageName, int gameType) {
        if (allGames == null || allGames.isEmpty()) {
            return true;
        }
        for (GameItem item : allGames) {
            if (packageName.equalsIgnoreCase(item.getPackageName())) {
                Intent intent = new Intent(this, GameRecommendDetailActivity.class);
                // The detail screen receives the GameItem under its class name as key, with the
                // game type under "GameType".
                intent.putExtra(GameItem.class.getName(), item);
                intent.putExtra("GameType", gameType);
                startActivity(intent);
                return false;
            }
        }
        return true;
    }
}
