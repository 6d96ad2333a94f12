/*
 * Shows one channel's recommendation list inside a template container, with a sliding cover panel,
 * empty and no-network placeholders, and, in VIP mode, a top bar and a promotional bubble.
 * onCreate reads the channel from the arguments; a fragment created without arguments becomes the
 * VIP page. onCreateView calls bindViews and then setupRecommendList, which either builds the list
 * from modules already held or attaches the container to load them. Helper classes (handler
 * callback, template listener, runnables, click and scroll listeners) are each given this fragment
 * and call back into its package-private fields and methods such as showState, showCover and
 * loadVipBubbleImage. VIP mode keeps its views across view recreation, while other channels drop
 * them all in onDestroyView.
 */
package com.zalnera.androidphone.ui.category;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.ChannelDatabase;
import com.zalnera.android.data.model.AdItem;
import com.zalnera.android.data.model.ChannelType;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.vip.PushMsgReporter;
import com.zalnera.android.data.vip.VipBubbleStore;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.template.container.TemplateContainerImpl;
import com.zalnera.androidphone.layout.template.container.TemplateListener;
import com.zalnera.androidphone.ui.recommend.HomeSlideView;
import com.zalnera.androidphone.utils.UrlParamUtils;

import java.util.ArrayList;

public class ChannelRecommendFragment extends BaseChannelFragment {

    /**
     * Set in onAttach, which runs before onCreate, so onCreate can already use it to open the
     * channel database.
     */
    Context context = null;
    /**
     * When coverModule is non-null with a non-empty title, that title replaces the default cover
     * text formatted from channelName.
     */
    Module recommendModule = null;
    Module coverModule = null;
    private ChannelType channelType;
    String channelLocation;
    private int channelId;
    String channelName = "";
    private boolean isLiveChannel;
    int position = -1;
    /**
     * Set to true in onDestroyView (non-VIP only) and reset to false each time onCreateView builds
     * a new view.
     */
    boolean destroyed = false;
    /**
     * Cached from setUserVisibleHint so that a container created later in setupRecommendList or
     * onResume gets the same showing state.
     */
    private boolean userVisible = false;
    private ViewGroup rootView;
    ViewGroup contentLayout;
    /**
     * True only when the fragment was created without arguments; it selects the cached-view path
     * in onCreateView and onDestroyView.
     */
    boolean vipMode = false;
    ViewGroup topBarLayout;
    private View topDividerView;
    ViewGroup topButtonsLayout;
    AsyncImageView vipBubbleImage;
    AdItem vipBubbleInfo;
    View vipBubbleLayout;
    TemplateContainerImpl templateContainer;
    boolean shouldNotify = false;
    private boolean coverShown = false;
    private View coverView;
    private TextView titleView;
    HomeSlideView slideView;
    View loadingView;
    View emptyView;
    View noNetView;
    /**
     * Cleared by reload and never set again here, after which showCover returns at once.
     */
    boolean coverEnabled = true;
    /**
     * If non-empty when setupRecommendList runs, the list is built at once; if empty, the
     * container is attached to fetch data and the loading view stays up.
     */
    ArrayList<Module> modules = new ArrayList<Module>();
    /**
     * onResume shows the bubble only when this is above zero and vipBubbleInfo is set.
     */
    int vipBubbleCount;
    private ChannelDatabase channelDb;

    /**
     * Every message goes to RecommendHandlerCallback; onPause removes pending messages 3001 and
     * 3003.
     */
    Handler handler = new Handler(new RecommendHandlerCallback(this));

    private TemplateListener containerListener = new RecommendTemplateListener(this);

    @Override
    public Module getModule() {
        return recommendModule;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the context from onAttach.
        this.channelDb = ChannelDatabase.getInstance(context);
        Bundle arguments = getArguments();
        if (arguments != null) {
            channelType = (ChannelType) arguments.getSerializable("extra_channel_type");
            if (channelType != null) {
                this.channelLocation = channelType.location;
                // Exact match against the live-category location; the result turns on load-more in
                // setupRecommendList.
                this.isLiveChannel = "pptv://page/cate/live".equals(channelLocation);
                this.channelId = channelType.id;
                channelName = channelType.name;
                // Without a name in the arguments, the name is looked up in the channel database
                // by the location extracted from the channel URL.
                if (TextUtils.isEmpty(channelName)) {
                    this.channelName = this.channelDb.getChannelName(UrlParamUtils.getLocation(channelLocation));
                }
                vipMode = false;
            }
            // Read only on the argument path; the VIP path leaves it false.
            shouldNotify = arguments.getBoolean("extra_should_notify");
        } else {
            // No arguments means the VIP page: its fixed location is used and vipMode is switched
            // on.
            this.channelLocation = "pptv://page/vip";
            vipMode = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The VIP view is inflated once and reused. Before it is returned it is detached from any
        // old parent, since Android refuses to add a view that already has a parent.
        if(vipMode){
            if (rootView == null) {
                rootView = (ViewGroup) inflater.inflate(R.layout.fragment_channel_recommand, container, false);
                bindViews();
                setupRecommendList();
            }

            if(rootView.getParent() != null){
                ((ViewGroup)rootView.getParent()).removeView(rootView);
            }

        }else {
            // Other channels inflate a fresh view every time, because onDestroyView dropped the
            // previous one.
            rootView = (ViewGroup) inflater.inflate(R.layout.fragment_channel_recommand, container, false);
            bindViews();
            setupRecommendList();
            destroyed = false;
        }
        return rootView;
    }

    private void bindViews() {
        this.loadingView = rootView.findViewById(R.id.category_loading);
        // Visible until setupRecommendList finds modules or the container reports back.
        loadingView.setVisibility(View.VISIBLE);
        this.contentLayout = (ViewGroup) rootView.findViewById(R.id.layout_content);
        this.topBarLayout = (ViewGroup) rootView.findViewById(R.id.layout_topbar);
        this.topButtonsLayout = (ViewGroup) rootView.findViewById(R.id.top_buttons_view);
        this.topDividerView = rootView.findViewById(R.id.top_divieder_view);
        // The top bar and its divider appear only on the VIP page.
        if(vipMode){
            topBarLayout.setVisibility(View.VISIBLE);
            topDividerView.setVisibility(View.VISIBLE);
        }else{
            topBarLayout.setVisibility(View.GONE);
            topDividerView.setVisibility(View.GONE);
        }
        this.vipBubbleImage = (AsyncImageView) rootView.findViewById(R.id.vip_bubble);
        this.vipBubbleLayout = rootView.findViewById(R.id.vip_bubble_layout);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // VIP mode keeps every reference so that the cached root view can be handed back by the
        // next onCreateView.
        if(!vipMode){
            if(rootView.getParent() != null){
                ((ViewGroup)rootView.getParent()).removeView(rootView);
            }
            rootView = null;
            this.contentLayout = null;
            this.titleView = null;
            this.topButtonsLayout = null;
            this.topBarLayout = null;
            this.topDividerView = null;
            vipBubbleImage = null;
            vipBubbleLayout = null;

            // The container is paused before its reference is dropped, so a container that is
            // still loading is stopped rather than left running.
            this.templateContainer.pause();
            templateContainer = null;

            this.loadingView = null;
            this.emptyView = null;
            this.noNetView = null;
            this.coverView = null;
            this.slideView = null;

            destroyed = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Matches onScrollStop in onPause, so the slide view scrolls only while the fragment is
        // resumed.
        if (slideView != null) {
            slideView.onScrollStart();
        }


        if (templateContainer != null) {
            // On the VIP page the container's showing state is not tied to the user-visible hint.
            if(!vipMode){
                templateContainer.setShowing(userVisible);
            }
            templateContainer.refreshAdapter();
        }

        if (vipMode){
            // A layout that is already visible means the image was loaded earlier, so only a
            // display is reported; otherwise the image is loaded first. With no bubble data, a
            // visible bubble is hidden, which also reports a close.
            if (vipBubbleCount > 0 && vipBubbleInfo != null) {
                if(vipBubbleLayout.getVisibility() == View.VISIBLE){
                    // 已经加过图片，showing
                    reportBubbleDisplay();
                }else {
                    loadVipBubbleImage();
                }

            }else if(vipBubbleLayout.getVisibility() == View.VISIBLE){
                hideVipBubble();
            }
            // Runs on every VIP resume, but reportUserStatus itself skips the request when the
            // store says so.
            reportUserStatus();
        }
    }

    private void reportUserStatus() {
        VipBubbleStore store = VipBubbleStore.getInstance(context);
        // The request is skipped once a bubble has been shown today or the bubble limit is
        // reached.
        if(!store.isShownToday()  //当日已显示过不再请求
                && !store.isBubbleLimitReached()) {	//超过气泡的限制不再请求
            boolean isLogin = AccountPreferences.getLogin(context);
            // Defaults to -1000 when no VIP check matches. SVip is tested first, so a user who is
            // both SVip and normal VIP is sent 10.
            String userLevel = "-1000";
            if (AccountPreferences.isSVip(context)) {
                userLevel = "10";
            } else if (AccountPreferences.isNormalVip(context)) {
                userLevel = "1";
            } else if (AccountPreferences.isMVip(context)) {
                userLevel = "-5";
            }

            // The check runs on a pool thread rather than the main thread.
            ThreadPool.add(new BubbleCheckRunnable(this, isLogin, userLevel));
        }
    }

    final void loadVipBubbleImage() {
        if(vipBubbleInfo != null) {
            // The bubble's label is used as the image URL; the result is handled by
            // BannerLoadCompleteListener.
            vipBubbleImage.setImageUrl(vipBubbleInfo.getLabel(), -1, new BannerLoadCompleteListener(this));
        }
    }

    final void reportBubbleDisplay() {
        PushMsgReporter.sendStatistic(context, vipBubbleInfo.getLinkUrl(), "display");
        // Schedules message 3003 one second later; onPause cancels it if it has not run yet.
        handler.sendEmptyMessageDelayed(3003, 1000);
    }

    final void hideVipBubble() {
        vipBubbleLayout.setVisibility(View.GONE);
        // The close statistic is sent only when the bubble has a non-empty link.
        if(vipBubbleInfo != null && !TextUtils.isEmpty(vipBubbleInfo.getLinkUrl())){
            PushMsgReporter.sendStatistic(context, vipBubbleInfo.getLinkUrl(), "close");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (slideView != null) {
            slideView.onScrollStop();
        }

        handler.removeMessages(3001);
        handler.removeMessages(3003);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Kept so that setupRecommendList and onResume can apply it to a container created later.
        this.userVisible = isVisibleToUser;
        if(templateContainer != null){
            templateContainer.setShowing(isVisibleToUser);
        }
        // The adapter is refreshed only when the page becomes visible, not when it is hidden.
        if (isVisibleToUser && templateContainer != null) {
            templateContainer.refreshAdapter();
        }
    }

    @Override
    public void reload() {
        // The cover is hidden and then disabled, the container's view is released, and
        // ReadyRunnable runs 350 ms later.
        hideCover();
        coverEnabled = false;
        handler.postDelayed(new ReadyRunnable(this), 350);
        if (templateContainer != null) {
            templateContainer.releaseView();
        }
    }

    final void setupRecommendList() {
        // Built fresh for each view, for the channel location, and tagged with the channel id as
        // its column id.
        templateContainer = new RecommendTemplateContainer(this, this.getActivity(), this.channelLocation, 1);
        templateContainer.setColumnId(this.channelId);
        templateContainer.setLoadMoreEnabled(isLiveChannel);
        if(!vipMode){
            templateContainer.setShowing(userVisible);
        }
        // Any earlier empty or no-network placeholder is hidden before the list is shown again.
        hideStubViews();
        if (!modules.isEmpty()) {
            View landView = templateContainer.createListView(modules);
            // Inserted at index 0 so that a cover view added later with addView is drawn above the
            // list.
            contentLayout.addView(landView,0);
            if (coverModule != null) {
                // The scroll listener is installed only when a cover module exists.
                templateContainer.setScrollListener(scrollListener);
                // The cover view belonged to the discarded layout, so the shown flag is cleared
                // and showCover can add it again.
                if(coverShown){
                    coverShown = false;
                }
            }
            templateContainer.setListener(containerListener);
            loadingView.setVisibility(View.GONE);
        } else {
            // With no modules yet, the loading view stays up while the container fetches data
            // through containerListener.
            loadingView.setVisibility(View.VISIBLE);
            templateContainer.attach(containerListener);
        }
    }

    // 3 表示无网络，其余显示空页面
    final void showState(int state) {
        if (state == 3) {
            showNoNetView();
        } else {
            showEmptyView();
        }
    }


    private void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            // ViewStub.inflate replaces the stub in the hierarchy, so the inflated view is cached
            // and only its visibility is toggled afterwards.
            ViewStub stub = (ViewStub) rootView.findViewById(R.id.stub_channel_list_empty);
            emptyView = stub.inflate();
            emptyView.setOnClickListener(new RecommendRetryClickListener(this));
        }
    }

    private void showNoNetView() {
        if (noNetView != null) {
            noNetView.setVisibility(View.VISIBLE);
        } else {
            ViewStub stub = (ViewStub) rootView.findViewById(R.id.stub_channel_list_no_net);
            noNetView = stub.inflate();
            noNetView.setOnClickListener(new ChannelRetryAltClickListener(this));
        }
    }

    TemplateContainerImpl.OnListViewScrollListener scrollListener = new ChannelScrollListener(this);

    final void hideStubViews() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (noNetView != null) {
            noNetView.setVisibility(View.GONE);
        }
    }

    final void showCover() {
        // Once reload has cleared coverEnabled, the cover is never shown again.
        if (!coverEnabled) return;

        if (!coverShown) {
            this.coverShown = true;
            if (coverView == null) {
                coverView = createCoverView();
                // Appended after the list, so it is drawn above it.
                contentLayout.addView(coverView);
            }
            if (coverModule != null && !TextUtils.isEmpty(coverModule.title)) {
                // The title is refreshed on every show, because coverModule may have changed since
                // the view was created.
                titleView.setText(coverModule.title);
            }
            coverView.setVisibility(View.VISIBLE);

            Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_top);
            coverView.setAnimation(animation);
        }
    }

    final void hideCover() {
        if (coverShown) {
            coverShown = false;
            if (coverView != null) {
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_top);
                coverView.setAnimation(animation);
                // INVISIBLE rather than GONE, so the view keeps its place in the layout while the
                // slide-out animation plays.
                coverView.setVisibility(View.INVISIBLE);
            }
        }
    }

    private View createCoverView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View coverView = inflater.inflate(R.layout.channel_recommend_cover, contentLayout, false);
        titleView = (TextView) coverView.findViewById(R.id.title);
        if (coverModule != null && !TextUtils.isEmpty(coverModule.title)) {
            titleView.setText(coverModule.title);
        } else {
            // The default text is the string resource with channelName filled into its format
            // argument.
            titleView.setText(String.format(context.getString(R.string.channel_recommend_show_cover_text), channelName));
        }
        coverView.setOnClickListener(new ModuleClickListener(this));
        return coverView;
    }

}
