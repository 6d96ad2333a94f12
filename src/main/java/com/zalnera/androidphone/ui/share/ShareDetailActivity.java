/*
 * Screen for editing and sending a share task identified by task_id. onCreate reads the task's
 * type, params, original listener and channel, then installs ShareDetailCallback as the task
 * listener. If the channel is not logged in, a Weixin channel gets code 10 and closes; any other
 * channel starts OAuth20Activity through the static pendingOAuth with request 12345. The editor is
 * seeded from the param comment, with a preview chosen by share type. OK trims the text, checks
 * the network and runs the task through ShareTaskManager. Picker results (request 54321) are
 * inserted at the cursor, and onDestroy removes the task from the manager.
 */
package com.zalnera.androidphone.ui.share;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.share.weixin.WeixinShareChannel;
import com.zalnera.androidphone.utils.AppUtils;

/**
 * 分享界面页
 *
 */
public class ShareDetailActivity extends BaseActivity implements View.OnClickListener {

  
    EditText contentEdit;
    
    TextView numView;
 
    TextView errorView;

    private AsyncImageView imagePreview;

    Button okButton;

    ProgressDialog progressDialog;

    private ShareParam shareParam;

    /**
     * The task's original listener, kept because onCreate replaces it with callback.
     */
    ShareListener resultListener;

    private long taskId = 0;

    private ShareTaskManager taskManager;

    private int shareType;

    SharePlatform shareTarget;
    
    /**
     * Installed as the task listener in onCreate; cancel, back and auth failures also report
     * through it.
     */
    private ShareListener callback = new ShareDetailCallback(this);

    /**
     * Halves the byte length of the default-charset encoding, rounding up: 5 bytes give 3 and 6
     * give 3. In UTF-8, one CJK character (3 bytes) counts as 2.
     */
    final int getWeiboLength(String value) {
        int i = value.getBytes().length;
        return (i % 2 == 0) ? i / 2 : i / 2 + 1;
    }

    /**
     * Strips only leading characters, never trailing ones. A null trimChar strips whitespace, and
     * an empty one returns text unchanged. For example, ("  hi ", null) gives "hi ", and ("xxab",
     * "x") gives "ab".
     */
    public static String trimText(String text, String trimChar) {
        if (text != null) {
            int i = text.length();
            if (i != 0) {
                int j = 0;
                if (trimChar == null) {
                    while (j != i && Character.isWhitespace(text.charAt(j))) {
                        j = j + 1;
                    }
                } else {
                    if (trimChar.length() == 0) {
                        return text;
                    }
                    while (j != i && trimChar.indexOf(text.charAt(j)) != -1) {
                        j = j + 1;
                    }
                }
                text = text.substring(j);
            }
        }
        return text;
    }

    private void initViews() {
        ((TextView) findViewById(R.id.share_title)).setText(shareTarget.getShareKey());
        numView = (TextView) findViewById(R.id.share_num);
        numView.setText("0/140");
        errorView = (TextView) findViewById(R.id.share_error);
        imagePreview = (AsyncImageView) findViewById(R.id.image_preview);
        contentEdit = (EditText) findViewById(R.id.share_content);
        contentEdit.addTextChangedListener(new ShareDetailTextWatcher(this));
        okButton = (Button) findViewById(R.id.share_ok);
        okButton.setOnClickListener(this);
        findViewById(R.id.share_cancel).setOnClickListener(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.share_loading));
        View at = findViewById(R.id.share_at);
        AppUtils.postToParent(at);
        at.setVisibility(View.VISIBLE);
        at.setOnClickListener(this);
    }

    /**
     * A null comment becomes an empty string, and the cursor goes to its end. Type 1 shows video
     * extras when present, type 2 decodes a local image file, type 3 loads an image URL, and other
     * types show no preview.
     */
    private void bindShareData() {
        String comment = null;
        if (shareParam.getComment() == null) {
            comment = "";
        } else {
            comment = shareParam.getComment().trim();
        }
        contentEdit.setText(comment);
        contentEdit.setSelection(comment.length());
        switch (shareParam.getShareType()) {
            case 1:
                ShareParam.VideoExtras videoExtras = shareParam.getVideoExtras();
                if (videoExtras != null) {
                    findViewById(R.id.info).setVisibility(View.VISIBLE);
                    AsyncImageView videoImage = (AsyncImageView) findViewById(R.id.video_image);
                    TextView title = (TextView) findViewById(R.id.title);
                    TextView content = (TextView) findViewById(R.id.content);
                    videoImage.setImageUrl(videoExtras.videoPic);
                    // The width is half of the screen height minus 30dp, and the height is 0.5625
                    // of that (16:9). For a 1920px height at density 3: (1920-90)/2 = 915 wide and
                    // 514 high.
                    videoImage.getLayoutParams().width = (DisplayUtil
                            .screenHeightPx(this) - DisplayUtil.dip2px(this, 30.0)) / 2;
                    videoImage.getLayoutParams().height = (int) (videoImage
                            .getLayoutParams().width * 0.5625);
                    title.setText(videoExtras.videoTitle);
                    content.setText(videoExtras.videoDesc);
                }
                break;

            case 2:
                imagePreview.setVisibility(View.VISIBLE);
                Bitmap bmp= BitmapFactory.decodeFile(shareParam.getImage());
                imagePreview.setImageBitmap(bmp);
                break;

            case 3:
                imagePreview.setVisibility(View.VISIBLE);
                imagePreview.setImageUrl(shareParam.getImage());
                break;

            default:
                break;
        }
    }

    private void submitShare(String text) {
        progressDialog.show();
        // The edited text is written back into the shared param before the task runs, so the task
        // sends the edited version.
        shareParam.setComment(text);
        submitTask();
    }
    
    private void submitTask() {
		taskManager.runTask(taskId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // Inserts at the selection end. At or past the end it appends: "hello" with the cursor at
        // 5 and "@a " gives "hello@a " with the cursor at 8. At 0 it prepends. In the middle, at
        // 2, it gives "he@a llo" with the cursor at 5.
        if (requestCode == 54321 && resultCode == RESULT_OK) {
            String at = imageReturnedIntent.getStringExtra("at");
            LogUtils.error("at:" + at);
            if (!TextUtils.isEmpty(at)) {
                String content = contentEdit.getText().toString();
                int selected = contentEdit.getSelectionEnd();
                String newContent;
                int newCursor;
                if (selected < 0 || selected >= content.length()) {
                    newContent = content + at;
                    newCursor = selected + at.length();
                } else {
                    if (selected == 0) {
                        newContent = at + content;
                        newCursor = at.length();
                    } else {
                        newContent = content.substring(0, selected) + at + content.substring(selected);
                        newCursor = selected + at.length();
                    }
                }
                contentEdit.setText(newContent);
                contentEdit.setSelection(newCursor);
            }
        }
        
        // Login result. OK reports success to the callback; anything else reports the cancel, then
        // share code 2 "ERROR_AUTH", and closes.
        if (requestCode == 12345) {
            if (resultCode == RESULT_OK) {
                callback.onOAuthResult(200, "SUCCESS");
            } else {
                callback.onOAuthResult(0, "CANCELLED");
                setResult(RESULT_CANCELED);
                callback.onShareResult(shareType, 2, "ERROR_AUTH");
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Cancellation is reported before the default back handling closes the screen.
        callback.onShareResult(shareType, 0, "CANCELLED");
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.share_ok) {
            // Leading whitespace is stripped, so text that is only whitespace counts as empty.
            String text = trimText(contentEdit.getText().toString(), null);
            if (TextUtils.isEmpty(text)) {
                Toast.makeText(this, R.string.vote_create_error, Toast.LENGTH_SHORT).show();
            } else {
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
                } else {
                    // Disabled before submitting so repeated taps don't run the task twice.
                    okButton.setEnabled(false);
                    submitShare(text);
                }
            }
        } else if (v.getId() == R.id.share_cancel) {
            callback.onShareResult(shareType, 0, "CANCELLED");
            finish();
        } else if (v.getId() == R.id.share_at) {
            Intent intent = new Intent(ShareDetailActivity.this, ShareAtActivity.class);
            // The share type doubles as the share_to id that ShareAtActivity passes to
            // SharePlatform.create.
            intent.putExtra("share_to", shareType);
            startActivityForResult(intent, 54321);
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity);
        taskManager = ShareTaskManager.getInstance(this);
        taskId = getIntent().getLongExtra("task_id", 0);
        // Id 0 means the extra was missing.
        if(taskId == 0){
            callback.onShareResult(-1, -1, "FAILURE");
            finish();
        }
        ShareTask task = taskManager.getTask(taskId);
        task.attachActivity(this);
        shareType = task.getShareType();
        shareParam = task.getParam();
        resultListener = task.getListener();
        shareTarget = task.getChannel();
        // From here on, the task reports through this screen's callback.
        task.setListener(callback);
        //如果没有登陆，登陆
        if(!shareTarget.isLoggedIn()){
            if (shareTarget instanceof WeixinShareChannel) {
                callback.onShareResult(shareType, 10, "WEIXIN_NOT_INSTALL");
                finish();
            } else {
                // The static field is the only way the channel reaches OAuth20Activity.
                OAuth20Activity.pendingOAuth = (OAuth2ShareTarget) shareTarget;
                startActivityForResult(new Intent(this, OAuth20Activity.class), 12345);
            }
        }

        initViews();
        bindShareData();
    }

    @Override
    protected void onDestroy() {
        // The task's registration ends with this screen.
        taskManager.removeTask(taskId);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The dialog is dismissed only when the activity is finishing, so a plain pause leaves it
        // showing.
        if (isFinishing()) {
            progressDialog.dismiss();
        }
    }

}
