/*
 * Displays the user's VIP status, level and a list of privileges, and opens MyPrivilegeActivity on
 * page 0 for a chosen price code. Each onResume resets the list to two placeholder privileges,
 * repaints the status views from the stored VipInfo, starts a background PrivilegeInfoTask if the
 * network is up and no task is held, refreshes unicomButton and registers a receiver for
 * "ACTION_UNICOM_CHANG". mergePrivilegeInfos copies whatever is in privilegeInfos onto those
 * placeholders. The click listeners, receiver, handler and task are all built with a reference to
 * this activity.
 */
package com.zalnera.androidpad.ui.usercenter.my_privilege;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.VipInfoStore;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.VipInfo;
import com.zalnera.android.data.privilege.PrivilegeInfo;
import com.zalnera.android.data.unicom.flow.UnicomPreferences;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.DateUtils;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidpad.ui.login.LoginUserInfo;
import com.zalnera.androidpad.utils.ActivityLauncher;

import java.util.ArrayList;

public class VipPrivilegeActivity extends BaseActivity
{
    private ListView privilegeListView;
    private TextView vipMarkView;
    private TextView levelView;
    private TextView privilegeMarkView;
    private Button openVipButton;
    private TextView vipStateView;
    private Button footerButton;
    private Button unicomButton;
    /**
     * Read by mergePrivilegeInfos, which expects it to be non-null when called.
     */
    ArrayList<PrivilegeInfo> privilegeInfos;
    private PrivilegeListAdapter privilegeAdapter;
    /**
     * While this holds a task, loadPrivilegeInfos starts no other one.
     */
    PrivilegeInfoTask loadTask;
    /**
     * Registered in onResume and unregistered in onDestroy.
     */
    private BroadcastReceiver unicomReceiver = new UnicomStateReceiver(this);
    Handler handler = new PrivilegeHandler(this);

    // Lets the helper classes of this screen open the privilege detail page.
    static void launchPrivilegeDetail(VipPrivilegeActivity activity, String priceCode)
    {
        activity.openPrivilegeDetail(priceCode);
    }

    /**
     * Page index 0 together with the price code lets MyPrivilegeActivity swap in its fixed title
     * for that code.
     */
    private void openPrivilegeDetail(String priceCode)
    {
        Bundle bundle = new Bundle();
        bundle.putString("pricecode", priceCode);
        bundle.putInt("MyPrivilegeActivity_Intent_Key", 0);
        ActivityLauncher.start(this, MyPrivilegeActivity.class, bundle);
    }

    private void initViews()
    {
        this.privilegeListView = ((ListView)findViewById(2131363760));
        this.vipMarkView = ((TextView)findViewById(2131363196));
        this.levelView = ((TextView)findViewById(2131363758));
        this.privilegeMarkView = ((TextView)findViewById(2131363227));
        this.openVipButton = ((Button)findViewById(2131363756));
        this.vipStateView = ((TextView)findViewById(2131363759));
        this.footerButton = ((Button)findViewById(2131363761));
        this.unicomButton = ((Button)findViewById(2131362971));
        this.privilegeAdapter = new PrivilegeListAdapter(this);
        this.footerButton.setOnClickListener(new FooterClickListener(this));
        this.unicomButton.setOnClickListener(new UnicomClickListener(this));
    }

    private void updateViews()
    {
        // The list is reset to placeholders on every resume, so earlier loaded values are dropped
        // until the next merge.
        this.privilegeAdapter.setItems(createDefaultPrivileges());
        this.privilegeListView.setAdapter(this.privilegeAdapter);
        // Must follow setAdapter, because the height is computed from the adapter's rows.
        setListViewHeight(this.privilegeListView);
        LoginUserInfo userInfo = LoginUserInfo.getInstance(this);
        this.levelView.setText("LV" + userInfo.getLevel());
        VipInfo vipInfo = VipInfoStore.getVipInfo(this, AccountPreferences.getUsername(this));
        // With no stored VipInfo the marks, button text and state text are left as they were, but
        // the click listener is still set.
        if (vipInfo != null) {
            if (vipInfo.isVip) {
                this.vipMarkView.setBackgroundResource(2130838867);
                this.levelView.setBackgroundResource(2130838867);
                if (AccountPreferences.getNoAdPrivilege(this)) {
                    this.privilegeMarkView.setBackgroundResource(2130838867);
                }
                // This branch decides the final privilegeMarkView background for a VIP whatever
                // the check above set.
                if (vipInfo.hasPrivilegeMark) {
                    this.privilegeMarkView.setBackgroundResource(2130838867);
                } else {
                    this.privilegeMarkView.setBackgroundResource(2130838872);
                }
                this.openVipButton.setText(getString(2131427449));
                this.openVipButton.setBackgroundResource(2130838886);
                String expireTime = AccountPreferences.getVipValidDate(this);
                if (!TextUtils.isEmpty(expireTime)) {
                    // The stored expiry string is reparsed from "yyyy-MM-dd HH:mm:ss" and shown in
                    // "yyyy.MM.dd" form after a fixed prefix.
                    this.vipStateView.setText(getString(2131428386)
                            + DateUtils.format(expireTime, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd"));
                } else {
                    this.vipStateView.setText("");
                }
                this.vipStateView.setTextColor(getResources().getColor(2131230766));
            } else {
                this.vipMarkView.setBackgroundResource(2130838872);
                this.levelView.setBackgroundResource(2130838872);
                this.privilegeMarkView.setBackgroundResource(2130838872);
                this.openVipButton.setText(getString(2131427448));
                this.openVipButton.setBackgroundResource(2130838869);
                this.vipStateView.setText(getString(2131427450));
                this.vipStateView.setTextColor(getResources().getColor(2131230725));
            }
        }
        this.openVipButton.setOnClickListener(new OpenVipClickListener(this));
    }

    /**
     * Builds the two entries the list always shows, types "noad" and "ugsup", with value "0" and
     * empty text until a merge fills them.
     */
    private ArrayList<PrivilegeInfo> createDefaultPrivileges()
    {
        ArrayList<PrivilegeInfo> list = new ArrayList<>();
        PrivilegeInfo noAd = new PrivilegeInfo();
        noAd.type = "noad";
        noAd.value = "0";
        noAd.text = "";
        list.add(noAd);
        PrivilegeInfo levelUp = new PrivilegeInfo();
        levelUp.type = "ugsup";
        levelUp.value = "0";
        levelUp.text = "";
        list.add(levelUp);
        return list;
    }

    /**
     * Returns false both for a non-VIP and when no VipInfo is stored for the current username.
     */
    final boolean isVip()
    {
        VipInfo vipInfo = VipInfoStore.getVipInfo(this, AccountPreferences.getUsername(this));
        return vipInfo != null && vipInfo.isVip;
    }

    // Copies the loaded values onto the privileges shown in the list.
    final void mergePrivilegeInfos()
    {
        ArrayList<PrivilegeInfo> list = this.privilegeAdapter.getItems();
        // For each shown entry every loaded entry of the same type is applied, so with duplicate
        // types the last loaded one wins; shown types with no match keep their placeholder values.
        for (PrivilegeInfo shown : list) {
            for (PrivilegeInfo loaded : this.privilegeInfos) {
                if (shown.type.equals(loaded.type)) {
                    shown.value = loaded.value;
                    shown.text = loaded.text;
                }
            }
        }
        // The same list object is passed back so the adapter takes up the changed values.
        this.privilegeAdapter.setItems(list);
    }

    private void loadPrivilegeInfos()
    {
        // Without a network only a toast is shown and no task is queued.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(2131427329), 0).show();
        } else if (this.loadTask == null) {
            this.loadTask = new PrivilegeInfoTask(this, this);
            ThreadPool.execute(this.loadTask);
        }
    }

    final void updateUnicomButton()
    {
        // Starts hidden (View.GONE) and is shown (View.VISIBLE) only on a mobile network for user
        // type 99 or 1.
        this.unicomButton.setVisibility(8);
        if (NetworkUtils.isMobileNetwork(this)) {
            int userType = UnicomPreferences.getUserType(this);
            if (userType == 99 || userType == 1) {
                this.unicomButton.setVisibility(0);
                String account = UnicomPreferences.getAccount(this);
                int orderState = UnicomPreferences.getOrderState(this);
                String text = "";
                // Checks run in order: a missing account wins over any order state, then states 1,
                // 0 and 2 each pick a text; any other state leaves the button with empty text.
                if (TextUtils.isEmpty(account)) {
                    text = getString(2131428156);
                } else if (orderState == 1) {
                    text = getString(2131428157);
                } else if (orderState == 0) {
                    text = getString(2131428158);
                } else if (orderState == 2) {
                    text = getString(2131428159);
                }
                this.unicomButton.setText(text);
            }
        }
    }

    // Sizes the list so that all of its rows are shown without scrolling.
    public void setListViewHeight(ListView view)
    {
        ListAdapter adapter = view.getAdapter();
        // A missing or empty adapter leaves the height untouched.
        if (adapter != null && adapter.getCount() != 0) {
            int totalHeight = 0;
            for (int position = 0; position < adapter.getCount(); position++) {
                View itemView = adapter.getView(position, null, view);
                // Zero specs measure each row with no size limit, giving its natural height.
                itemView.measure(0, 0);
                totalHeight += itemView.getMeasuredHeight();
            }
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Adds one divider between each pair of rows plus 2 pixels; for example two 60-pixel
            // rows with a 1-pixel divider give 60 + 60 + 2 + 1 = 123.
            layoutParams.height = totalHeight + 2 + view.getDividerHeight() * (adapter.getCount() - 1);
            view.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(2130903538);
        initViews();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // An exception from unregistering is caught and logged so it cannot break onDestroy.
        try {
            if (this.unicomReceiver != null) {
                unregisterReceiver(this.unicomReceiver);
            }
        } catch (Exception e) {
            Logger.e("" + e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        updateViews();
        loadPrivilegeInfos();
        updateUnicomButton();
        // A failure to register is logged and the screen keeps running without the receiver.
        try {
            IntentFilter filter = new IntentFilter("ACTION_UNICOM_CHANG");
            registerReceiver(this.unicomReceiver, filter);
        } catch (Exception e) {
            Logger.e("" + e);
        }
    }
}
