/*
 * Bottom dialog that holds the live chat view, a mask strip and a close control; the mask and the
 * close control both get a ChatCloseClickListener. fullHeight is turned off so the base show does
 * not size the window to the detail view. Instead, show stretches the window to fill the screen,
 * sets resize mode for the keyboard, scrolls the chat to its last message and reports a view
 * event. setContentHeight sizes the mask strip.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.androidpad.R;

public class ChatDialog extends SportsDetailDialog {

    private Context context;

    private View maskView;
    private View closeView;
    private LiveChatView chatView;

    public ChatDialog(Context context) {
        super(context);
        this.context = context;
        fullHeight = false;
        setContentView(R.layout.live_chat_dialog);

        maskView = findViewById(R.id.mask);
        closeView = findViewById(R.id.close);
        chatView = (LiveChatView) findViewById(R.id.chat);

        maskView.setOnClickListener(new ChatCloseClickListener(this));
        closeView.setOnClickListener(new ChatCloseClickListener(this));
    }

    /**
     * Sets the mask height in pixels, creating layout params if none exist yet;
     * PreviewClickListener passes the measured status bar gap.
     */
    public void setContentHeight(int height) {
        ViewGroup.LayoutParams lp = maskView.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        lp.height = height;
        maskView.setLayoutParams(lp);
    }
    
    @Override
    public void show() {
	    super.show();

		// Runs after super.show so the chat view is attached to a window when it scrolls.
		chatView.scrollToBottom();

		WindowManager.LayoutParams wmlp = getWindow().getAttributes();
		wmlp.height = WindowManager.LayoutParams.FILL_PARENT;
		// Adjust-resize shrinks the window when the soft keyboard opens, so the chat input stays
		// visible.
		wmlp.softInputMode = android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
		getWindow().setAttributes(wmlp);
		
		AccountManager.reportEvent(context, "competition_chatroom_vv");
	}

}
