/*
 * Full-screen reply dialog holding an edit field, a toggle button and an emotion panel sized from
 * the keyboard height. The constructor inflates the views, wires the emotion panel to insert into
 * the edit field, then chooses whether the panel or the soft keyboard opens first. The click
 * listeners and runnables it installs share the dialog's edit, button and panel fields to switch
 * between the two inputs. show() sets the resize input mode once the window is showing.
 */
package com.zalnera.androidphone.comment;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.comment.util.KeyboardUtil;
import com.zalnera.androidphone.comment.open.PanelLayout;
import com.zalnera.androidphone.emotion.util.EmotionPanelHelper;

public class CommentDialog extends Dialog {

	private Context context;
	/**
	 * Package-visible so the listener and runnable classes can reach the edit field, the button
	 * and the panel directly.
	 */
	EditText replyEdit;
	ImageView emotionButton;
	PanelLayout panel;
	/**
	 * True opens the dialog with the emotion panel shown instead of the keyboard.
	 */
	private boolean keyboardMode;

	public CommentDialog(Context context, boolean keyboardMode) {
		super(context, R.style.commetn_reply_dialog_style);
		this.context = context;
		this.keyboardMode = keyboardMode;
		initViews();
		initWindow();
	}

	private void initWindow() {
		Window window = getWindow();
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

	}

	private void initViews() {
		setContentView(R.layout.comment);
		emotionButton = (ImageView) findViewById(R.id.emotion_btn);
		panel = (PanelLayout) findViewById(R.id.panel_root);
		replyEdit = (EditText) findViewById(R.id.reply_edit);
		View close=findViewById(R.id.close);
		RelativeLayout emotionLayout = (RelativeLayout) findViewById(R.id.emotion_layout);

		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		int switchPointHeight = context.getResources().getDimensionPixelSize(R.dimen.switch_point_height);
		// The switch-point strip is taken off the panel height, e.g. a 600px panel height with a
		// 40px strip leaves 560px for emotions.
		int emotionHeight = KeyboardUtil.getPanelHeight(getContext()) - switchPointHeight;
		// Emotion clicks are routed into replyEdit through the bridge.
		CommentEmotionBridge emotionClickListener = new CommentEmotionBridge(CommentDialog.this, replyEdit);
		EmotionPanelHelper.addEmotionPanel(context, emotionLayout, emotionHeight, screenWidth, emotionClickListener);

		if (keyboardMode) {
			emotionButton.setBackgroundResource(R.drawable.keyboard_change_bg);
			// Posted so the change runs after the views are attached, and the toggle icon matches
			// the panel being the starting input.
			panel.post(new ShowPanelRunnable(this));
		} else {
			emotionButton.setBackgroundResource(R.drawable.emotion_change_bg);
			// Posted on the edit field so the keyboard request runs once the field is attached to
			// the window.
			replyEdit.post(new ShowKeyboardRunnable(this));
		}

		replyEdit.setOnClickListener(new ReplyEditClickListener(this));
		emotionButton.setOnClickListener(new EmotionToggleListener(this));
		close.setOnClickListener(new DismissClickListener(this));
	}

	@Override
	public void show() {
		super.show();
		// Resize mode makes the window shrink when the keyboard appears.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	
}
