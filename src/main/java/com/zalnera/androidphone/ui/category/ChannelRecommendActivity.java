/*
 * Shows a title bar and a single ChannelRecommendFragment for the ChannelType passed in the
 * intent. When that type has no name, the name is looked up in the channel database by its
 * location.
 */
package com.zalnera.androidphone.ui.category;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.zalnera.android.data.database.ChannelDatabase;
import com.zalnera.android.data.model.ChannelType;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.TitleBar;
import com.zalnera.androidphone.utils.UrlParamUtils;

public class ChannelRecommendActivity extends FragmentActivity {

	public static String EXTRA_CHANNEL_TYPE = "extra_key_channel_type";

	private ChannelType channelType;
	private TitleBar titleBar;
	
    private ChannelDatabase database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_recommend);
        readIntent();
        initTitle();
    }

    /**
     * The fragment is added even when no ChannelType was passed, in which case the title is left
     * unset.
     */
    private void initTitle() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        if (channelType != null) {
            if (TextUtils.isEmpty(channelType.name)) {
            	// The name is written back into the same ChannelType object, which addFragment
            	// then puts into the fragment's arguments.
            	channelType.name = database.getChannelName(UrlParamUtils.parseLocation(channelType.location));
            }
            titleBar.setText(channelType.name);
        }
        addFragment();
    }

    private void readIntent() {
        // readIntent must run before initTitle, which uses both the database and channelType.
        database = ChannelDatabase.getInstance(this);
        channelType = (ChannelType) getIntent().getSerializableExtra(EXTRA_CHANNEL_TYPE);
    }

    private void addFragment() {
        ChannelRecommendFragment fragment = new ChannelRecommendFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("extra_channel_type", channelType);
        fragment.setArguments(arguments);
        // The fragment is placed in the layout's content container and receives the ChannelType
        // under the key "extra_channel_type".
        getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commit();
    }
}
