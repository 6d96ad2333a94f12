/*
 * Base activity that gives its subclasses a shared action bar menu, a search key shortcut and a
 * back key that exits through DacUtils. Menu items either exit, open another screen, or fall back
 * to the superclass.
 */
package com.zalnera.androidpad.utils;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.zalnera.android.data.model.CategoryParam;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.ConcernOurActivity;
import com.zalnera.androidpad.ui.FeedbackActivity;
import com.zalnera.androidpad.ui.category.CategoryWebActivity;
import com.zalnera.androidpad.ui.search.SearchActivity;

public class MainBaseActivity extends BaseActivity {


	@Override
	public void onBackPressed() {
		// Back does not just finish this screen; DacUtils handles the exit instead.
		DacUtils.getInstance().exit(MainBaseActivity.this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// The menu is inflated with the application context rather than this activity.
		MenuInflater menuInflater = new MenuInflater(this.getApplicationContext());
		menuInflater.inflate(R.menu.baseactivity_actionbar_menu, menu);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// The search key opens SearchActivity and the event is consumed; any other key keeps its
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			Intent intent = new Intent(this, SearchActivity.class);
			startActivity(intent);
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Starts as true so each matched item counts as handled; only the default branch takes the
		// superclass result.
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.actionbar_menu_quit:
			DacUtils.getInstance().exit(MainBaseActivity.this);
			break;
		case R.id.actionbar_menu_concernour:
			Intent concernInent = new Intent(this, ConcernOurActivity.class);
			startActivity(concernInent);
			break;
		case R.id.actionbar_menu_userfilck:
			Intent intent = new Intent();
			// The forum page is opened in CategoryWebActivity, which gets a CategoryParam holding
			// the URL and title under the "_type" extra.
			CategoryParam param = new CategoryParam();
			param.url = "http://support.example/forum.php?mod=forumdisplay&fid=38";
			param.setTitle(getString(R.string.search_refresh_click_user_problem));
			intent.setClass(this, CategoryWebActivity.class);
			intent.putExtra("_type", param);
			startActivity(intent);
			break;
		case R.id.actionbar_menu_Suggestion:
			Intent feedbackintent = new Intent(MainBaseActivity.this,FeedbackActivity.class) ;
			startActivity(feedbackintent) ;
			break ;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}



	@Override
	protected void onPause() {
		super.onPause();
		if (isFinishing()) {
		}
	}

}
