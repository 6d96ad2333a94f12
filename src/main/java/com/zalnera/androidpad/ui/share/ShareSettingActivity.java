/*
 * Lists the Sina, QQ and Renren providers in a settings list through ShareSettingAdapter. The
 * adapter is told its data changed on every resume, so the rows are redrawn each time this screen
 * becomes visible again.
 */
package com.zalnera.androidpad.ui.share;

import android.os.Bundle;
import android.widget.ListView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.share.renren.RenrenShare;
import com.zalnera.androidpad.ui.share.sina.SinaShareProvider;
import com.zalnera.androidpad.ui.share.qq.QqShareProvider;

import java.util.ArrayList;

public class ShareSettingActivity extends BaseActivity {
    private ListView listView;
    private ShareSettingAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.setting_share);
        listView = (ListView) findViewById(R.id.list);
        ArrayList<ShareItem> providers = new ArrayList<ShareItem>();
        providers.add(new SinaShareProvider(this));
        providers.add(new QqShareProvider(this));
        providers.add(new RenrenShare(this));
        adapter = new ShareSettingAdapter(this, this, providers);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws rows so provider state changed on another screen shows up.
        adapter.notifyDataSetChanged();
    }
}
