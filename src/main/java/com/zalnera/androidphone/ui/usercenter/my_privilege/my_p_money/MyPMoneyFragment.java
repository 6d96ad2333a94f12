/*
 * Shows the P-money balance and the purchase history. onCreateView binds views and creates the
 * balance fetcher. Each onResume fetches the balance when logged in, resets paging to page 1 and
 * calls loadOrders. The first order response creates the list and page loader, or shows the
 * no-data view; later responses go through appendOrders. PMoneyPageLoader drives further pages by
 * setting pageIndex and loadingMore, then calling loadOrders.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.HttpPoster;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.Maps;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.utils.EndlessListLoader;
import com.zalnera.androidphone.utils.LoginHelper;
import com.zalnera.androidphone.utils.PMoneyLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPMoneyFragment extends Fragment {


    private FragmentActivity activity;
    private View rootView;
    private BaseAdapter adapter;
    private LoginHelper moneyHelper;
    private PMoneyLoader balanceFetcher;
    private OrderListPoster orderPoster;
    private List<OrderItem> orders;
    private OrderListResult orderData;
    private EndlessListLoader pageLoader;
    private ListView listView;
    private View divider;
    private ViewStub noDataStub;
    private View balanceLayout;
    private TextView hintText;
    View loadingView;
    TextView balanceText;
    /**
     * One-based page sent as "ipage"; loadingMore is true only for pages above 1. Both are set by
     * PMoneyPageLoader.buildUrl and reset in onResume, and loadingMore is also reset after every
     * response.
     */
    int pageIndex = 1;
    boolean loadingMore;

    private void clearPending() {
    }

    private void createBalanceFetcher(Activity activity) {
        // The same activity serves as both the loader's context and the activity used for strings
        // and toasts.
        balanceFetcher = new PMoneyBalanceFetcher(this, activity, activity);
    }

    private void bindViews(View rootView) {
        balanceText = (TextView) rootView.findViewById(R.id.cur_balance);
        hintText = (TextView) rootView.findViewById(R.id.hint1);
        balanceLayout = rootView.findViewById(R.id.cur_balance_or_login_layout);
        createBalanceFetcher(activity);
        loadingView = rootView.findViewById(R.id.pb);


        ListView listView = (ListView) rootView.findViewById(R.id.my_p_money_list);
        // A ColorDrawable of 0 is fully transparent, which hides the selection highlight.
        listView.setSelector(new ColorDrawable(0));
        new PMoneyListController(activity, listView, moneyHelper);

    }


    /**
     * Inflates the list stub only when there are orders and returns whether it did; with no orders
     * listView stays null.
     */
    private boolean setupList(View rootView) {
        boolean hasOrders = false;

        if (orders != null && orders.size() > 0) {
            ViewStub listStub = (ViewStub) rootView.findViewById(R.id.list_layout);
            listStub.inflate();
            listView = (ListView) rootView.findViewById(R.id.buied_films_list);
            divider = rootView.findViewById(R.id.line);
            hasOrders = true;
        }

        return hasOrders;
    }

    private void onListReady() {
    }

    private void bindAdapter() {
        adapter = new MyBuyFilmsListAdapter(activity, orders);
        listView.setAdapter(adapter);
    }


    private void setupPageLoader() {
        // Page size 20 matches the "pagesize" request parameter.
        int allCount = orderData.getAllCount();
        pageLoader = new PMoneyPageLoader(this, allCount, 20, adapter, null);
        pageLoader.setListView(listView);
    }

    /**
     * The first call inflates the stub and sets its text; later calls only show the already-found
     * stub again.
     */
    private void showNoData(View rootView) {
        if (noDataStub != null) {
            noDataStub.setVisibility(View.VISIBLE);

        } else {
            noDataStub = (ViewStub) rootView.findViewById(R.id.no_data_layout);
            if (noDataStub != null) {
                noDataStub.inflate();
                TextView nodatatips = (TextView) rootView.findViewById(R.id.no_rescord_txt);
                nodatatips.setText(activity.getString(R.string.sport_no_buy_record));
            }

        }

    }

    private boolean handleOrderResponse(String result) {
        try {

            // Handles only responses that arrive while the adapter is null and returns true then.
            // It returns false once the adapter exists or when parsing fails, and the caller then
            // uses appendOrders. With no orders the adapter stays null, so the next response goes
            // through this path again.
            if (adapter == null) {
                orderData = OrderListResult.parse(new JSONObject(result));
                orders = orderData.getOrders();
                if (setupList(rootView)) {

                    // Hides a no-data view shown earlier, for example while logged out.
                    if (noDataStub != null) {
                        noDataStub.setVisibility(View.GONE);
                    }

                    bindAdapter();
                    onListReady();
                    setupPageLoader();
                } else {
                    showNoData(rootView);
                }

                return true;
            }

        } catch (JSONException e) {

            LogUtils.error("http://api.vendor.example/order/list", e);
        }
        return false;
    }

    private void appendOrders(String result) {
        try {
            orderData = OrderListResult.parse(new JSONObject(result));
            List<OrderItem> newOrderList = orderData.getOrders();
            if (newOrderList != null) {
                // First-page responses replace the list and later pages append: after onResume,
                // page 1 clears and refills; page 2 from the page loader has loadingMore true and
                // adds to the end.
                if (orders == null) {
                    orders = new ArrayList<OrderItem>();
                } else if (!loadingMore && !orders.isEmpty()) {
                    orders.clear(); //首页清除数据
                }
                orders.addAll(newOrderList);
                adapter.notifyDataSetChanged();

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Logged-out users see the no-data view, and no request is sent.
     */
    final void loadOrders() {

        if (!balanceFetcher.isLoggedIn()) {
            if (noDataStub == null) {
                showNoData(rootView);
            } else {
                noDataStub.setVisibility(View.VISIBLE);
            }

            return;
        }

        loadingView.setVisibility(View.VISIBLE);
        // The poster is kept in orderPoster; with an empty username buildRequestParams returns
        // null, and the poster is built with null params.
        OrderListPoster poster = new OrderListPoster(activity, buildRequestParams());
        orderPoster = poster;
        poster.post(new HttpPoster.PostListener() {
            @Override
            public void onFail(Throwable error) {
                loadingView.setVisibility(View.GONE);
                LogUtils.error("http://api.vendor.example/order/list", error);
                loadingMore = false;
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A first-load response is fully handled; anything else is treated as a page to
                // merge.
                if (!handleOrderResponse(result)) {
                    appendOrders(result);
                }
                loadingView.setVisibility(View.GONE);
                // loadingMore is cleared after every response, so the next request defaults to
                // replacing unless the page loader sets it again.
                loadingMore = false;

            }
        });
    }

    private Map<String, String> buildRequestParams() {
        final String username = AccountPreferences.getUsername(activity);
        Map<String, String> reqParams = null;
        // Returns null for a null or empty username; otherwise it returns the fixed query fields
        // plus the current page.
        if (!(username == null || username.equals(""))) {
            reqParams = Maps.newHashMap();
            reqParams.put("username", username);
            reqParams.put("pagesize", "20");
            reqParams.put("ipage", "" + pageIndex);
            reqParams.put("format", "json");
            reqParams.put("vt", "5");
            reqParams.put("ct", "0");
        }

        return reqParams;
    }

    private void updateLoadingState() {
        if (balanceFetcher.isLoggedIn()) {
            loadingView.setVisibility(View.VISIBLE);
            balanceFetcher.fetchPMoney();
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        moneyHelper = new LoginHelper(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.my_privilege_my_p_money_fragment, null);
        bindViews(rootView);
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Paging is reset before loadOrders, so the resumed request fetches page 1 and replaces
        // the list.
        clearPending();
        updateLoadingState();
        if (pageLoader != null) {
            pageLoader.reset();
        }
        pageIndex = 1;
        loadingMore = false;
        loadOrders();
    }


}
