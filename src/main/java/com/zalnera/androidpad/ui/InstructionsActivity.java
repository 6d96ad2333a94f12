/*
 * Shows an instruction text in which the URL string sits between two text pieces and is
 * underlined. The activity acts as the TextView's MovementMethod, so touches on the text reach
 * onTouchEvent. There the touch point is mapped to a character offset, and a touch inside the URL
 * range opens BrowseByURLActivity with that URL. clickCount allows one launch per visit, and
 * onResume resets it.
 */
package com.zalnera.androidpad.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.MovementMethod;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidpad.R;

public class InstructionsActivity extends BaseActivity implements MovementMethod {
	private TextView instructionsView;
	private Button backButton;
	private String part1;
	private String browseUrl;
	private String footerText;
	private SpannableString styledText;
	/**
	 * Holds 0 or 1; once it reaches 1, onTouchEvent stops launching.
	 */
	private int clickCount;
	
	@Override
	public boolean canSelectArbitrarily() {
		// False, so the text cannot be selected at arbitrary positions through this movement
		// method.
		return false;
	}

	@Override
	public void initialize(TextView widget, Spannable text) {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.instructions);
		
		clickCount=0;
		
		/* 链接文字拆分 */
		this.part1=getString(R.string.browse_by_url_tip1);
		this.browseUrl=getString(R.string.browse_url);
		this.footerText=getString(R.string.browse_by_url_tip2);

		backButton=(Button)findViewById(R.id.instructions_back_bt);
		instructionsView=(TextView)findViewById(R.id.instructions_text);
		
		// The underline covers the half-open range from part1's end to the start of footerText.
		// For example, a 5-character part1 and a 10-character URL give offsets 5 to 14.
		styledText =new SpannableString(this.part1 + this.browseUrl + this.footerText);
		styledText.setSpan(new UnderlineSpan(), part1.length(), part1.length()+ browseUrl.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		instructionsView.setText(styledText);
		// From here on, touch and key events on the text are handled by this activity's
		// MovementMethod methods.
		instructionsView.setMovementMethod(this);
		instructionsView.setFocusable(true);
		backButton.setOnClickListener(new InstructionsBackListener(this));
	}

	@Override
	public boolean onKeyDown(TextView widget, Spannable text, int keyCode, KeyEvent event) {
		// Key and trackball handlers here and below return false, which leaves those events
		// unhandled.
		return false;
	}

	@Override
	public boolean onGenericMotionEvent(TextView widget, Spannable text, MotionEvent event) {
		return false;
	}

	@Override
	public boolean onKeyOther(TextView view, Spannable text, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onKeyUp(TextView widget, Spannable text, int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning from the browser screen allows another tap on the URL.
		clickCount=0;
	}

	@Override
	public void onTakeFocus(TextView widget, Spannable text, int direction) {
		
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		// Only the finger lift of the first qualifying tap counts.
		if(event.getAction()==MotionEvent.ACTION_UP && clickCount<1){
			// Converts view coordinates to layout coordinates by subtracting padding and adding
			// the scroll offset.
			int x=(int)event.getX()-widget.getTotalPaddingLeft()+widget.getScrollX();
			int y=(int)event.getY()-widget.getTotalPaddingTop()+widget.getScrollY();
			Layout layout=widget.getLayout();
			// Finds the line at y, then the character offset closest to x on that line.
			int off=layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
			// Uses the same half-open range as the underline span, so a tap on the character right
			// after the URL does not count.
			if(off>=part1.length() && off<part1.length()+browseUrl.length()){
				clickCount++;
				Intent intent=new Intent();
				intent.setClass(this, BrowseByURLActivity.class);
				Bundle bundle=new Bundle();
				bundle.putString("url", this.browseUrl.toString());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
		// Every touch is reported as consumed, including touches outside the URL and touches after
		// the first launch.
		return true;
	}

	@Override
	public boolean onTrackballEvent(TextView widget, Spannable text, MotionEvent event) {
		return false;
	}

}
