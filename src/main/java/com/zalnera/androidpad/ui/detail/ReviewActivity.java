/*
 * Collects text for a new review or for a reply to an existing review. On creation, if no user is
 * logged in, a login dialog is shown before the layout is filled. A ReviewItem extra switches the
 * screen to reply mode and shows the quoted review's author, text and avatar. Without it, the
 * quote block is hidden. Text changes go to ReviewTextWatcher and the submit button to
 * ReviewSubmitListener, with detailId and review kept in fields for them.
 */
package com.zalnera.androidpad.ui.detail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.account.UserSession;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.detail.review.ReviewItem;

/**
 * <p>
 * 标题: ReviewActivity
 * </p>
 * <p>
 * 描述: 评论
 * </p>
 */
@Deprecated
public class ReviewActivity extends BaseActivity {

    final Handler handler = new ReviewHandler(ReviewActivity.this);
    EditText contentEdit;
    TextView countView;
    private LinearLayout reviewLayout;
    private Toast toast;
    private TextView titleView;
    private Button submitButton;
    private AsyncImageView avatarView;
    private TextView userView;
    private TextView contentView;
    ReviewItem review;
    String detailId;
    AlertDialog confirmDialog;

    /**
     * 警告框
     */
    private void showDialog(Activity activity, String title, String message, int type) {

        // A null title or message falls back to the default tip title and the please-login text.
        AlertDialog.Builder builder = new AlertDialog.Builder(
                activity);
        String resultTitle = activity.getString(R.string.tipTitle);
        String resultMessage = activity
                .getString(R.string.please_login);

        if (title != null)
            resultTitle = title;
        if (message != null)
            resultMessage = message;

        builder.setTitle(resultTitle);
        builder.setMessage(resultMessage);
        builder.setNegativeButton(R.string.dialog_cancel, new ReviewCancelListener(this));
        // The type value is passed to the login listener along with the activity.
        builder.setPositiveButton(R.string.login, new ReviewLoginListener(this, activity, type));
        builder.setIcon(android.R.drawable.ic_dialog_info);
        AlertDialog dialog = builder.create();
        // The dialog cannot be dismissed with back, so the user must choose cancel or login.
        dialog.setCancelable(false);
        dialog.show();
    }

    private void showToast(String msg) {
        // One Toast is created on first use and then reused, so a new message replaces the shown
        // text instead of queuing another toast.
        if (toast == null) {
            toast = Toast.makeText(getApplicationContext(), msg,
                    Toast.LENGTH_SHORT);
            // The top-center position with a 100-pixel offset is set only once, when the toast is
            // created.
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);
        }
        toast.setText(msg);
        toast.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When request code 1 returns and the user is still not logged in, the screen closes.
        if (requestCode == 1) {
            if (!UserSession.isLoggedIn(getApplicationContext())) {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // if user not logined, do prompt
        if (!UserSession.isLoggedIn(getApplicationContext())) {
            // The dialog is shown before setContentView, and the layout is still filled in behind
            // it.
            showDialog(ReviewActivity.this, null, null, 1);
        }

        setContentView(R.layout.act_review);
        contentEdit = (EditText) findViewById(R.id.review_content);
        countView = (TextView) findViewById(R.id.review_count);
        titleView = (TextView) this.findViewById(R.id.review_title);
        submitButton = (Button) this.findViewById(R.id.submit_button);
        avatarView = (AsyncImageView) this.findViewById(R.id.avatar);
        userView = (TextView) this.findViewById(R.id.username);
        contentView = (TextView) this.findViewById(R.id.content);
        reviewLayout = (LinearLayout) this.findViewById(R.id.review_layout);
        review = (ReviewItem) getIntent().getSerializableExtra("review");
        detailId = getIntent().getStringExtra("detail_id");

        // In reply mode the quoted review is shown above the input, with avatar_default used while
        // the image loads or if it is missing.
        if (review != null) {
            titleView.setText(R.string.detail_review_reply);
            userView.setText(review.getUserName());
            contentView.setText(review.getContent());
            avatarView.setImageUrl(review.getAvatarUrl(), R.drawable.avatar_default);
        } else {
            titleView.setText(R.string.detail_review_title);
            // With no review to reply to, the quoted block is removed from the layout.
            reviewLayout.setVisibility(View.GONE);
        }

        // The counter shows "150" before any text is entered.
        countView.setText("150");
        contentEdit.addTextChangedListener(new ReviewTextWatcher(this));
        submitButton.setOnClickListener(new ReviewSubmitListener(this));
    }

}
