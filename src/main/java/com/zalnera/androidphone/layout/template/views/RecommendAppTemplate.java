/*
 * Shows up to four app items from a module in one row under a title bar, each cell an icon with a
 * title, followed by a divider. setData builds the views with buildAppList and then binds them
 * with bindData. bindData finds the row as child 1 and pairs its cells with the list's
 * Module$DlistItem entries in order. Entries of other types are skipped in both passes, so the nth
 * cell shows the nth such entry.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.EllipsizingTextView;

import java.util.ArrayList;
import java.util.List;

public class RecommendAppTemplate extends BaseView {
	Context viewContext;

	com.zalnera.android.data.model.category.Module module;

	public RecommendAppTemplate(Context context, String fromType) {
		super(context, fromType);
		// Kept for building and inflating the child views.
		this.viewContext = context;
	}

	private final int maxItems = 20;

	public void buildAppList() {
		// With no module or list nothing is built, and bindData then returns because there are
		// fewer than two children.
		if (module != null && module.list != null) {
			setOrientation(VERTICAL);
			TemplateTitle title = new TemplateTitle(this.viewContext);
			title.setModule(this.module,this.fromType);
			// The title is child 0, so the row added below becomes child 1.
			addView(title, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			// Only the first four entries are considered, so at most four cells are built.
			int count = module.list.size() > 4 ? 4 : module.list.size();
			// Raw pixels, not dp: a quarter of the display width less 40, minus 40 more; e.g. 1080
			// px gives (1080 - 40) / 4 - 40 = 220 px squares.
			int width = (DeviceInfo.getDisplayWidth(viewContext) - 40) / 4 - 40;
			LinearLayout layout = new LinearLayout(this.viewContext);
			layout.setOrientation(HORIZONTAL);
			layout.setPadding(20, 20, 20, 20);
			layout.setBackgroundColor(getResources().getColor(R.color.category_whole_bg));
			addView(layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			for (int i = 0; i < count; i++) {
				BaseModel model = (BaseModel) module.list.get(i);
				// Entries that are not Module$DlistItem get no view. bindData gives the views to the
				// app items in list order.
				if (model instanceof Module$DlistItem) {
					RecommendAppHolder holder = new RecommendAppHolder(this);
					View view = LayoutInflater.from(viewContext).inflate(R.layout.recommend_app_item, layout, false);
					holder.imageView = (AsyncImageView) view.findViewById(R.id.recommend_app_image);
					holder.textView = (EllipsizingTextView) view.findViewById(R.id.recommend_app_title);
					view.setTag(holder);
					layout.addView(view);
					// Makes the icon a width-by-width square by changing its inflated layout
					// params in place.
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
					lp.width = width;
					lp.height = width;
				}
			}
			addDivider();
		}
	}

	@Override
	public void bindData(BaseModel model) {
		if (model == null) {
			return;
		}
		module = (com.zalnera.android.data.model.category.Module) model;
		if (module.list == null) {
			return;
		}
		int size = getChildCount();
		// Needs both the title and the row; without the row there is nothing to bind.
		if (size < 2) {
			return;
		}
		setModuleType(module.moudleId);
		LinearLayout layout = (LinearLayout) getChildAt(1);
		if (layout != null) {
			int count = layout.getChildCount();
			int viewIndex = 0;
			// i walks the list and viewIndex walks the cells; the loop ends when every cell is
			// bound or the list runs out.
			for (int i = 0; viewIndex < count; i++) {
				if (i >= module.list.size()) {
					break;
				}
				BaseModel data = (BaseModel) module.list.get(i);
				if (data instanceof Module$DlistItem) {
					View view = layout.getChildAt(viewIndex++);
					if (view != null) {
						Object object = view.getTag();
						if (object != null) {
							Module$DlistItem item = (Module$DlistItem) module.list.get(i);
							RecommendAppHolder holder = (RecommendAppHolder) object;
							holder.textView.setText(item.title);
							holder.imageView.setImageUrl(item.icon, R.drawable.cover_bg_loading);
							// The listener gets the item's list position i, which can differ from
							// its cell index when other entry types come first.
							view.setOnClickListener(new RecommendAppClickListener(this,item,i));
						}
					}
				}
			}
		}
	}

	@Override
	public BaseModel getData() {
		return module;
	}

	@Override
	public void setListData(List<? extends BaseModel> data) {

	}

	@Override
	public ArrayList<? extends BaseModel> getListData() {

		return null;
	}

	@Override
	public String getFilterContent() {
		return null;
	}

	@Override
	public void setDefaultParam(String param) {

	}

	@Override
	public void setData(BaseModel data) {
		if (data == null) {
			return;
		}
		module = (com.zalnera.android.data.model.category.Module) data;
		if (module.list == null) {
			return;
		}
		// Build before bind, since bindData expects the row at child 1.
		moduleId = module.moudleId;
		buildAppList();
		bindData(module);
	}
}
