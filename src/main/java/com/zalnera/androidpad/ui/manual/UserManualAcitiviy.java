/*
 * Runs a swipeable guide: a Gallery of pages with a SwitchPoint dot row under it, where flings
 * caught by a GestureDetector step between pages. A forward fling on the last page either finishes
 * with result 2 or, when hasMoreSteps is true, switches to an end state that hides the gallery and
 * shows a hint view. Until that switch every touch goes to the gesture detector, and afterwards
 * touches take normal dispatch. Loading starts through TaskRunner once onCreate has set up all
 * views.
 */
package com.zalnera.androidpad.ui.manual;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Gallery;
import android.widget.ImageView;

import com.zalnera.android.data.model.Device;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.TaskRunner;
import com.zalnera.android.vas.stats.StatsReporter;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.SwitchPoint;

public class UserManualAcitiviy extends BaseActivity implements GestureDetector.OnGestureListener {

	private Gallery gallery;
	private SwitchPoint switchPoint;
	private GestureDetector gestureDetector;
	/**
	 * While false, dispatchTouchEvent hands touches only to the gesture detector, so child views
	 * never get them. enterEndState sets it to true so the hint view's buttons can take clicks.
	 */
	private boolean useSuperTouch = false;
	private View hintView;
	private View nextView;

	/**
	 * Package-visible and false by default. onFling reads it to choose between the end state and
	 * finishing.
	 */
	boolean hasMoreSteps = false;
	Device device;

	ImageView imageView;
	CheckBox checkBox;

	private GalleryAdapter adapter;

	/**
	 * Moves only the dot indicator; the gallery's selection is left as it is.
	 */
	void showPage(int page) {
		selectPoint(page);
	}

	/**
	 * True when the finger moved rightward, which pages back. For example, a start x of 100 and an
	 * end x of 300 gives true, which sends DPAD_LEFT.
	 */
	private boolean isFlingLeft(MotionEvent e1, MotionEvent e2) {
		return e2.getX() > e1.getX();
	}

	private void initPoints() {
		if (switchPoint != null) {
			// One dot per adapter item, with the first one selected. The adapter must already be
			// set, which is why onCreate calls this after setAdapter.
			switchPoint.showPointsWithResource(adapter.getCount(), 0);
		}
	}

	private void selectPoint(int index) {
		if (switchPoint != null) {
			switchPoint.selectPoint(index);
		}
	}

	private void startLoad() {
		TaskRunner.execute(new LoadRunnable(this));
	}

	private void enterEndState() {
		// device must be set before this runs, since toString is called on it.
		Logger.debug("Sam : " + device.toString());
		hintView.setVisibility(View.VISIBLE);
		gallery.setVisibility(View.GONE);
		switchPoint.setVisibility(View.GONE);
		useSuperTouch = true;
		nextView.setOnClickListener(new EndStateClickListener(this));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (useSuperTouch) {
			return super.dispatchTouchEvent(ev);
		} else {
			// Touches never reach super here, so the gallery is driven only through the key events
			// sent from onFling.
			return gestureDetector.onTouchEvent(ev);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_manual);
		gallery = (Gallery) findViewById(R.id.gallery);
		switchPoint = (SwitchPoint) findViewById(R.id.switchPoint);

		gallery.setOnItemSelectedListener(new GallerySelectListener(this));
		adapter = new GalleryAdapter(this, this);
		gallery.setAdapter(adapter);
		initPoints();

		gestureDetector = new GestureDetector(this, this);

		hintView = findViewById(R.id.hint);
		imageView = (ImageView)findViewById(R.id.hint_merchant_img);
		checkBox = (CheckBox)findViewById(R.id.hint_merchant_checkbox);
		nextView = findViewById(R.id.hint_next);
		startLoad();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		Logger.debug("onFling");
		if (isFlingLeft(e1, e2)) {
			gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
		} else {
			// On the last page (position count - 1), a forward fling leaves the gallery instead of
			// moving on.
			if (gallery.getSelectedItemPosition() == gallery.getCount() - 1) {
				if (hasMoreSteps == true) {
					enterEndState();
				} else {
					// Result code 2 is returned to the caller before the activity closes.
					setResult(2);
					finish();
				}
			} else {
				gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
			}
		}
		// Reports every fling as consumed, whichever branch ran.
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.debug("onResume");
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reported on each start, so returning to the activity reports again.
		StatsReporter.report(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
