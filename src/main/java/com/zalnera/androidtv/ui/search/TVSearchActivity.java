/*
 * Shows a search screen whose keyword is entered through hardware letter and digit keys, an
 * on-screen button grid and a clear button, then opens TVSearchResultActivity with that keyword.
 * onCreate sets up a full-screen window, wires the views in initViews and scales the layout. When
 * a network is present it also starts a SearchTask; a failure or no network hides the spinner and
 * shows a toast. Every input path caps the text at 20 characters, and DEL is handled both by the
 * field's key listener and by onKeyDown. The search button calls doSearch, which keeps the trimmed
 * keyword in a static field shared by all instances of the class.
 */
package com.zalnera.androidtv.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.utils.NetworkChecker;
import com.zalnera.androidtv.R;
import com.zalnera.androidtv.layout.TVCustomImageButton;
import com.zalnera.androidtv.ui.detail.LayoutScaler;

import java.util.ArrayList;

public class TVSearchActivity extends BaseActivity {
	private TVCustomImageButton clearButton;
	private TVCustomImageButton searchButton;
	private Context context;
	TextView keywordView;
	LinearLayout loadingLayout;
	ProgressBar progressBar;
	private TableLayout keyboardTable;
	/**
	 * Static, so the last searched keyword outlives this activity instance and is shared by every
	 * instance; in this class only doSearch writes it.
	 */
	static private String searchKeyword = "";
	ArrayList resultList = new ArrayList();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView further down, or the platform
		// throws.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.getWindow()
				.setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Base context, used later for the empty-keyword toast in doSearch.
		context = this.getBaseContext();
		this.setContentView(R.layout.tvsearch);
		if ("200".equals("230")) {
			(findViewById(R.id.main_bg)).setBackgroundResource(R.drawable.background);
		}
		initViews();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		
		
		// Passes a 1280-dp design width converted to pixels, plus the real screen width; at
		// density 1.5 that is 1920 against dm.widthPixels.
		LayoutScaler.scaleView(findViewById(R.id.root), (int) (1280*dm.density), dm.widthPixels);
		
		// Without a network no task starts, so the spinner made visible in initViews is hidden
		// and a toast shown.
		if (NetworkChecker.getInstance().isNetworkAvailable(this)) {
			try {
				SearchTask searchTask = new SearchTask(this);
				searchTask.execute(new String[0]);
			} catch (Exception e) {
				Logger.error(e.toString(), e);
				progressBar.setVisibility(View.INVISIBLE);
				Toast.makeText(this, this.getString(R.string.tv_data_error), Toast.LENGTH_LONG).show();
			}
		} else {
			progressBar.setVisibility(View.INVISIBLE);
			Toast.makeText(this, R.string.tv_network_error, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Trims the field text before storing it, so "  AB " is searched as "AB". A non-empty keyword
	 * opens TVSearchResultActivity with extras "key" and "hot". An empty or all-blank field only
	 * shows the input_keyword toast.
	 */
	final void doSearch(boolean hot) {
		searchKeyword = keywordView.getText().toString().trim();
		if (!searchKeyword.equals("")) {
			Intent intent = new Intent();
			Bundle b = new Bundle();
			b.putString("key", searchKeyword);
			b.putBoolean("hot", hot);
			intent.putExtras(b);
			intent.setClass(this, TVSearchResultActivity.class);
			startActivity(intent);
		} else {
			Toast.makeText(context, getResources().getString(R.string.input_keyword), Toast.LENGTH_LONG).show();
		}

	}

	private void initViews() {
		keywordView = (TextView) findViewById(R.id.TVSerach_keyword);
		// Consuming every touch event stops the field from reacting to touches, so its text
		// changes come from the key listener and the buttons wired below.
		keywordView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		
		loadingLayout = (LinearLayout) findViewById(R.id.ll_loading);
		progressBar = (ProgressBar) findViewById(R.id.samplemedialist_spinnerLoading);
		// Shown from the start; onCreate hides it again when no task can be started.
		progressBar.setVisibility(View.VISIBLE);
		
		clearButton = (TVCustomImageButton)findViewById(R.id.clear_btn);
		clearButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing puts the hint back as real text instead of emptying the field, so the
				// next key appends after the hint text.
				keywordView.setText(keywordView.getHint());
			}
		});
		searchButton = (TVCustomImageButton)findViewById(R.id.start_search_button);
		keywordView.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only key-down is acted on, so one press cannot add a character on both its down
				// and up events.
				if (event.getAction() != KeyEvent.ACTION_DOWN) {
					return false;
				}
				if (keyCode==KeyEvent.KEYCODE_0||keyCode==KeyEvent.KEYCODE_1||keyCode==KeyEvent.KEYCODE_2||keyCode==KeyEvent.KEYCODE_3||keyCode==KeyEvent.KEYCODE_4||
						keyCode==KeyEvent.KEYCODE_5||keyCode==KeyEvent.KEYCODE_6||keyCode==KeyEvent.KEYCODE_7||keyCode==KeyEvent.KEYCODE_8||keyCode==KeyEvent.KEYCODE_9||
						keyCode==KeyEvent.KEYCODE_A||keyCode==KeyEvent.KEYCODE_B||keyCode==KeyEvent.KEYCODE_C||keyCode==KeyEvent.KEYCODE_D||keyCode==KeyEvent.KEYCODE_E||
						keyCode==KeyEvent.KEYCODE_F||keyCode==KeyEvent.KEYCODE_G||keyCode==KeyEvent.KEYCODE_H||keyCode==KeyEvent.KEYCODE_I||keyCode==KeyEvent.KEYCODE_J||
						keyCode==KeyEvent.KEYCODE_K||keyCode==KeyEvent.KEYCODE_L||keyCode==KeyEvent.KEYCODE_M||keyCode==KeyEvent.KEYCODE_N||keyCode==KeyEvent.KEYCODE_O||
						keyCode==KeyEvent.KEYCODE_P||keyCode==KeyEvent.KEYCODE_Q||keyCode==KeyEvent.KEYCODE_R||keyCode==KeyEvent.KEYCODE_S||keyCode==KeyEvent.KEYCODE_T||
						keyCode==KeyEvent.KEYCODE_U||keyCode==KeyEvent.KEYCODE_V||keyCode==KeyEvent.KEYCODE_W||keyCode==KeyEvent.KEYCODE_X||keyCode==KeyEvent.KEYCODE_Y||keyCode==KeyEvent.KEYCODE_Z){
					// Input stops once the text reaches 20 characters; further keys are dropped
					// without notice.
					if (keywordView.getText().toString().length()<20) {
						// Letter codes lie above the digit codes, so >= KEYCODE_A picks letters.
						// KEYCODE_C maps to 'C' (31-29+'A') and KEYCODE_5 maps to '5' (12-7+'0').
						char keywordInput = (char) (keyCode >= KeyEvent.KEYCODE_A ? keyCode-KeyEvent.KEYCODE_A+'A' : keyCode-KeyEvent.KEYCODE_0+'0');
						keywordView.setText(keywordView.getText()+Character.toString(keywordInput));
					}
				}
				// Removes the last character; an empty field is left as it is.
				if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction()==KeyEvent.ACTION_DOWN) {
					String textString = keywordView.getText().toString();
					if (textString!=null&&!textString.equals("")) {
						if (textString.length()>0) {
							keywordView.setText(textString.subSequence(0, textString.length()-1));
						}
					}
				}
				// Not consuming the key lets the field and activity still handle it; DEL is consumed,
				// as onKeyDown would delete again.
				return keyCode == KeyEvent.KEYCODE_DEL;
			}
		});
		keyboardTable = (TableLayout)findViewById(R.id.keyboard_tb);
		// Every non-null child of every row is cast to TVCustomImageButton, so the table may hold
		// only such buttons. Each button appends its own label, under the same 20-character cap as
		// hardware keys.
		for (int i = 0; i < keyboardTable.getChildCount(); i++) {
			TableRow row = (TableRow) keyboardTable.getChildAt(i);
			if (row != null) {
				for (int j = 0; j < row.getChildCount(); j++) {
					if (row.getChildAt(j) != null) {
						final TVCustomImageButton keyButton = (TVCustomImageButton) row.getChildAt(j);
						keyButton.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								
								if (keywordView.getText().toString().length()<20) {
									keywordView.setText(keywordView.getText().toString()+keyButton.getText().toString());
								}
							}
						});
					}
				}
			}
		}
		findViewById(R.id.setting_btn).requestFocus();
		searchButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doSearch(false);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    	// Runs when DEL reaches the activity unconsumed. The field's listener consumes its own
	    	// DEL, so this path serves when another view has focus, and one press still deletes
	    	// one character.
	    	if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction()==KeyEvent.ACTION_DOWN) {
			String textString = keywordView.getText().toString();
			if (textString!=null&&!textString.equals("")) {
				if (textString.length()>0) {
					keywordView.setText(textString.subSequence(0, textString.length()-1));
				}
			}
		}
	    // The key is always passed on, so other keys keep their default handling.
	    return super.onKeyDown(keyCode, event);
	}

}
