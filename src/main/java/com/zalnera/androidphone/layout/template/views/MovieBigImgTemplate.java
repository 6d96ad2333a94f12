/*
 * Builds a movie module whose first list item fills a large image with a detail panel beside it,
 * and whose remaining items fill a grid of cover cells below. setData must run first: it stores
 * the module, then setupViews adds the title at child index 0, inflates the big-image block, sizes
 * it from the screen width and builds empty grid rows for the items after the first, and finally
 * bindData fills them. bindData splits the list, sending item 0 to bindBigItem and the rest to
 * bindListItems, which walks the prebuilt cells in row order. The fType given to the constructor
 * picks the column count and image ratio that all the sizing uses.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Description: 点播大图
 */
public class MovieBigImgTemplate extends BaseView {
	
	/**
	 * Holds one horizontal row per grid line; initLayout adds the rows and bindListItems reads
	 * them back by index.
	 */
	public LinearLayout container;
	public View bigImageLayout; // 大图
	public AsyncImageView bigImage;
	public View detailLayout; // 综合信息布局
	public TextView titleView;
	public TextView scoreView;
	public LinearLayout starLayout;
	public TextView durationView;
	public TextView directorsView;
	public TextView actorsView;
	public View summaryLayout;
	public TextView summaryView;
	private ArrayList<Module$DlistItem> dlistItems; // 数据
	private Module module; // 请求数据
	/**
	 * Set only for the two fType values checked in the constructor; initLayout divides the usable
	 * width by it.
	 */
	private int columnCount; // 列数
	/**
	 * Image height as a fraction of cell width, e.g. 0.562 turns a 240 px cell into 134 px.
	 */
	private float ratio; // 高宽比

	public MovieBigImgTemplate(Context context, String fType) {
		super(context, fType);
		setOrientation(LinearLayout.VERTICAL);
		// t_topic_15 gives four columns of images wider than tall; t_topic_18 gives five columns
		// whose height is 1.33 times their width.
		if ("t_topic_15".equals(fType)) {
			columnCount = 4;
			ratio = 0.562f;
		} else if("t_topic_18".equals(fType)){
			columnCount = 5;
			ratio = 1.33f;
		}
	}

	/**
	 * Maps a 0–10 score to 0–5 lit stars by truncating to an int and halving, rounding up: 7.9
	 * becomes 7 and lights 4 stars, 10 lights 5, and anything below 1 or above 10 lights none. The
	 * layout is cleared and always refilled with five 14 dp stars, lit ones first, so rebinding
	 * never stacks extra stars.
	 */
	private void setStars(LinearLayout starLayout, double mark) {
		int count = 0;
		switch ((int) mark) {
			case 0:
				count = 0;
				break;
			case 1:
			case 2:
				count = 1;
				break;
			case 3:
			case 4:
				count = 2;
				break;
			case 5:
			case 6:
				count = 3;
				break;
			case 7:
			case 8:
				count = 4;
				break;
			case 9:
			case 10:
				count = 5;
				break;
			default:
				count = 0;
				break;
		}

		starLayout.removeAllViews();
		for (int i = 0; i < 5; i++) {
			ImageView star = new ImageView(context);
			int size = DisplayUtil.dip2px(context, 14.0);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			star.setLayoutParams(lp);
			star.setScaleType(ImageView.ScaleType.FIT_XY);
			if (i < count) {
				star.setImageResource(R.drawable.rank_star_light);
			} else {
				star.setImageResource(R.drawable.rank_star_dark);
			}
			starLayout.addView(star, i);
		}
	}

	/**
	 * Fills the large image and detail panel from one item; a null item hides both. Each optional
	 * detail line is shown only when info exists and its text is non-empty, and hidden otherwise
	 * so the panel collapses around what is left. Clicks on the big image are handled by a
	 * MovieBigImgClickListener built with this item.
	 */
	private void bindBigItem(Module$DlistItem dlistItem) {
		if (dlistItem == null) {
			bigImageLayout.setVisibility(View.GONE);
			detailLayout.setVisibility(View.GONE);
		} else {
			bigImageLayout.setVisibility(View.VISIBLE);
			detailLayout.setVisibility(View.VISIBLE);
			titleView.setText(dlistItem.title);
			bigImage.setImageUrl(dlistItem.img);
			if (dlistItem.info != null) {
				// The stars are drawn from the score parsed as a number, while the score text
				// below is shown exactly as received.
				setStars(starLayout, ParseUtil.parseFloat(dlistItem.info.score));
			}
			if (dlistItem.info != null && !TextUtils.isEmpty(dlistItem.info.score)) {
				scoreView.setVisibility(View.VISIBLE);
				scoreView.setText(dlistItem.info.score);
			} else {
				scoreView.setVisibility(View.GONE);
			}
			if (dlistItem.info != null && !TextUtils.isEmpty(dlistItem.info.duration)) {
				durationView.setVisibility(View.VISIBLE);
				durationView.setTextColor(0xffffffff);
				durationView.setText(String.format(context.getString(R.string.duration), dlistItem.info.duration));
			} else {
				durationView.setVisibility(View.GONE);
			}
			if (dlistItem.info != null && !TextUtils.isEmpty(dlistItem.info.directors)) {
				directorsView.setVisibility(View.VISIBLE);
				directorsView.setText(String.format(context.getString(R.string.directors), dlistItem.info.directors));
			} else {
				directorsView.setVisibility(View.GONE);
			}
			if (dlistItem.info != null && !TextUtils.isEmpty(dlistItem.info.actors)) {
				actorsView.setVisibility(View.VISIBLE);
				actorsView.setText(context.getString(R.string.actors) + dlistItem.info.actors);
			} else {
				actorsView.setVisibility(View.GONE);
			}
			if (dlistItem.info != null && !TextUtils.isEmpty(dlistItem.info.summary)) {
				summaryLayout.setVisibility(View.VISIBLE);
				// The listener is registered before the text is set, so it is in place for the
				// layout pass that the new summary causes.
				summaryView.getViewTreeObserver().addOnGlobalLayoutListener(new MovieDescLayoutListener(this, dlistItem));
				summaryView.setText(dlistItem.info.summary);
			} else {
				summaryLayout.setVisibility(View.GONE);
			}
			bigImageLayout.setOnClickListener(new MovieBigImgClickListener(this, dlistItem));
		}
	}

	/**
	 * Fills the prebuilt grid cells row by row, left to right, from a list that starts at the
	 * module's second item. The index advances only when a cell with a holder takes an item, so
	 * cells without a holder are skipped without using one up; cells past the end of the list, and
	 * cells whose item is null, turn INVISIBLE so they keep their space and rows stay aligned. A
	 * null or empty list leaves every cell as it was.
	 */
	private void bindListItems(List<Module$DlistItem> list) {
		if (list == null || list.isEmpty()) {
			return;
		}
		int index = 0;
		int row = container.getChildCount(); // 有几行
		for (int r = 0; r < row; r++) {
			ViewGroup lineLayout = (ViewGroup) container.getChildAt(r); // --->
																			// 每行
			for (int i = 0; i < columnCount; i++) {
				View convertView = lineLayout.getChildAt(i);
				if (convertView != null) {
					SmartCoverViewHolder viewHolder = (SmartCoverViewHolder) convertView.getTag();
					if (viewHolder == null) {
						convertView.setVisibility(View.INVISIBLE);
					} else if (index >= list.size()) {
						convertView.setVisibility(View.INVISIBLE);
					} else {
						Module$DlistItem dlistItem = list.get(index++);
						if (dlistItem == null) {
							convertView.setVisibility(View.INVISIBLE);
						} else {
							convertView.setVisibility(View.VISIBLE);
							viewHolder.image.setImageUrl(dlistItem.img);
							viewHolder.titleText.setText(dlistItem.title);
					
							viewHolder.pvLayout.setVisibility(View.VISIBLE);
							viewHolder.pvIcon.setVisibility(View.GONE);
							// The subtitle is shown in the pv text with its icon hidden.
							viewHolder.pvText.setText(dlistItem.subTitle);
							// overlap
							if (TextUtils.isEmpty(dlistItem.newOverlapLeft) && TextUtils.isEmpty(dlistItem.newOverlapRight)) {
								viewHolder.coverLayout.setVisibility(View.GONE);
							} else {
								viewHolder.coverLayout.setVisibility(View.VISIBLE);
								// matches() needs the whole string to be a decimal, so "8.5" turns
								// orange while "8" or "8.5x" stays white.
								if (!TextUtils.isEmpty(dlistItem.newOverlapLeft)
										&& Pattern.compile("(\\d+\\.\\d+)").matcher(dlistItem.newOverlapLeft).matches()) {
									viewHolder.coverLeft.setTextColor(context.getResources().getColor(R.color.default_orange_color));
								} else {
									viewHolder.coverLeft.setTextColor(0xFFFFFFFF);
								}
								viewHolder.coverLeft.setText(dlistItem.newOverlapLeft);
								// The right overlay hides on its own when empty, while the cover
								// layout stays visible for the left text.
								if (TextUtils.isEmpty(dlistItem.newOverlapRight)) {
									viewHolder.coverRight.setVisibility(View.GONE);
								} else {
									if (Pattern.compile("(\\d+\\.\\d+)").matcher(dlistItem.newOverlapRight).matches()) {
										viewHolder.coverRight.setTextColor(context.getResources()
												.getColor(R.color.default_orange_color));
									} else {
										viewHolder.coverRight.setTextColor(0xFFFFFFFF);
									}
									viewHolder.coverRight.setVisibility(View.VISIBLE);
									viewHolder.coverRight.setText(dlistItem.newOverlapRight);
								}
							}
							// click
							convertView.setOnClickListener(new MovieBigImgBannerClickListener(this, dlistItem));
						}
					}
				}
			}
		}
	}

	/**
	 * 初始化布局
	 */
	private void initLayout() {
		// Reads dlistItems further down, so setData must have stored the list before setupViews
		// calls this; findViewById searches this whole view, whose child 0 is already the title.
		View convertView = View.inflate(context, R.layout.layout_movie_big_image, null);
		addView(convertView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		bigImageLayout = findViewById(R.id.layout_big_image);
		detailLayout = findViewById(R.id.layout_detail);
		bigImage = (AsyncImageView) findViewById(R.id.big_image);
		titleView = (TextView) findViewById(R.id.tv_title);
		scoreView = (TextView) findViewById(R.id.tv_score);
		durationView = (TextView) findViewById(R.id.tv_duration);
		directorsView = (TextView) findViewById(R.id.tv_directors);
		actorsView = (TextView) findViewById(R.id.tv_actors);
		summaryLayout = findViewById(R.id.layout_summary);
		summaryView = (TextView) findViewById(R.id.tv_summary);
		starLayout = (LinearLayout) findViewById(R.id.layout_star);
		container = (LinearLayout) findViewById(R.id.container);

		// 根据屏幕，计算每项占的宽，和高
		int screenWidth = DisplayUtil.screenWidthPx(context);
		// 左边距
		int paddingLeft = context.getResources().getDimensionPixelSize(R.dimen.model_padding_left);
		// 右边距
		int paddingRight = context.getResources().getDimensionPixelSize(R.dimen.model_padding_right);

		// 间隙
		int spaceWidth = context.getResources().getDimensionPixelSize(R.dimen.model_item_horizontal_space);
		// 每项宽度
		int itemWidth = (screenWidth - paddingLeft - paddingRight - ((columnCount - 1) * spaceWidth)) / columnCount;

		// Worked example for four columns: a 1080 px screen with 30 px padding each side and 20 px
		// gaps gives itemWidth (1080−60−60)/4 = 240, so itemHeight is (int)(240×0.562) = 134.
		int itemHeight = (int) (itemWidth * ratio);
		// The big image spans three cells plus the two gaps between them: 3×240 + 2×20 = 760 px,
		// and its height is (int)(760×0.4667) = 354.
		int bigLayoutWidth = 3 * itemWidth + 2 * spaceWidth;
		int bigLayoutHeight = (int) (bigLayoutWidth * 0.4667f);
		// 修正“大图”宽高
		bigImageLayout.getLayoutParams().width = bigLayoutWidth;
		bigImageLayout.getLayoutParams().height = bigLayoutHeight;
		// 修正详细宽高
		detailLayout.getLayoutParams().width = screenWidth - paddingLeft - paddingRight - bigLayoutWidth;
		detailLayout.getLayoutParams().height = bigLayoutHeight;

		// The detail panel was given the rest of the row beside the big image, e.g. 1080 − 60 −
		// 760 = 260 px at the same height; setting the params back applies the changed sizes.
		bigImageLayout.setLayoutParams(bigImageLayout.getLayoutParams());
		detailLayout.setLayoutParams(detailLayout.getLayoutParams());

		// 初始化数据项
		int length = dlistItems.size() - 1; // 总共有几项
		// The first item goes to the big image, so only size−1 items need cells, and rows round
		// up: 9 items leave 8 cells, which fill 2 rows of 4, while 10 items leave 9 and need 3
		// rows. With one item no rows are built.
		if (length > 0) {
			int itemRow = (length % columnCount == 0) ? length / columnCount : (length / columnCount + 1); //有几行
			for (int r = 0; r < itemRow; r++) {
				LinearLayout lineLayout = new LinearLayout(context); // 每行的layout
				container.addView(lineLayout);
				lineLayout.setOrientation(LinearLayout.HORIZONTAL);
				for (int i = 0; i < columnCount; i++) {
					View viewItem = View.inflate(context, R.layout.template_item3, null);
					SmartCoverViewHolder holder = new SmartCoverViewHolder();
					holder.bindView(viewItem);
					// bindListItems reads this tag back to fill the cell.
					viewItem.setTag(holder);
					if (i == columnCount - 1) {
						// The last column gets what is left after padding, gaps and the other
						// columns' images. For example, 1080 − 60 − 3×(240+20) = 240.
						holder.image.getLayoutParams().width = screenWidth - paddingLeft - paddingRight
								- (columnCount - 1) * (itemWidth + spaceWidth);
					} else {
						holder.image.getLayoutParams().width = itemWidth;
					}
					holder.image.getLayoutParams().height = itemHeight;
					holder.image.setLayoutParams(holder.image.getLayoutParams());
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					// Only the first column has no left margin, so gaps appear only between cells.
					lp.leftMargin = i == 0 ? 0 : spaceWidth;
					lineLayout.addView(viewItem, lp);
				}
			}
		}
	}
	
	/**
	 * Inserts the title at index 0, which is where bindTitle looks for it.
	 */
	private void addTitle() {
		TemplateTitle title = new TemplateTitle(context);
		addView(title, 0);
	}

	/**
	 * Casts child 0 to TemplateTitle, relying on addTitle having put it there.
	 */
	private void bindTitle() {
		TemplateTitle title = (TemplateTitle) getChildAt(0);
		if (title != null) {
			title.setModule(module, fromType);
		}
	}
	
	@Override
	public void setDefaultParam(String value) {
		//nothing
	}
	
	/**
	 * Builds the empty structure, title first, then the big-image block with its grid rows, then
	 * the divider below them.
	 */
	public void setupViews() {
		addTitle();
		initLayout();
		addDivider();
	}

	@Override
	public void bindData(BaseModel data) {
		// Stores the module and list again, so new data can be bound into an existing structure;
		// items beyond the cells initLayout built are not shown. A null module or empty list is
		// logged and leaves the views untouched.
		if (data == null) {
			LogUtils.error("channel slide category module data is null");
			return;
		}
		module = (Module) data;
		dlistItems = (ArrayList) module.list;
		if (dlistItems == null || dlistItems.isEmpty()) {
			LogUtils.error(this.getClass().getSimpleName() + " module dlist data is null");
			return;
		}
		setModuleType(module.moudleId);
		bindTitle();
		bindBigItem(dlistItems.get(0));
		if (dlistItems.size() > 1) {
			container.setVisibility(View.VISIBLE);
			// subList is a view starting at the second item, the first having gone to the big
			// image.
			List<Module$DlistItem> listItems = dlistItems.subList(1, dlistItems.size());
			bindListItems(listItems);
		} else {
			container.setVisibility(View.GONE);
		}
	}

	@Override
	public BaseModel getData() {
		return module;
	}

	@Override
	public ArrayList<? extends BaseModel> getListData() {
		return null;	// nothing to do
	}

	@Override
	public void setData(BaseModel data) {
		// Runs the same checks as bindData first, so the layout is never built for a null module
		// or empty list.
		if (data == null) {
			LogUtils.error("MovieBigImgTemplate module data is null");
			return;
		}
		module = (Module) data;
		dlistItems = (ArrayList) module.list;
		if (dlistItems == null || dlistItems.isEmpty()) {
			LogUtils.error("MovieBigImgTemplate module dlist data is null");
			return;
		}
		setModuleType(module.moudleId);
		this.setupViews();
		this.bindData(data);
	}

	@Override
	public String getFilterContent() {
		//nothing!!!
		return null;
	}

	@Override
	public void setListData(List<? extends BaseModel> listData) {
		//nothing!!
	}
}
