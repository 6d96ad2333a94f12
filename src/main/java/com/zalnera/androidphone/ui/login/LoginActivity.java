/*
 * Hosts login as two tabs, a PPTV fragment at index 0 and a Suning fragment at index 1, inside a
 * box scaled from the menu width. onCreate sets the layout, sizes it, builds the tabs and then
 * starts device fingerprinting, in that order. The starting tab comes from the saved login type
 * and is then overridden by intent extras, which can also prefill a phone number. onNewIntent also
 * handles a third-party login result: on success it stores the credentials and starts PPTV
 * auto-login, and on failure it shows the returned message. Activity results are forwarded only to
 * the PPTV fragment.
 */
package com.zalnera.androidphone.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.base.NoScrollViewPager;
import com.zalnera.android.base.TabFragmentAdapter;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ToastUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.ui.teensstyle.BaseFragmentActivity;
import com.zalnera.androidphone.ui.category.PagerSlidingTabStrip;
import com.zalnera.androidphone.ui.usercenter.UserCenterUtils;
import com.zalnera.androidphone.utils.UrlParamUtils;

import java.net.URLEncoder;

public class LoginActivity extends BaseFragmentActivity {
    TabFragmentAdapter tabAdapter;
    /**
     * Intent extra holding the tab index; only 0 and 1 are honoured.
     */
    public static final String EXTRA_LOGIN_TAB = "extra_login_tab";
    /**
     * Intent extra holding a number to prefill in the chosen tab's username field.
     */
    public static final String EXTRA_LOGIN_PHONE_NUMBER = "extra_login_phone_number";

    private View progressLayout;

    PptvLoginFragment pptvLoginFragment;
    SuningLoginFragment suningLoginFragment;
    private NoScrollViewPager viewPager;

    /**
     * Keeps a 1220:1026 aspect ratio; for example a width of 610 gives 1026 * 610 / 1220 = 513 in
     * integer math. The window is then stretched to match its parent so the box can centre in it.
     */
    private void adjustLayout() {
        int menuWidth = UserCenterUtils.getMenuWidth(this);
        int menuHeight = 1026 * menuWidth / 1220;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(menuWidth, menuHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        findViewById(R.id.login_root_view).setLayoutParams(params);
        getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    private void initViews() {
        this.progressLayout = findViewById(R.id.progress_layout);

        viewPager = (NoScrollViewPager) findViewById(R.id.login_viewpager);
        viewPager.setNoScroll(true);
        tabAdapter = new TabFragmentAdapter(getSupportFragmentManager());

        // Tab order matters, because setCurrentTab maps index 0 to pptvLoginFragment and 1 to
        // suningLoginFragment.
        pptvLoginFragment = new PptvLoginFragment();
        tabAdapter.addTab(pptvLoginFragment, getString(R.string.pptv_login_account));

        suningLoginFragment = new SuningLoginFragment();
        tabAdapter.addTab(suningLoginFragment, getString(R.string.suning_login_account));
        viewPager.setAdapter(tabAdapter);
        viewPager.addOnPageChangeListener(new LoginPagerListener(this));

        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) findViewById(R.id.login_tabs);
        tabStrip.setViewPager(viewPager);

        // A saved SUNING login type opens tab 1, but setCurrentTab runs afterwards and a valid tab
        // extra in the launch intent overrides this.
        if (UserType.SUNING.toString().equals(AccountPreferences.getUsernameLoginType(this))) {
            viewPager.setCurrentItem(1);
        }

        // Passing forward=false here hands any number over through fragment arguments, because the
        // fragments were only just created.
        setCurrentTab(getIntent(), false);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pptvLoginFragment != null) {
            pptvLoginFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_login);
        adjustLayout();
        initViews();
        // Called with the application context, after the views are built.
        LoginRequests.initDeviceFp(this.getApplicationContext());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // forward=true because the fragments already exist, so a number is pushed in with
        // setUsername instead of through arguments.
        setCurrentTab(intent, true);
        if (intent != null) {
            // All three extras must be present; otherwise the new intent only switches tabs.
            if (intent.hasExtra("_extra_data_") && intent.hasExtra("_extra_from_") && intent.hasExtra("_extra_apptype_")) {
                LogUtils.error("jdoe login onNewIntent => " + intent);

                String from = intent.getStringExtra("_extra_from_");
                String appType = intent.getStringExtra("_extra_apptype_");
                String result = intent.getStringExtra("_extra_data_");

                // The result is read as URL parameters. Any errorCode other than "0", including a
                // missing one, shows the msg parameter as a toast.
                String errorCode = UrlParamUtils.getParam(result, "errorCode");
                if (!"0".equals(errorCode)) {
                    String msg = UrlParamUtils.getParam(result, "msg");
                    ToastUtils.showToast(this, msg, Toast.LENGTH_SHORT);
                } else {
                    String userName = UrlParamUtils.getParam(result, "userName");
                    String token = "";
                    String refreshToken = "";
                    try {
                        // The token is URL-encoded as UTF-8 while refreshToken is stored raw. If
                        // the encoding throws, both keep their empty defaults, and the check below
                        // then skips saving.
                        token = URLEncoder.encode(UrlParamUtils.getParam(result, "token"), "UTF-8");
                        refreshToken = UrlParamUtils.getParam(result, "refreshToken");
                    } catch (Exception e) {
                        LogUtils.error("jdoe encode token error =>" + e, e);
                    }
                    String ppUid = UrlParamUtils.getParam(result, "ppUid");
                    // Credentials are saved only when both userName and the encoded token are
                    // non-empty, but the progress overlay and auto-login below run either way.
                    if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(token)) {
                        AccountPreferences.putUsername(this, userName);
                        AccountPreferences.setLoginToken(this, token);
                        AccountPreferences.savePPuid(this, ppUid);
                        AccountPreferences.setThirdPartLogin(this, true);
                        AccountPreferences.putRefreshToken(this, refreshToken);
                    }
                    showProgress(true, "正在登录...");
                    PPTVAuth.autoLogin(this, new LoginAuthListener(this));
                }
            }
        }
    }

    /**
     * The default of -1 and any index outside 0..1 are ignored. A number is applied only together
     * with a valid tab; for example, tab 1 with a number selects the Suning page and gives that
     * fragment the number. forward chooses between a direct setUsername call and setArguments.
     */
    public void setCurrentTab(Intent intent, boolean forward) {
        if (intent != null) {
            int tab = intent.getIntExtra(EXTRA_LOGIN_TAB, -1);
            String numberUsername = intent.getStringExtra(EXTRA_LOGIN_PHONE_NUMBER);
            if (tab >= 0 && tab < 2) {
                viewPager.setCurrentItem(tab);
            }
            if (!TextUtils.isEmpty(numberUsername) && tab >= 0 && tab < 2) {
                if (forward) {
                    LoginFragment realFragment = (tab == 0 ? pptvLoginFragment : suningLoginFragment);
                    realFragment.setUsername(numberUsername);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString(EXTRA_LOGIN_PHONE_NUMBER, numberUsername);
                    LoginFragment realFragment = (tab == 0 ? pptvLoginFragment : suningLoginFragment);
                    realFragment.setArguments(bundle);
                }
            }
        }
    }

    /**
     * Does nothing once the activity is finishing or when the overlay is missing. The message text
     * is set even when hiding the overlay.
     */
    public void showProgress(boolean show, String message) {
        if (progressLayout != null && !this.isFinishing()) {
            progressLayout.setVisibility(show ? View.VISIBLE : View.GONE);
            TextView progressText = (TextView) progressLayout.findViewById(R.id.app_progress_text);
            progressText.setText(message);
            progressText.setTextColor(Color.WHITE);
        }
    }

}
