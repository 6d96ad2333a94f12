/*
 * Offers Sina and QQ buttons that either open the friend list for an already bound account or
 * first run authorization and open the list once it comes back OK. onCreate wires both buttons to
 * this listener and builds the share helper and both providers. onResume shows each status view
 * only while its provider reports bound. The chosen provider's app type is the only data handed on
 * to AddFriendListActivity.
 */
package com.zalnera.androidpad.ui.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.share.OAuth10Activity;
import com.zalnera.androidpad.ui.share.OAuth20Activity;
import com.zalnera.androidpad.ui.share.ShareItem;
import com.zalnera.androidpad.ui.share.qq.QqShareProvider;
import com.zalnera.androidpad.ui.share.sina.SinaShareProvider;

public class AddFriendActivity extends BaseActivity implements OnClickListener {

    private View sinaButton;

    private View sinaStatus;

    private View qqButton;

    private View qqStatus;

    private ShareHelper shareHelper;

    private SinaShareProvider sinaProvider;

    private QqShareProvider qqProvider;

    /**
     * Passes only the provider's app type under "app_type"; AddFriendListActivity picks its own
     * provider from that int.
     */
    private void openFriendList(ShareItem shareItem) {
        Intent intent = new Intent(getApplicationContext(),
                AddFriendListActivity.class);
        intent.putExtra("app_type", shareItem.getAppType());
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every branch requires RESULT_OK, so a cancelled or failed authorization, or any other
        // request code, is ignored. 917 opens the Sina list and 918 the QQ list. 32973 goes to the
        // base class first and then to the share helper.
        if (requestCode == 917
                && resultCode == Activity.RESULT_OK) {
            // 可以获取好友列表
            openFriendList(sinaProvider);
        } else if (requestCode == 918
                && resultCode == Activity.RESULT_OK) {
            openFriendList(qqProvider);
        } else if (requestCode == 32973 && resultCode == Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            shareHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.sina_button) {
            if (sinaProvider.isBound()) {
                openFriendList(sinaProvider);
            } else {
                // Sina authorization is left to ShareHelper; the list opens here only when a
                // result with code 917 comes back OK.
                shareHelper.authorize();
            }
        } else if (view.getId() == R.id.qq_button) {
            if (qqProvider.isBound()) {
                openFriendList(qqProvider);
            } else {
                // 1. 认证 2. 打开好友列表
                OAuth20Activity.authProvider = qqProvider;
                // The QQ provider is handed over in a static field before launch, and request code
                // 918 matches the QQ branch in onActivityResult, which opens the list on success.
                startActivityForResult(new Intent(this, OAuth10Activity.class),
                        918);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addfriend_activity);
        sinaButton = findViewById(R.id.sina_button);
        qqButton = findViewById(R.id.qq_button);
        sinaButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        shareHelper = new ShareHelper(this);
        sinaProvider = new SinaShareProvider(this);
        qqProvider = new QqShareProvider(this);
        sinaStatus = findViewById(R.id.sina_status);
        qqStatus = findViewById(R.id.qq_status);
    }

    @Override
    public void onResume() {
        // Rechecked on every resume so the bound markers update after returning from
        // authorization.
        super.onResume();
        sinaStatus
                .setVisibility(sinaProvider.isBound() ? View.VISIBLE : View.INVISIBLE);
        qqStatus
                .setVisibility(qqProvider.isBound() ? View.VISIBLE : View.INVISIBLE);
    }
}
