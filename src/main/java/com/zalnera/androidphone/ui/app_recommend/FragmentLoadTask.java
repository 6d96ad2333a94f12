package com.zalnera.androidphone.ui.app_recommend;

import android.content.Context;
import android.os.Handler;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.AppMustRecommandResult;

/** Loads the must-have apps of AppMustListFragment, grouped by their nav (asked with nav names). */
class FragmentLoadTask extends AppListLoadTask {

    /** The app market's must-have list (the home list is "1", the detail's "2", the launch's "4"). */
    static final String LIST_ID = "3";

    private final AppMustListFragment fragment;

    AppMustRecommandResult result;

    FragmentLoadTask(AppMustListFragment fragment) {
        super(fragment);
        this.fragment = fragment;
    }

    @Override
    Handler handler() {
        return fragment.handler;
    }

    @Override
    void load(Context context, DataService service) {
        result = service.getAppMustRecomList(context, DataService.getReleaseChannel(), "aphone", LIST_ID, true);
    }
}
