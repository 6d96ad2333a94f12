/*
 * Shows a titled list of at most maxItems live sections from a module. Each row shows the start
 * time, the name, the first catalog's icon and title, and a status mark whose colour and click
 * behaviour depend on the live status and on whether the section's stream is reserved. setData
 * stores the Module and its list as sections, builds a TemplateTitle at child 0, a row container
 * at child 1 and a divider, then calls bindData. bindData refills those existing children by
 * position, so it depends on buildViews having run first. Reservation state is read through a
 * LiveAlarmDao created in the constructor, and the static filterRecommend trims a section list to
 * recommended, unfinished entries.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.database.LiveAlarmDao;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.live.LiveStatus;
import com.zalnera.android.data.model.livecenter.Catalog;
import com.zalnera.android.data.model.livecenter.Section;
import com.zalnera.android.data.model.livecenter.Stream;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 直播推荐
 * 
 */
public class GameLiveRecomTemplate extends BaseView {

	/**
	 * Shared by every instance and by filterRecommend; it caps both the number of rows built and
	 * the number of sections the filter keeps.
	 */
	public static int maxItems = 2;
	/**
	 * 数据源
	 */
	private Module module;
	
	/**
	 * Same list object as module.list, read as Section entries; rows are matched to it by index.
	 */
	private ArrayList<Section> sections; // list中的数据
	/**
	 * Created once in the constructor and queried for each row's reservation state.
	 */
	LiveAlarmDao reserveDao = null;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            Context
	 */
	public GameLiveRecomTemplate(Context context, String fromType) {
		super(context, fromType);
		reserveDao = new LiveAlarmDao(context);

		setOrientation(LinearLayout.VERTICAL);

	}

	/**
	 * 绑定直播数据
	 */
	final void bindSectionView(View v, Section section) {
		if (v == null || section == null)
			return;
		AsyncImageViewHolder holder = (AsyncImageViewHolder) v.getTag();
		if (holder == null || holder.markView == null) {
			return;
		}
		// Status text and code come from two separate reads of LiveStatus, with the code taken
		// right after the text is computed, so the two statements must stay in this order.
		String status = LiveStatus.getStatusText(section.startTime,
				section.endTime, "yyyy-MM-dd HH:mm:ss");
		int statusCode = LiveStatus.status;

		Stream stream = section.getStreamWithHighestPosition();
		boolean isAlarm = false;

		// Without a stream, the section counts as not reserved.
		if (stream != null)
			isAlarm = reserveDao.isReserved(stream.channelID, section.startTime);

		// A code-0 section that is already reserved is shown as code 1 with the reserved label, so
		// its mark offers cancelling instead of reserving.
		if (0 == statusCode && isAlarm) {
			statusCode = 1;
			status = "已预订";
		}

		holder.markView.setText(status);
		final TextView markStatus = holder.markView;
		// The default time colour is set before the switch so that only code 8 changes it; any
		// code not listed below keeps the new text and this colour only.
		holder.timeView.setTextColor(this.context.getResources().getColor(
				R.color.category_tv_now_play_label));
		switch (statusCode) {

		default:
			break;
		// Codes 4 and 5 are styled alike: grey text, no background and no click handlers on either
		// the mark or the row.
		case 4:
			markStatus.setTextColor(Color.GRAY);
			markStatus.setBackgroundColor(this.context.getResources().getColor(
					R.color.transparent));
			markStatus.setOnClickListener(null);
			v.setOnClickListener(null);
			break;
		// Code 8 is the only case where the whole row is clickable, and here the mark itself is
		// made non-clickable.
		case 8:
			markStatus.setTextColor(context.getResources().getColor(
					R.color.category_tv_live_text));
			markStatus.setBackgroundColor(context.getResources().getColor(
					R.color.default_orange_color));
			holder.timeView.setTextColor(context.getResources().getColor(
					R.color.default_orange_color));
			markStatus.setOnClickListener(null);
			markStatus.setClickable(false);
			v.setOnClickListener(new GameLiveClickListener(this, section));
			break;
		case 5:

			markStatus.setTextColor(Color.GRAY);
			markStatus.setBackgroundColor(this.context.getResources().getColor(
					R.color.transparent));
			markStatus.setOnClickListener(null);
			v.setOnClickListener(null);
			break;
		// For codes 1 and 0 only the mark handles clicks; its listener receives the stream, the
		// section, the mark and the row view.
		case 1:
			markStatus.setTextColor(context.getResources().getColor(
					R.color.category_tv_reserved_text));
			markStatus.setBackgroundColor(context.getResources().getColor(
					R.color.default_bule_color));
			markStatus.setOnClickListener(new GameLiveCancelListener(this, stream,
					section, markStatus, v));
			v.setOnClickListener(null);
			break;
		case 0:
			markStatus.setTextColor(context.getResources().getColor(
					R.color.category_tv_reserve_text));
			markStatus.setBackgroundColor(context.getResources().getColor(
					R.color.category_tv_reserve_text_bg));
			markStatus.setOnClickListener(new GameLiveReserveListener(this, stream,
					section, markStatus, v));
			v.setOnClickListener(null);
			break;
		}

	}

	/**
	 * Keeps, in order, the non-null sections that are recommended and whose end date is absent or
	 * later than now, stopping at maxItems, then replaces the list's contents in place. For
	 * example, with maxItems 2 and four recommended sections where the first has ended, the list
	 * becomes the second and third. A null or empty list is left untouched.
	 */
	public static void filterRecommend(List<Section> list) {
		if (list != null && !list.isEmpty()) {
			List<Section> listTemp = new ArrayList<Section>();
			for (Section item : list) {

				if (listTemp.size() >= maxItems)
					break;
				if (item == null)
					continue;
				// 过滤直播已经结束
				if (item.getEndDate() != null
						&& item.getEndDate().compareTo(new Date()) <= 0) {
					continue;
				}
				if (item.isRecommend) {
					listTemp.add(item);
				}

			}
			list.clear();
			list.addAll(listTemp);
		}
	}

	private void addTitle() {
		TemplateTitle title1 = new TemplateTitle(context);
		// Index 0 is where bindTitle looks for the title.
		addView(title1, 0);
	}

	private void addSectionItems() {
		LinearLayout content = new LinearLayout(context);
		content.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		content.setOrientation(LinearLayout.VERTICAL);
		// Added right after the title, at child 1, which is where bindSectionItems reads it.
		addView(content);
		// Rows built are min(sections.size(), maxItems): five sections with maxItems 2 give two
		// rows.
		int count = sections.size();
		if (count > maxItems)
			count = maxItems;
		for (int i = 0; i < count; i++) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.template_banner_item3, this, false);
			AsyncImageViewHolder holder = new AsyncImageViewHolder();
			// View ids and holder fields cross over: titleView holds the start time and timeView
			// holds the section title, as bindSectionItems fills them.
			holder.titleView = (TextView) view.findViewById(R.id.live_time);
			holder.subtitleView = (TextView) view.findViewById(R.id.live_name);
			holder.timeView = (TextView) view.findViewById(R.id.live_title);
			holder.imageView = (AsyncImageView) view
					.findViewById(R.id.aiv_icon);
			holder.markView = (TextView) view.findViewById(R.id.live_status);
			view.setTag(holder);
			content.addView(view);
		}
	}

	private void bindTitle() {
		TemplateTitle title = (TemplateTitle) getChildAt(0);
		if (title != null && title instanceof TemplateTitle)
			title.setModule(module, fromType);
	}

	private void bindSectionItems() {
		ViewGroup content = (ViewGroup) getChildAt(1);
		if (content != null) {
			int count = content.getChildCount();
			for (int i = 0; i < count; i++) {
				View view = content.getChildAt(i);
				// Stops when the list has fewer sections than the rows that were built.
				if (i >= sections.size()) {
					break;
				}

				Section section = sections.get(i);
				if (view != null && section != null) {
					AsyncImageViewHolder holder = (AsyncImageViewHolder) view
							.getTag();

					// The start time is converted from the full date-time pattern to month-day
					// hour:minute; an empty start time keeps the previous text.
					if (!TextUtils.isEmpty(section.startTime)) {
						String time = DateUtils.stringToString(
								section.startTime, "yyyy-MM-dd HH:mm:ss",
								"MM-dd HH:mm");
						holder.titleView.setText(time);
					}
					holder.timeView.setText(section.title);

					ArrayList<Catalog> catalogs = section.getCatalogs();
					Catalog cata = null;
					if (catalogs != null && !catalogs.isEmpty()) {
						cata = catalogs.get(0);
					}
					// Only the first catalog supplies the icon and the name; with no catalogs,
					// these views keep their earlier content.
					if (cata != null) {
						holder.imageView.setImageUrl(cata.icon,
								R.drawable.image_default_bg);
						holder.subtitleView.setText(cata.title);
					}

					bindSectionView(view, section);
				}
			}
		}
	}

	public void buildViews() {
		// Nothing is added without data; bindTitle and bindSectionItems then find no children and
		// do nothing.
		if (module == null || sections == null || sections.isEmpty()) {
			LogUtils.error("module data is null");
			return;
		}

		addTitle();
		addSectionItems();
		addDivider();
	}

	/**
	 * 设置数据源
	 * 
	 * @param model
	 *            变动后的模块
	 */
	@Override
	public void bindData(BaseModel model) {
		if (model == null) {
			LogUtils.error("module data is null");
			return;
		}

		module = (Module) model;
		sections = (ArrayList) module.list;
		if (sections == null || sections.isEmpty()) {
			LogUtils.error("module data is null");
			// Empty data hides the whole template, and the next non-empty bind shows it again.
			setVisibility(View.GONE);
			return;
		}
		setVisibility(View.VISIBLE);
		setModuleType(module.moudleId);
		bindTitle();
		bindSectionItems();

	}

	@Override
	public BaseModel getData() {
		return module;
	}

	@Override
	public String getFilterContent() {
		return null;
	}

	@Override
	public void setDefaultParam(String params) {

	}

	@Override
	public ArrayList<? extends BaseModel> getListData() {
		return null;
	}

	@Override
	public void setListData(List<? extends BaseModel> list) {
	}

	@Override
	public void setData(BaseModel data) {
		if (null == data) {
			LogUtils.error("module data is null");
			return;
		}
		module = (Module) data;
		sections = (ArrayList) module.list;
		// Unlike bindData, an empty list here returns without building anything or hiding the
		// view.
		if (sections == null || sections.isEmpty()) {
			LogUtils.error("module dlist data is null");
			return;
		}
		moduleId = module.moudleId;
		// 构建view
		buildViews();
		// 绑定数据
		bindData(module);
	}
}
