/*
 * EndlessListLoader for the order list. buildUrl records the requested page in the fragment and
 * marks pages above 1 as load-more. onPageLoaded ignores the result and calls loadOrders, which
 * fetches with the fragment's page.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

import android.view.View;
import android.widget.BaseAdapter;

import com.zalnera.androidphone.utils.EndlessListLoader;

class PMoneyPageLoader extends EndlessListLoader {

    final MyPMoneyFragment fragment;

    PMoneyPageLoader(MyPMoneyFragment fragment, int total, int pageSize, BaseAdapter adapter, View headerView) {
        super(total, pageSize, adapter, headerView);
        this.fragment = fragment;
    }

    @Override
    protected String buildUrl(int pageIndex) {
        fragment.pageIndex = pageIndex;
        // Page 1 gives false, so the result replaces the list; page 3 gives true, so it is
        // appended.
        fragment.loadingMore = fragment.pageIndex > 1;
        return "http://api.vendor.example/order/list";
    }

    @Override
    protected void onPageLoaded(String result) {
        fragment.loadOrders();
    }


}
