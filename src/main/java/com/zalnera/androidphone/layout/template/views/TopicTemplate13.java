/*
 * Lays out one large image on the left and a column of smaller images on the right, each with a
 * caption, between a TemplateTitle and a divider. setData stores the Module, refresh builds the
 * views with the title at child 0 and the image row at child 1, and bindItems then sizes and fills
 * the cells from the first entries of module.list. All sizes are worked out once in the
 * constructor from the screen width. Only fromType t_topic_13 sets them; any other type gets no
 * small images and zero sizes.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.gif.SmartImageView;
import com.zalnera.androidphone.layout.template.TemplateModelHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 大小图显示：左侧一张大图，右侧竖排小图。
 * 大图宽度为屏幕宽度的 2/5 减去间隔，小图宽度为剩余宽度，小图高度按大图高度平均分配。
 */
public class TopicTemplate13 extends BaseView {

	private Module module;
	private int itemMargin = 10;           // 大图与小图之间的间隔
	private int verticalMargin = 10;	   // 垂直方向上的间隔
	private int bottomPadding = 15;
	private float ratio = 0.75f;		   // 默认宽高比
	private int smallItemCount;		
	private int screenWidth;
	private int bigWidth;				   // 大图宽度
	private int bigHeight;				   // 大图高度
	private Context context16;

	public TopicTemplate13(Context context, String fromType) {
		super(context, fromType);
		this.context16 = context;
		setOrientation(VERTICAL);
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		if ("t_topic_13".equals(fromType)) {
			smallItemCount = 2;
			// Example: on a screen 1080 px wide, bigWidth = 1080 * 2 / 5 - 10 = 422 and bigHeight
			// = (int) (422 / 0.75) = 562.
			bigWidth = screenWidth * 2 / 5 - itemMargin;
			bigHeight = (int) (bigWidth / ratio);
		}
	}

	private void addTitle() {
		TemplateTitle tp = new TemplateTitle(context16);
		addView(tp, 0);
	}

	/**
	 * Adds the image row: the large cell, then a vertical column of smallItemCount equally
	 * weighted cells with verticalMargin between them, set itemMargin to the right of the large
	 * cell. Each cell keeps its ImageTextViewHolder3 as a tag, which bindItems reads back by
	 * position.
	 */
	private void addItems() {

		LinearLayout old = new LinearLayout(context16);
		old.setOrientation(LinearLayout.HORIZONTAL);
		old.setBackgroundResource(R.color.category_whole_bg);
		old.setPadding(0, 0, 0, bottomPadding);
		addView(old, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		View view = View.inflate(context16, R.layout.template_topic_item_13, null);
		ImageTextViewHolder3 vh = new ImageTextViewHolder3();
		vh.image = (SmartImageView) view.findViewById(R.id.img_topic_item_13);
		vh.text = (TextView) view.findViewById(R.id.text_topic_item_13);
		view.setTag(vh);
		old.addView(view);

		LinearLayout.LayoutParams param = null;
		LinearLayout ll = new LinearLayout(context16);
		ll.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		param2.leftMargin = itemMargin;
		for (int i = 0; i < smallItemCount; i++) {
			view = View.inflate(context16, R.layout.template_topic_item_13, null);
			param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f);
			if (i > 0) {
				param.topMargin = verticalMargin;
			}
			vh = new ImageTextViewHolder3();
			vh.image = (SmartImageView) view.findViewById(R.id.img_topic_item_13);
			vh.text = (TextView) view.findViewById(R.id.text_topic_item_13);
			view.setTag(vh);
			ll.addView(view, param);
		}
		old.addView(ll, param2);

	}

	private void updateTitle() {
		TemplateTitle title = (TemplateTitle) getChildAt(0);
		if (title != null && title instanceof TemplateTitle) {
			title.setModule(module, fromType);
		}
	}

	@SuppressWarnings("unchecked")
	private void bindItems() {

		ViewGroup parent = (ViewGroup) getChildAt(1);
		View bigItem = parent.getChildAt(0);
		ViewGroup smallItems = (ViewGroup) parent.getChildAt(1);
		List<? extends BaseModel> list = module.list;
		int size = list.size();
		int maxSize = 1 + smallItemCount;
		if (maxSize < size) {
			size = maxSize;
		}

		ImageTextViewHolder3 vh = null;
		RelativeLayout.LayoutParams param;
		for (int i = 0; i < size; i++) {
			if (i == 0) {
				vh = (ImageTextViewHolder3) bigItem.getTag();
			} else {
				vh = (ImageTextViewHolder3) smallItems.getChildAt(i - 1).getTag();
			}
			// This cast requires the image's parent in the item layout to be a RelativeLayout.
			param = (RelativeLayout.LayoutParams) vh.image.getLayoutParams();
			if (i == 0) {
				param.width = bigWidth;
				param.height = bigHeight;
			} else {
				// In the 1080 px example, the small width is 1080 - 422 - 10 = 648 and the small
				// height is (562 - 1 * 10) / 2 = 276.
				param.width = screenWidth - bigWidth - itemMargin;
				param.height = (bigHeight - (smallItemCount - 1) * verticalMargin) / smallItemCount;
			}
			// Every shown entry must be a Module$DlistItem, or this cast throws.
			Module$DlistItem item = (Module$DlistItem) list.get(i);
			vh.image.setFadeInImageUrl(item.img, -1);
			vh.text.setText(item.title);
			vh.image.setOnClickListener(new TopicTemplate13ClickListener(this, item));
		}
	}

	public void refresh() {
		if (module != null) {
			addTitle();
			addItems();
			addDivider();
		}
	}

	@Override
	public void bindData(BaseModel data) {
		if (data == null) {
			return;
		}
		// A module with a null list is stored but not bound.
		module = (Module) data;
		// data error then return
		if (module.list == null) {
			return;
		}
		setModuleType(module.moudleId);
		updateTitle();
		bindItems();
	}

	@Override
	public BaseModel getData() {
		return module;
	}


	@Override
	public ArrayList<? extends BaseModel> getListData() {
		return null;
	}

	@Override
	public void setListData(List<? extends BaseModel> dList) {
	}

	@Override
	public String getFilterContent() {
		return null;
	}

	/**
	 * refresh must run before bindData, because bindItems reads child 1.
	 */
	@Override
	public void setData(BaseModel model) {
		if (model == null) {
			LogUtils.error("data set error");
			return;
		}
		module = (Module) model;
		refresh();
		bindData(module);
	}

	@Override
	public void setDefaultParam(String param) {
	}

	@Override
	public void setListener(TemplateModelHandler listener) {
		super.setListener(listener);
	}


}
