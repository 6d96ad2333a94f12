/*
 * Shows the detail page of one game passed in the start intent as a serialized GameItem, together
 * with an int "GameType" that decides which header fields come from the item. onCreate binds the
 * views, fills the header, configures the action button, starts LoadRecommendTask and a
 * GameDetailLoader request handled by DetailResultCallback; showDetail renders a GameDetail into
 * version, date, description and screenshots. initDownloadLayout shows either the download
 * progress layout or the action button depending on whether a local file exists, and a download
 * broadcast receiver is registered in onCreate and removed in onDestroy.
 */
package com.zalnera.androidpad.ui.app_recommend;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.game.loader.GameDetailLoader;
import com.zalnera.android.data.model.AppDetail;
import com.zalnera.android.data.model.GameDetail;
import com.zalnera.android.data.model.GameDetailInfo;
import com.zalnera.android.data.model.GameItem;
import com.zalnera.android.data.recommend.detail.GameDetailResult;
import com.zalnera.android.data.recommend.detail.GameExtra;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.DateUtils;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.StringUtils2;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.SwitchPoint;
import com.zalnera.androidpad.ui.gamecenter.gamecenter2.GameCenter2OneItemDownloadLayout;
import com.zalnera.androidpad.ui.gamecenter.gamecenter2.LinearLayoutMonitorListView;
import com.zalnera.androidpad.ui.gamecenter.gamecenter2.TaskInfo;
import com.zalnera.androidpad.ui.gamecenter.newserver.GameActionHelper;

public class GameRecommendDetailActivity extends BaseActivity {

    /** 作为Action Bar 的游戏详情文字 */
    private TextView headerText;
    /** Action Bar中关闭 */
    private View closeView;
    /** 游戏标题  */
    private TextView titleText;
    /** 游戏小图标  */
    private AsyncImageView iconImage;
    /** 游戏类型大小说明  */
    private TextView infoText;
    /** 游戏更新时间 */
    private TextView dateText;
    /**
     * Shown in place of the screenshot gallery when the detail has no screenshots.
     */
    TextView noScreenshotText;
    /** 游戏版本 */
    private TextView versionText;
    /** 游戏说明内容 */
    private TextView descriptionText;
    /** 游戏截图滚屏列表，一般显示为横轴滚屏   */
    private LinearLayoutMonitorListView galleryList;
    /** 游戏屏幕截图列表容器 */
    RelativeLayout galleryContainer;
    /** 游戏屏幕显示的indicator */
    private SwitchPoint pageIndicator;
    /** 此次activity调用时传入的基本游戏列表说明 */
    GameItem gameInfo;
    GameExtra extraInfo;
    /**
     * Same object as this, set first thing in onCreate; used as the context for the detail loader
     * and the gallery adapter.
     */
    private Activity hostActivity;
    /*** --------------Download module------------**/
    /** 下载相关布局   */
    GameCenter2OneItemDownloadLayout downloadLayout;
    Button actionButton;
    LinearLayout detailContainer;

    // 游戏下载状态监听器
    private final BroadcastReceiver notifyReceiver = new DetailNotifyReceiver(this);

    /**
     * One indicator point per screenshot, 16 by 16 with the gallery point selector; five
     * screenshots give five points.
     */
    private void createPoints(int count) {
        pageIndicator.createPoints(count, R.drawable.gallery_point_selector, 16, 16);
    }

    /**
     * 本activity启动时传入的要监听的游戏信息， 这是显示详情前必有的数据
     *
     * @param game
     */
    private void showGameItem(GameItem game) {
        // A null item leaves the views as the layout defines them. Example: category RPG, size 120
        // and uploader x are joined as "RPG | 120M | x" and passed into gpp8_appinfo.
        if (game != null) {
            titleText.setText(game.getName());
            iconImage.setImageUrl(game.getLogo());
            infoText.setText(getString(R.string.gpp8_appinfo, game.getCategory() + " | " + game.getSize() + "M | " + game.getUploader()));
            infoText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取该游戏详情，具体说明游戏简介、版本、游戏截图等信息
     *
     * @param id
     *            游戏id
     */
    private void loadDetail(String id) {
        // Empty ids skip the request; the id is lowercased and trimmed before the URL is built, so
        // " AB12 " becomes "ab12".
        if (!StringUtils2.isEmpty(id)) {
            String loadUrl = GameDetailLoader.buildUrl(id.toLowerCase().trim());
            new GameDetailLoader(hostActivity, loadUrl).load(GameDetailResult.class, new DetailResultCallback(this));
        }
    }

    /**
     * 显示游戏详情，如更新时间、版本、创意截图、描述等
     *
     * @param entity
     */
    void showDetail(GameDetail entity) {
        // entity must not be null since it is dereferenced at once; a null detail info leaves
        // every view unchanged.
        GameDetailInfo gameItem = entity.getDetailInfo();

        if (null != gameItem) {
            // Types 0 and 2 get the info line here because onCreate sets only their title and
            // icon, while types 1 and 3 already received it from the GameItem in showGameItem.
            if (gameType == 0 || gameType == 2) {
                infoText.setText(getString(R.string.gpp8_appinfo, gameItem.getCategory() + " | " + gameItem.getSize() + "M | " + gameItem.getUploader()));
                infoText.setVisibility(View.VISIBLE);
            }
            descriptionText.setText(gameItem.getDescription());

            versionText.setText(getString(R.string.gpp8_version, gameItem.getVersion()));
            versionText.setVisibility(View.VISIBLE);

            dateText.setText(getString(R.string.gpp8_update, DateUtils.format(gameItem.getUpdateTime(), "yyyy-MM-dd")));
            dateText.setVisibility(View.VISIBLE);

            // A non-empty screenshot list fills a horizontal gallery and one indicator point per
            // image; otherwise the gallery is hidden and the no-screenshot text shown.
            if (null != gameItem.getScreenshots() && gameItem.getScreenshots().size() > 0) {
                noScreenshotText.setVisibility(View.GONE);
                galleryContainer.setVisibility(View.VISIBLE);

                AppRecommmendGalleryAdapter adapter = new AppRecommmendGalleryAdapter(hostActivity, gameItem.getScreenshots());
                galleryList.setOrientation(LinearLayout.HORIZONTAL);
                galleryList.setAdapter(adapter);

                createPoints(gameItem.getScreenshots().size());
            } else {
                galleryContainer.setVisibility(View.GONE);
                noScreenshotText.setVisibility(View.VISIBLE);
            }
        }
    }

    /** 游戏列表信息获取 */
    static GameDetail detailInfo;
    /**
     * Each instance keeps its own value, set from the start intent in onCreate. gameType is 100
     * when the start intent lacks "GameType", and then no type-specific branch applies.
     */
    int gameType;

    /**
     * 初始化时调用，同步“下载中”界面信息
     */
    void initDownloadLayout() {
        // The task info is built from the current gameInfo, and buildDownloadInfo yields null when
        // it is missing. Only one of the progress layout and the action button is visible: the
        // layout with refreshed progress when a local file exists, the button otherwise.
        downloadLayout = (GameCenter2OneItemDownloadLayout) findViewById(R.id.progressItem);
        downloadLayout.setCallback(new DownloadLayoutListener(this));
        downloadLayout.setTaskInfo(new TaskInfo(buildDownloadInfo()));
        if (downloadLayout.hasLocalFile()) {
            downloadLayout.setVisibility(View.VISIBLE);
            downloadLayout.updateProgress();
            if (actionButton != null) {
                actionButton.setVisibility(View.GONE);
            }
        } else {
            downloadLayout.setVisibility(View.GONE);
            if (actionButton != null) {
                actionButton.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 配置游戏界面中的安装、下载、更新按钮
     */
    final void setupActionButton() {
        // Needs both the button and the game item; the item's status is passed so the helper can
        // pick how the button is bound.
        if (actionButton != null && null != gameInfo) {
            AppDetail appDetail = buildDownloadInfo();
            GameActionHelper.bindActionButton(this, actionButton, appDetail, gameInfo.getStatus());
            actionButton.setOnClickListener(new ActionClickListener(this));
        }
    }

    /**
     * Copies id, name, logo, package, version, status, source, download URL and APK path from
     * gameInfo into a fresh AppDetail typed "game", so each caller gets its own instance; returns
     * null without a game item.
     */
    final AppDetail buildDownloadInfo() {
        AppDetail detail = null;
        if (gameInfo == null) {
            detail = null;
        } else {
            detail = new AppDetail();
            detail.setId(gameInfo.getId()); // 游戏id
            detail.setName(gameInfo.getName()); // 游戏名称
            detail.setLogo(gameInfo.getLogo()); // 游戏logo
            detail.setPackageName(gameInfo.getPackageName());
            detail.setVersion(gameInfo.getVersion());
            detail.setStatus(gameInfo.getStatus()); // 游戏状态
            detail.source = gameInfo.getSource(); // 游戏来源
            detail.type = "game";
            detail.setDownloadUrl(gameInfo.getDownloadUrl());
            detail.setApkPath(gameInfo.getApkPath());
        }
        return detail;
    }

    /**
     * 绑定界面中的游戏控件 initialize field with views
     */
    private void bindViews() {
        TextView titleNameText = (TextView) findViewById(R.id.game_detail_titlename);
        titleNameText.setText("游戏详情");

        galleryContainer = (RelativeLayout) findViewById(R.id.game_center_3_gallery_container);

        detailContainer = (LinearLayout) findViewById(R.id.game_deploy_3_detail_content);

        /** 下载布局界面中的执行下载按钮 */
        actionButton = (Button) findViewById(R.id.game_item_3_action);
        /** logo图标 */
        iconImage = (AsyncImageView) findViewById(R.id.game_item_3_icon);
        /** 滚屏指针 */
        pageIndicator = (SwitchPoint) findViewById(R.id.game_center_3_switch_point);
        /** 没有截图时的提示  */
        noScreenshotText = (TextView) findViewById(R.id.game_center_3_no_screenshot);
        /** 游戏更新时间 */
        dateText = (TextView) findViewById(R.id.game_center_logacat_date);
        /** 游戏版本 */
        versionText = (TextView) findViewById(R.id.game_center_logacat_version);
        /** 游戏类型，文件大小，上传者 */
        infoText = (TextView) findViewById(R.id.game_item_3_type);
        /** 游戏具体详情 */
        descriptionText = (TextView) findViewById(R.id.game_deploy_3_description);
        /** 屏幕截图 */
        galleryList = (LinearLayoutMonitorListView) findViewById(R.id.game_center_3_gallery_list);
        titleText = (TextView) findViewById(R.id.game_name_text_view);
        headerText = (TextView) findViewById(R.id.action_text);
        // The close view starts hidden, yet its click listener is attached so it works once made
        // visible.
        closeView = findViewById(R.id.ivCloseBtn);
        closeView.setVisibility(View.GONE);
        closeView.setOnClickListener(new CloseClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindViews must run before any code below writes into the view fields.
        setContentView(R.layout.gpp8_detail_layout);

        hostActivity = this;

        bindViews();

        Intent startIntent = getIntent();
        // The GameItem is stored under its class name as key; a missing "GameType" yields 100,
        // which matches none of the type branches.
        gameInfo = (GameItem) startIntent.getSerializableExtra(GameItem.class.getName());
        gameType = startIntent.getIntExtra("GameType", 100);

        // Without a game item only a toast is shown and nothing is loaded, but the receiver and
        // download layout are still set up below.
        if (gameInfo != null) {
            if (gameType == 1 || gameType == 3) {
                showGameItem(gameInfo);
            } else if (gameType ==0 || gameType == 2){
                titleText.setText(gameInfo.getName());
                iconImage.setImageUrl(gameInfo.getLogo());
            }
            setupActionButton();

            // Both the recommendation task and the detail request need the game id, so a null id
            // skips both.
            if (null != gameInfo.getId()) {
                new LoadRecommendTask(this).execute(gameInfo.getId());
                loadDetail(gameInfo.getId());
            }
        } else {
            Toast.makeText(this, R.string.cannot_get_game_info, Toast.LENGTH_SHORT).show();
        }

        // Registration errors are only logged, leaving the page without download updates.
        try {
            IntentFilter intFilter = new IntentFilter("android.intent.action.DOWNLOAD_NOTIFY_PPTV");
            this.registerReceiver(notifyReceiver, intFilter);
        } catch (IllegalArgumentException e) {
            Logger.e("e.getMessage:" + e.getMessage());
        }
        // Runs after setupActionButton, so its visibility choice for the action button is the one
        // that remains.
        initDownloadLayout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws IllegalArgumentException when registration failed in
            // onCreate, so that case is caught and logged.
            this.unregisterReceiver(notifyReceiver);
        } catch (IllegalArgumentException e) {
            Logger.e("e.getMessage:" + e.getMessage());
        }
    }
}
