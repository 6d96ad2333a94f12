/*
 * Feeds SlideCover3's ViewPager an endless ring of slides. setItems wraps each list item in a
 * CoverPageItem and builds a pool of reusable page views, and instantiateItem maps any pager
 * position to an item and a pooled view by modulo. Each page view carries its holder as the plain
 * tag and its pager position under scroll_tem_key, which findItemView searches among the pager's
 * attached children. The current page is drawn at full slideWidth and the others are scaled by
 * ratio. Playback start, pause and stop act on the attached view for a position and record state
 * in its CoverPageItem.
 */
package com.zalnera.androidphone.layout.template.views;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.model.RecommendResult$RecommendItem;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.guessyoulike.UnicomPlaybackController;
import com.zalnera.androidphone.ui.guessyoulike.view.RecommendPlayView;

import java.util.ArrayList;
import java.util.List;

class CoverPagerAdapter extends PagerAdapter {
	final SlideCover3 cover;
	List<CoverPageItem> items;
	ArrayList<View> views;

	CoverPagerAdapter(SlideCover3 cover) {
		items = null;
		views = null;
		this.cover = cover;
	}

	/**
	 * Inflates one page, caches its views in a holder set as the plain tag, and stores the pool
	 * index under scroll_tem_key. instantiateItem later overwrites that key with the real pager
	 * position.
	 */
	View createItemView(Activity context, int position) {
		View view = View.inflate(cover.context, R.layout.template_scroll_item2,
				null);
		CoverItemViewHolder holder = new CoverItemViewHolder();
		holder.image = (AsyncImageView) view.findViewById(R.id.img_scroll);
		holder.image.setImageResource(R.drawable.cover_bg_loading_big);
		holder.title = (TextView) view.findViewById(R.id.text_scroll_title);
		holder.playerContainer = (RelativeLayout) view
				.findViewById(R.id.player_container);
		holder.title.setTextColor(cover.getResources().getColor(
				R.color.vip_user_title));
		holder.leftTitle = (TextView) view
				.findViewById(R.id.text_scroll_title_left);
		holder.leftSubtitle = (TextView) view
				.findViewById(R.id.text_scroll_subtitle_left);
		view.setTag(holder);
		view.setTag(R.id.scroll_tem_key, position);
		return view;
	}

	/**
	 * Folds an unbounded pager position onto the list, e.g. position 7 with 3 items gives item 1.
	 * The list must be non-empty, because modulo by zero throws ArithmeticException.
	 */
	public CoverPageItem getItem(int position) {
		return items.get(position % items.size());
	}

	/**
	 * For t_slide_3, only the combined title is toggled. It is visible (0) on the current page;
	 * elsewhere it becomes INVISIBLE (4) when ratio is 1, keeping its space, or GONE (8) when
	 * pages are scaled. Other types switch the left title and subtitle between VISIBLE and GONE.
	 */
	void updateTextVisibility(CoverItemViewHolder holder, int position) {
		if ("t_slide_3".equals(cover.type)) {
			int visibility = 0;
			if (cover.viewPager.getCurrentItem() == position) {
				visibility = 0;
			} else {
				visibility = cover.ratio == 1.0F ? 4 : 8;
			}
			holder.title.setVisibility(visibility);
		} else {
			if (cover.viewPager.getCurrentItem() == position) {
				holder.leftTitle.setVisibility(View.VISIBLE);
				holder.leftSubtitle.setVisibility(View.VISIBLE);
			} else {
				holder.leftTitle.setVisibility(View.GONE);
				holder.leftSubtitle.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * A null list leaves zero items and a count of zero. Entries that are not Module$DlistItem are
	 * dropped.
	 */
	public void setItems(List<? extends BaseModel> list) {
		if (items == null) {
			items = new ArrayList();
		}
		items.clear();
		if (list == null) {
			notifyDataSetChanged();
		} else {
			for (BaseModel model : list) {
				if (model != null && model instanceof Module$DlistItem) {
					items.add(new CoverPageItem(cover, (Module$DlistItem) model));
				}
			}

			// The pool is cleared and rebuilt on every non-null setItems, so views from the
			// previous list are never reused.
			if (views == null) {
				views = new ArrayList();
			}
			views.clear();
			// Enough recycled views for the pages kept around the current one
			int max = Math.max(cover.lowBound * 2 + 1 + 1, items.size());
			// With lowBound 1 and 3 items, max is max(4, 3) = 4, and with 10 items it is 10. A
			// list of zero or one item gets a single view, since the pager then has no neighbours
			// to show.
			if (items.size() <= 1) {
				max = 1;
			}
			for (int count = 0; count < max; count++) {
				views.add(createItemView((Activity) cover.context, count));
			}

			notifyDataSetChanged();
		}
	}

	/**
	 * Returns {width, height}. The current page spans slideWidth, other pages slideWidth times
	 * ratio, both rounded half up, and height is width / aspectRatio. For example, slideWidth 600,
	 * ratio 0.8 and aspectRatio 2 give 600 x 300 for the current page and 480 x 240 for the
	 * others.
	 */
	int[] computeItemSize(int position) {
		int ai[] = new int[2];
		if (cover.viewPager.getCurrentItem() == position) {
			ai[0] = cover.slideWidth;
			ai[1] = (int) (ai[0] / cover.aspectRatio + 0.5D);
		} else {
			ai[0] = (int) (cover.slideWidth * cover.ratio + 0.5D);
			ai[1] = (int) (ai[0] / cover.aspectRatio + 0.5D);
		}
		return ai;
	}

	/**
	 * Called before startPage is updated, so startPage still names the page being left. That page
	 * is resized first, then the new one. Since computeItemSize and updateTextVisibility compare
	 * against the pager's current item, the old page gets the scaled size and the new page the
	 * full size. An unchanged position does nothing, a negative startPage skips the old page, and
	 * pages not attached to the pager are left for instantiateItem.
	 */
	void updateSelection(int position) {
		if (cover.startPage != position) {
			View itemView;
			CoverItemViewHolder holder;
			RelativeLayout.LayoutParams lp;
			if (cover.startPage >= 0) {
				itemView = findItemView(cover.startPage);
				if (itemView != null) {
					holder = (CoverItemViewHolder) itemView.getTag();
					// Sizes are rewritten only when ratio differs from 1; at 1 every page already
					// has the same size.
					if (cover.ratio != 1.0F) {
						int sizes[] = computeItemSize(cover.startPage);
						lp = (RelativeLayout.LayoutParams) holder.image
								.getLayoutParams();
						lp.width = sizes[0];
						lp.height = sizes[1];
					}
					updateTextVisibility(holder, cover.startPage);
				}
			}
			itemView = findItemView(position);
			if (itemView != null) {
				holder = (CoverItemViewHolder) itemView.getTag();
				if (cover.ratio != 1.0F) {
					int sizes[] = computeItemSize(position);
					lp = (RelativeLayout.LayoutParams) holder.image
							.getLayoutParams();
					lp.width = sizes[0];
					lp.height = sizes[1];
				}
				updateTextVisibility(holder, position);
			}
		}

	}

	/**
	 * Plays only when a network is available and, on mobile data, only if mobile autoplay is
	 * enabled. In every other case, and when the page view is not attached, skipCurrent is called
	 * instead. Marking the item as playing lets a later selection of this page restart it through
	 * playIfPending.
	 */
	void startPlayback(int position) {
		if (NetworkUtils.isNetworkAvailable(cover.context)
				&& (ConfigUtil.isMobileAutoplayEnabled(cover.context) || !NetworkUtils
						.isMobileNetwork(cover.context))) {
			View view = findItemView(position);
			if (view == null) {
				cover.skipCurrent();
			} else {
				CoverItemViewHolder holder = (CoverItemViewHolder) view
						.getTag();
				holder.playerContainer.setVisibility(View.VISIBLE);
				holder.image.setClickable(false);
				// The player container takes the full slide size regardless of the page's scaled
				// image size.
				holder.playerContainer.getLayoutParams().height = cover.slideHeight;
				holder.playerContainer.getLayoutParams().width = cover.slideWidth;
				CoverPageItem pageItem = getItem(position);
				pageItem.playing = true;
				RecommendResult$RecommendItem ri = new RecommendResult$RecommendItem();
				ri.setTitle(pageItem.item.title);
				ri.setId(ParseUtil.parseLong(pageItem.item.pid));
				cover.videoController.setOnWatchListener(cover.getListener());
				cover.videoController.setActive(true);
				cover.playController.bindItem(ri, holder.playerContainer,
						cover.pageIndex, false);
				UnicomPlaybackController.setPlayer(cover.playController, ri,
						holder.playerContainer, cover.pageIndex, false);
				// Resume from the position saved when playback was paused
				if (pageItem.position > 0)
					((RecommendPlayView) cover.playController).seekTo(
							pageItem.position, false);

			}
		} else {
			cover.skipCurrent();
		}
	}

	/**
	 * Only detaches the view; it stays in the pool for instantiateItem to reuse.
	 */
	public void destroyItem(ViewGroup container, int i, Object obj) {
		cover.viewPager.markDirty();
		container.removeView((View) obj);
	}

	/**
	 * Clears the shared player first, then hides the container and re-enables image clicks. The
	 * saved position and playing flag are reset only when forceNext is false, so after
	 * pausePlayback (which sets forceNext) the resume point and playing flag survive.
	 */
	void stopPlayback(int position) {
		UnicomPlaybackController.setPlayer(null, null, null, -1, false);
		View view = findItemView(position);
		if (view != null) {
			CoverItemViewHolder holder = (CoverItemViewHolder) view.getTag();
			holder.playerContainer.getLayoutParams().width = cover.slideWidth;
			holder.playerContainer.getLayoutParams().height = cover.slideHeight;
			holder.playerContainer.setVisibility(View.GONE);
			holder.image.setClickable(true);
			if (!cover.forceNext) {
				CoverPageItem pageItem = getItem(position);
				pageItem.position = 0;
				pageItem.playing = false;
			}
		}
	}

	/**
	 * Sets forceNext so a following stopPlayback keeps the item's state. Player reset failures are
	 * logged rather than rethrown, so hiding the container and saving the position still run. The
	 * stored position is what startPlayback seeks to on resume.
	 */
	void pausePlayback(int position) {
		cover.forceNext = true;
		try {
			cover.playController.reset();
		} catch (Exception exp) {
			LogUtils.error(exp.toString(), exp);
		}
		View view = findItemView(position);
		if (view != null) {
			((CoverItemViewHolder) view.getTag()).playerContainer
					.setVisibility(View.GONE);
			getItem(position).position = ((RecommendPlayView) cover.playController)
					.getCurrentPosition();
		}
	}

	/**
	 * Pauses the page in pendingPage when it is non-negative. It then restarts the selected page
	 * only if its item is still marked playing. A true result tells the page-change listener to
	 * skip addDivider.
	 */
	boolean playIfPending(int position) {
		boolean r = false;
		if (cover.pendingPage >= 0)
			pausePlayback(cover.pendingPage);
		if (getItem(position).playing) {
			startPlayback(position);
			r = true;
		}
		return r;
	}

	/**
	 * Integer.MAX_VALUE lets the pager scroll without end, while getItem and instantiateItem fold
	 * positions back by modulo.
	 */
	@Override
	public int getCount() {
		if (items != null) {
			// More than one item pages endlessly
			if (items.size() > 1)
				return Integer.MAX_VALUE;
			else
				return items.size();
		} else {
			return 0;
		}
	}

	/**
	 * POSITION_NONE makes every notifyDataSetChanged rebuild all pages, so setItems refreshes
	 * pages already on screen.
	 */
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	/**
	 * Linear search of the attached children for the one whose scroll_tem_key equals the position,
	 * returning null when that page is not attached. Every child must carry the key, or toString
	 * throws.
	 */
	View findItemView(int position) {
		for (int count = 0; count < cover.viewPager.getChildCount(); count++) {
			View view = cover.viewPager.getChildAt(count);
			if (Integer.parseInt(view.getTag(R.id.scroll_tem_key).toString()) == position)
				return view;
		}

		return null;
	}

	/**
	 * Picks pool view position % poolSize and item position % itemCount. For example, position 10
	 * with 4 views and 3 items uses view 2 and item 1.
	 */
	public Object instantiateItem(ViewGroup container, int position) {
		int itemSize = views.size();
		int viewPos = position % itemSize;
		int itemPos = position % items.size();

		View view = views.get(viewPos);
		CoverItemViewHolder holder = (CoverItemViewHolder) view.getTag();

		int sizes[] = computeItemSize(position);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.image
				.getLayoutParams();
		lp.width = sizes[0];
		lp.height = sizes[1];
		// The player container is sized like the image so the player covers the image exactly.
		if (holder.playerContainer != null) {
			lp = (RelativeLayout.LayoutParams) holder.playerContainer
					.getLayoutParams();
			lp.width = sizes[0];
			lp.height = sizes[1];
		}

		Module$DlistItem item = items.get(itemPos).item;
		// An empty image URL resets the drawable, so a reused view does not keep the previous
		// slide's picture.
		if (TextUtils.isEmpty(item.img)) {
			holder.image.setImageResource(R.drawable.cover_bg_loading_big);
		} else {
			holder.image.setImageUrl(item.img,
					R.drawable.cover_bg_loading_big);
		}
		
		// t_slide_3 shows one line, the title in 《》 followed by the subtitle. Other types fill the
		// separate left title and subtitle.
		if ("t_slide_3".equals(cover.type)) {
			StringBuilder title = new StringBuilder();
			title.append("《").append(item.title).append("》").append(item.subTitle);
			holder.title.setText(title);			
		} else {			
			holder.leftTitle.setText(item.title);
			holder.leftSubtitle.setText(item.subTitle);
		}

		updateTextVisibility(holder, position);
		cover.viewPager.markDirty();
		View.OnClickListener clickListener = cover.getListener();
		holder.image.setOnClickListener(clickListener);
		// A pooled view may still sit in another parent and must be detached before addView, which
		// otherwise throws.
		if (view.getParent() != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			parent.removeView(view);
		}

		// If the key already matches this position, the view is added with match-parent params
		// (-1, -1). Otherwise the key is re-pointed to this position so findItemView can find it,
		// and pager layout params are used.
		if (ParseUtil
				.parseInt(view.getTag(R.id.scroll_tem_key).toString()) == position) {
			container.addView(view, new ViewGroup.LayoutParams(-1, -1));
		} else {
			view.setTag(R.id.scroll_tem_key, Integer.valueOf(position));
			container.addView(view, new ViewPager.LayoutParams());
		}
		return view;
	}

	/**
	 * Pages are the views themselves, because instantiateItem returns the view it added.
	 */
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}
}
