/*
 * Lists five share providers, including WeChat in modes 1 and 2, through ShareToAdapter, which
 * also gets this activity. The options menu opens ShareSettingActivity. startShareActivity passes
 * the chosen target through the static ShareActivity.shareTarget and forwards the incoming intent.
 * A result of OK for request code 0 opens ShareActivity for the current target.
 */
package com.zalnera.androidpad.ui.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.share.renren.RenrenShare;
import com.zalnera.androidpad.ui.share.sina.SinaShareProvider;
import com.zalnera.androidpad.ui.share.qq.QqShareProvider;
import com.zalnera.androidpad.ui.share.weixin.WeixinShare;

import java.util.ArrayList;

public class ShareToActivity extends BaseActivity {
    private ListView listView;
    private ShareToAdapter adapter;
    /**
     * Read by startShareActivity; it must hold the chosen provider before that method or a
     * request-0 result runs.
     */
    ShareItem shareTarget;

    final void startShareActivity() {
        ShareActivity.shareTarget = shareTarget;
        Intent intent = getIntent();
        intent.setClass(this, ShareActivity.class);
        // Started without a request code, so no result comes back from ShareActivity.
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0 && resultCode == RESULT_OK) {
            startShareActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.share_list);
        listView = (ListView) findViewById(R.id.share_to_list);
        ArrayList<ShareItem> providers = new ArrayList<ShareItem>();
        providers.add(new SinaShareProvider(this));
        providers.add(new QqShareProvider(this));
        providers.add(new RenrenShare(this));
        providers.add(new WeixinShare(this, 1));
        providers.add(new WeixinShare(this, 2));
        adapter = new ShareToAdapter(this, this, providers);
        listView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the settings item is handled here; every item still reaches the superclass.
        if (item.getItemId() == R.id.menu_settings) {
            Intent intent = new Intent(this, ShareSettingActivity.class);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes rows when the user comes back, for example from the settings screen.
        adapter.notifyDataSetChanged();
    }
}
