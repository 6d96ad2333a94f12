/*
 * Shows recommended long videos in a clipped ViewPager with a scaling page transformer and a
 * "<current/total>" counter. loadData shows the progress view and queues PPTheaterLoadTask on the
 * thread pool. The task posts a state code to PPTheaterHandler, which calls updateViewState; on
 * success it also fills the adapter and calls transformCurrentPage and updateItemCount. Tapping
 * the empty view reloads, and touches on the pager's container go to the pager. The
 * package-private fields are shared with these helper classes.
 */
package com.zalnera.androidphone.ui.guessyoulike;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.guessyoulike.adapter.PPTheaterAdapter;
import com.zalnera.androidphone.ui.guessyoulike.view.ClipViewPager;
import com.zalnera.androidphone.ui.guessyoulike.view.ScalePagerTransformer;

public class PPTheaterMomentFragment extends Fragment {

	/**
	 * Set in onCreate from getActivity; the load task passes it to the data service.
	 */
	Context activity = null;
	ClipViewPager viewPager = null;
	PPTheaterAdapter adapter = null;
	private View contentView;
	private View listEmptyView = null;
	private View progressView = null;
	/**
	 * True while a fetch is in flight: set by the load task, cleared by the handler.
	 */
	boolean loading = false;
	/**
	 * Created with the fragment, so it is bound to the looper of the thread that constructs the
	 * fragment.
	 */
	Handler handler = new PPTheaterHandler(this);
	private TextView itemCountText;
	private ScalePagerTransformer pageTransformer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view tree and adapter are built once and kept in contentView. Later calls reuse
		// them, so loadData runs only on the first build.
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.fragment_pp_theater,
					container, false);

			// init views
			viewPager = (ClipViewPager) contentView
					.findViewById(R.id.clip_view_pager);
			listEmptyView = contentView.findViewById(R.id.list_empty);
			listEmptyView
					.setOnClickListener(new PPTheaterRefreshClickListener(this));
			progressView = contentView.findViewById(R.id.progress);
			itemCountText = (TextView) contentView
					.findViewById(R.id.pp_item_count);
			contentView
					.findViewById(R.id.clip_view_pager_container)
					.setOnTouchListener(new PPTheaterTouchListener(this));

			// init viewpager
			adapter = new PPTheaterAdapter(getActivity());
			viewPager.setAdapter(adapter);
			viewPager.setOffscreenPageLimit(3);
			pageTransformer = new ScalePagerTransformer(1);
			viewPager.setPageTransformer(true, pageTransformer);
			viewPager.setOnPageChangeListener(new PPTheaterPageChangeListener(this));

			loadData();
		}

		// A kept view may still be attached to its earlier parent, and must be detached before it
		// is returned for a new container.
		if (contentView.getParent() != null) {
			((ViewGroup) contentView.getParent()).removeView(contentView);
		}

		return contentView;
	}

	/**
	 * state is a code from PPTheaterLoadTask. 4096 shows the pager and counter, 4097 and 4098 show
	 * the empty view, and any other code changes nothing.
	 */
	final void updateViewState(final int state) {
		if (loading) {
			progressView.setVisibility(View.VISIBLE);
			viewPager.setVisibility(View.GONE);
			listEmptyView.setVisibility(View.GONE);
			itemCountText.setVisibility(View.GONE);
		} else {
			switch (state) {
				// data loaded
				case 4096:
					progressView.setVisibility(View.GONE);
					viewPager.setVisibility(View.VISIBLE);
					listEmptyView.setVisibility(View.GONE);
					itemCountText.setVisibility(View.VISIBLE);
					break;

				// load failed or no items
				case 4097:
				case 4098:
					progressView.setVisibility(View.GONE);
					viewPager.setVisibility(View.GONE);
					listEmptyView.setVisibility(View.VISIBLE);
					itemCountText.setVisibility(View.GONE);
					break;

				default:
					break;
			}
		}
	}

	final void updateItemCount() {
		// ViewPager positions start at 0, so the counter shows one more. For example, item 0 of 5
		// reads "<1/5>".
		int currentPos = viewPager.getCurrentItem() + 1;
		// With no items the counter text is left as it was.
		if (adapter.getCount() > 0) {
			String strBuilder = "<" + currentPos + "/" + adapter.getCount()
					+ ">";
			itemCountText.setText(strBuilder);
		}
	}

	final void loadData() {
		if (!loading) {
			progressView.setVisibility(View.VISIBLE);
			viewPager.setVisibility(View.GONE);
			listEmptyView.setVisibility(View.GONE);
			// The fetch runs off the calling thread, and its result returns through the handler.
			ThreadPool.add(new PPTheaterLoadTask(this));
		}
	}

	protected void transformCurrentPage() {
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		// transformPage is applied at position 1.0 to the pager's child at index 1, which needs at
		// least two pages.
		if (adapter.getCount() > 1) {
			LogUtils.info("test======" + adapter.getCount());
			pageTransformer.transformPage(viewPager.getChildAt(1), 1.0f);
		}
	}

}
