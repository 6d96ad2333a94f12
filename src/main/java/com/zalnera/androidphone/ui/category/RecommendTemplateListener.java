/*
 * Receives template container events for the recommend fragment and copies what they carry into
 * the fragment's shared fields. onStart clears the cover and recommend modules, and onModuleAction
 * fills them back in according to the template action. onListAttached inserts the list and finds
 * the filter row that ChannelScrollListener uses, while onPageChanged chooses between the
 * full-screen state and a toast. Most callbacks return early once the fragment is destroyed or its
 * activity is gone or finishing, since they touch views.
 */
package com.zalnera.androidphone.ui.category;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.layout.template.container.TemplateListener;
import com.zalnera.androidphone.layout.template.views.BaseView;
import com.zalnera.androidphone.layout.template.TemplateViewFactory;
import com.zalnera.androidphone.ui.recommend.HomeSlideView;

import java.util.ArrayList;

class RecommendTemplateListener extends TemplateListener {

    final ChannelRecommendFragment fragment;

    RecommendTemplateListener(ChannelRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        // Clearing these first means a reload with no overlay or header module leaves neither one
        // set.
        fragment.coverModule = null;
        fragment.recommendModule = null;
    }

    @Override
    public void onPageChanged(int state) {
        if (!fragment.destroyed && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.loadingView.setVisibility(View.GONE);
            // A page with no content shows the state screen, while a page with content shows a
            // network error toast only for state 3.
            if (fragment.templateContainer.isEmptyState()) {
                fragment.showState(state);
            } else if (state == 3) {
                ToastUtil.showShortMsg(fragment.context, R.string.network_err);
            }
        }
    }

    @Override
    public void onViewAction(View view, String action) {
        if (fragment.destroyed || fragment.getActivity() == null || fragment.getActivity().isFinishing())
            return;
        // Only slide views delivered with the two slide actions are stored on the fragment.
        if (view != null && ("t_slide_1".equals(action) || "t_slide_3".equals(action)) && view instanceof HomeSlideView) {
            fragment.slideView = (HomeSlideView) view;
        }
    }

    @Override
    public void onModuleAction(Module module, String action) {
        if (fragment.destroyed || fragment.getActivity() == null || fragment.getActivity().isFinishing())
            return;
        if ("t_header_2".equals(action)) {
            fragment.recommendModule = module;
            // shouldNotify limits the home fragment's header update to one time; later t_header_2
            // modules still replace recommendModule but do not notify.
            if (fragment.shouldNotify && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                Fragment homeFragment = fragment.getActivity().getSupportFragmentManager().findFragmentByTag("home");
                if (homeFragment != null && homeFragment instanceof HomeFragment) {
                    ((HomeFragment) homeFragment).updateHeaderForPage(0);
                }
                fragment.shouldNotify = false;
            }
        } else if ("t_overlay_1".equals(action)) {
            fragment.coverModule = module;
            // The scroll listener is attached only when an overlay module arrives, so pages
            // without one never show the cover.
            fragment.templateContainer.setScrollListener(fragment.scrollListener);
        } else if ("t_header_1".equals(action) && fragment.vipMode) {
            BaseView view = TemplateViewFactory.createView(fragment.context, module.templateId);
            if (view != null) {
                view.setLocation(fragment.channelLocation);
                view.setData(module);
                // Existing buttons are removed first, so repeated events leave a single view.
                fragment.topButtonsLayout.removeAllViews();
                fragment.topButtonsLayout.addView(view);

                String title = module.title;
                String iconUrl = module.img;
                AsyncImageView topbarIcon = (AsyncImageView) fragment.topBarLayout.findViewById(R.id.vip_topbar_img);
                TextView topbarTitle = (TextView) fragment.topBarLayout.findViewById(R.id.vip_text);
                // An icon URL takes priority and shows both icon and title with no padding. A
                // title alone hides the icon and adds 8 dp of right padding. With neither, the top
                // bar keeps its previous content.
                if (!TextUtils.isEmpty(iconUrl)) {
                    topbarIcon.setImageUrl(iconUrl);
                    topbarIcon.setVisibility(View.VISIBLE);
                    topbarTitle.setText(title);
                    fragment.topBarLayout.setPadding(0, 0, 0, 0);
                } else if (!TextUtils.isEmpty(title)) {
                    topbarTitle.setText(title);
                    topbarIcon.setVisibility(View.GONE);
                    fragment.topBarLayout.setPadding(0, 0, DisplayUtil.dip2px(fragment.context, 8.0), 0);
                }
            }
        }
    }

    @Override
    public void onListAttached(PullToRefreshListView listView) {
        if (fragment.destroyed || fragment.getActivity() == null || fragment.getActivity().isFinishing())
            return;
        fragment.loadingView.setVisibility(View.GONE);
        // Stub views are hidden and the list is added as the first child only when the container
        // has data; an empty container keeps its state views.
        if (!fragment.templateContainer.isEmptyState()) {
            fragment.hideStubViews();
            fragment.contentLayout.addView(listView, 0);
        }
        // fragment.position becomes the adapter index of the first t_filter_2 module, and keeps
        // its previous value if there is none. Without a cover module it is -1, so the cover never
        // shows.
        if (fragment.coverModule != null) {
            int count = listView.getAdapter().getCount();
            for (int i = 0; i < count; i++) {
                Object object = listView.getAdapter().getItem(i);
                if (object != null && object instanceof Module) {
                    Module m = (Module) object;
                    if ("t_filter_2".equals(m.templateId)) {
                        fragment.position = i;
                        break;
                    }
                }
            }
            LogUtils.info("jdoe " + fragment.channelName + " qucik filter tab view pos: " + fragment.position);
        } else {
            fragment.position = -1;
        }
    }

    @Override
    public void onDataLoaded(ArrayList<Module> modules) {
    }

    @Override
    public void onDataRefreshed(ArrayList<Module> modules) {
        // A null or empty refresh result keeps the previous module list instead of wiping it.
        if (modules != null && !modules.isEmpty()) {
            fragment.modules.clear();
            fragment.modules.addAll(modules);
        }
    }
}
