/*
 * Shows the signed-in user's profile: name, a second field and email read from UserSession, an
 * avatar loaded by URL with a default drawable, a VIP or non-VIP badge chosen from DataProvider's
 * ShareInfo, and a logout button. onCreate records this screen in LoginState before building the
 * views.
 */
package com.zalnera.androidpad.ui.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.account.UserSession;
import com.zalnera.android.data.model.ShareInfo;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.TopBar;
import com.zalnera.androidpad.utils.PersonalBaseActivity;

public class ProfileActivity extends PersonalBaseActivity {
	public static final String TAG = ProfileActivity.class.getSimpleName();
	AsyncImageView avatarView;
	ImageView statusIcon;
	/**
	 * One listener instance is created with the activity and attached to the logout button in
	 * initViews.
	 */
	View.OnClickListener clickListener = new LogoutClickListener(this);
	TextView nameView;
	TextView secondaryView;
	TextView tertiaryView;
	Button logoutButton;

	private void initViews() {
		// setContentView must run first, because every findViewById below depends on the inflated
		// layout.
		setContentView(R.layout.activity_profile);
		TopBar topBar = (TopBar) findViewById(R.id.top_bar);
		topBar.applyDefaultStyle();
		nameView = (TextView) findViewById(R.id.name);
		secondaryView = (TextView) findViewById(R.id.ppt);
		tertiaryView = (TextView) findViewById(R.id.email);
		avatarView = (AsyncImageView) findViewById(R.id.avatar);
		statusIcon = (ImageView) findViewById(R.id.user_status);

		nameView.setText(UserSession.getUsername(this));
		secondaryView.setText(UserSession.getPpt(this));
		tertiaryView.setText(UserSession.getEmail(this));
		avatarView.setImageUrl(UserSession.getAvatarUrl(this),
				R.drawable.multiplex_img_user_pic_default_2);
		ShareInfo info = DataProvider.getShareInfo(this, UserSession.getUserKey(this));
		// A missing ShareInfo is treated as non-VIP.
		if (info != null && info.vip) {
			statusIcon.setImageResource(R.drawable.pic_vip);
		} else {
			statusIcon.setImageResource(R.drawable.pic_nonvip);
		}
		logoutButton = (Button) findViewById(R.id.logout);
		logoutButton.setOnClickListener(clickListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoginState.setCurrentPage(TAG);
		initViews();
	}
}
