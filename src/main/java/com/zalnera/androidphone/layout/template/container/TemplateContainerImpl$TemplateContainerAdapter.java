/*
 * Turns a list of Module objects into list rows, grouping modules into view types so that rows of
 * the same shape can reuse each other's views. setModules copies the list, clears the recorded
 * slide rows and rebuilds itemInfos, which getItemViewType and getViewTypeCount read. getView
 * builds a new row or rebinds a recycled one according to the module's templateId, reading display
 * state and the listener from the owning container. Slide-like rows are recorded by position in
 * slideViews so that the container can start or stop them through updateSlideVisibility and
 * setSlideAutoPlay.
 */
package com.zalnera.androidphone.layout.template.container;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.androidphone.layout.template.views.BaseView;
import com.zalnera.androidphone.layout.template.views.SlideCover3;
import com.zalnera.androidphone.layout.template.TemplateViewFactory;
import com.zalnera.androidphone.ui.recommend.HomeSlideView;
import com.zalnera.androidphone.ui.recommend.ScrollStateListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class TemplateContainerImpl$TemplateContainerAdapter extends BaseAdapter {
	/**
	 * Owning container; getView reads its isShowing, isRefreshing, pageUrl, viewFrom and listener
	 * each time a row is bound.
	 */
	final TemplateContainerImpl container;

	/**
	 * One holder per module, in the same order as modules; the holder's position field stores the
	 * module's view type index, not its list position.
	 */
	private ArrayList<AdapterItemHolder> itemInfos = new ArrayList<AdapterItemHolder>();
	
	/**
	 * Number of distinct view types found by the last buildItemInfos; it stays zero until the
	 * first setModules call.
	 */
	private int viewTypeCount = 0;
	/**
	 * List position to row being started or stopped. getView fills it as rows are bound, and
	 * setModules empties it.
	 */
	private java.util.HashMap<Integer, ScrollStateListener> slideViews = new java.util.HashMap<Integer, ScrollStateListener>();
	private Context context;

	/**
	 * Each module is compared with the first module of every type found so far; the first match
	 * gives its type, and a module with no match becomes a new type. Example: templates A, B, A
	 * with matching list sizes give types 0, 1, 0, so viewTypeCount is 2.
	 */
	private void buildItemInfos() {
		itemInfos.clear();

		ArrayList<Module> bindModules = new ArrayList<Module>();
		int nCount = modules.size();
		for (int i = 0; i < nCount; i++) {
			AdapterItemHolder item = new AdapterItemHolder(this);
			Module module = modules.get(i);
			item.module = module;

			int nBindModuleCount = bindModules.size();
			if (nBindModuleCount == 0) {
				bindModules.add(module);
				item.position = 0;
			} else {
				int ViewTypeFound = -1;
				boolean bViewTypeFound = false;
				for (int j = 0; j < nBindModuleCount; j++) {
					Module bindModule = bindModules.get(j);
					if (isSameModule(bindModule, module)) {
						ViewTypeFound = j;
						bViewTypeFound = true;
						break;
					}
				}
				if (bViewTypeFound) {
					item.position = ViewTypeFound;
				} else {
					bindModules.add(module);
					item.position = bindModules.size() - 1;
				}
			}

			itemInfos.add(item);
		}

		viewTypeCount = bindModules.size();
	}

	/**
	 * Starts rows recorded from position first-1 through end and stops all others. Example:
	 * first=3, end=7 starts positions 2 to 7 and stops 1 and 8. Null entries are skipped.
	 */
	void updateSlideVisibility(int first, int end) {
		if (slideViews != null) {

			java.util.Iterator<Integer> iter = slideViews.keySet().iterator();
			while (iter.hasNext()) {
				Integer key = iter.next();
				ScrollStateListener slide = slideViews.get(key);
				if (slide != null) {
					if (key >= first - 1 && key <= end) {
						slide.onScrollStart();
					} else {
						slide.onScrollStop();
					}
				}
			}
		}
	}

	static void updateSlideVisibility(TemplateContainerImpl$TemplateContainerAdapter adapter, int first, int end) {
		adapter.updateSlideVisibility(first, end);
	}

	static void setSlideAutoPlay(TemplateContainerImpl$TemplateContainerAdapter adapter, boolean play) {
		adapter.setSlideAutoPlay(play);
	}

	/**
	 * 启动或停止滑动的轮播
	 */
	private void setSlideAutoPlay(boolean play) {
		// Unlike updateSlideVisibility, every recorded row gets the same call whatever its
		// position; the container calls this from setShowing.
		if (slideViews != null) {

			java.util.Iterator<Integer> iter = slideViews.keySet().iterator();
			while (iter.hasNext()) {
				Integer key = iter.next();
				ScrollStateListener slide = slideViews.get(key);
				if (slide != null) {
					if (play) {
						slide.onScrollStart();
					} else {
						slide.onScrollStop();
					}
				}
			}
		}
	}

	/**
	 * Matches by identity and removes every entry holding this view, so a recycled row is not
	 * still tracked under its old position. Removal goes through the iterator so the map can
	 * change during the loop.
	 */
	private void removeSlideView(ScrollStateListener slide) {
		Iterator<Map.Entry<Integer, ScrollStateListener>> entries = slideViews.entrySet().iterator();
		while (entries.hasNext()) {
			Map.Entry<Integer, ScrollStateListener> entry = entries.next();
			if (entry.getValue() == slide) {
				entries.remove();
			}
		}
	}


	/**
	 * Null modules never match. t_slide_1 and t_slide_3 match on templateId alone. Other templates
	 * also need equal list sizes, equal showcount (both null counts as equal, checked only when
	 * both lists exist) and equal otherList sizes. Example: same template with lists of 4 and 6
	 * items gives two types.
	 */
	private boolean isSameModule(Module m1, Module m2) {
		boolean same = false;

		if (m1 == null || m2 == null) return same;

		if (m1.templateId.equals(m2.templateId)) {
			if ("t_slide_1".equals(m1.templateId)||"t_slide_3".equals(m1.templateId)) {
				return true;
			}
			boolean showcountSame = false;
			if (m1.showcount == null && m2.showcount == null) {
				showcountSame = true;
			} else if (m1.showcount != null && m2.showcount != null) {
				showcountSame = m1.showcount.equals(m2.showcount);
			}

			if ((m1.list == null && m2.list == null) || (m1.list != null && m2.list != null && m1.list.size() == m2.list.size() && showcountSame)) {
				if ((m1.otherList == null && m2.otherList == null) || (m1.otherList != null && m2.otherList != null && m1.otherList.size() == m2.otherList.size())) {
					same = true;
				}
			}
		}
		return same;
	}


	/**
	 * A null argument keeps the current modules but still clears slideViews and rebuilds the
	 * types. Elements are copied into the existing list, which keeps the field's identity. This
	 * method does not notify observers itself.
	 */
	public void setModules(ArrayList<Module> modules) {
		if (modules != null) {
			int count = modules.size();
			this.modules.clear();
			for (int i = 0; i < count; i++) {
				Module module = modules.get(i);
				this.modules.add(module);
			}
		}

		slideViews.clear();

		buildItemInfos();
	}

	/**
	 * Changed in place by setModules; the container's isEmptyState and setListData paths read it
	 * directly.
	 */
	ArrayList<Module> modules = new ArrayList<Module>(); // 列表展示的Module数据

	public TemplateContainerImpl$TemplateContainerAdapter(TemplateContainerImpl container, Context context) {
		super();
		this.container = container;
		this.context = context;
	}

	@Override
	public int getCount() {
		return modules == null ? 0 : modules.size();
	}

	@Override
	public Object getItem(int position) {
		return modules == null ? null : modules.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Finds the holder whose module is the same instance as the one at this position, by a linear
	 * scan; returns type 0 when none matches.
	 */
	@Override
	public int getItemViewType(int position) {
		if (modules == null || modules.get(position) == null || itemInfos==null) return 0;

		int nCount = itemInfos.size();
		for (int i = 0; i < nCount; i++) {
			AdapterItemHolder holder = itemInfos.get(i);
			if (holder == null) {
				continue;
			}
			if (modules.get(position) == holder.module) {
				return holder.position;
			}
		}

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// An empty list yields a null row.
		if (modules == null || modules.size() == 0) {
			return null;
		}

		View view = null;

		Module module = modules.get(position);

		// A recycled view comes from a row of the same view type, and isSameModule only groups
		// equal templateIds, so the cast chosen by templateId matches the view's class.
		if ("t_slide_1".equals(module.templateId) || "t_slide_2".equals(module.templateId)||"t_slide_3".equals(module.templateId)) {
            HomeSlideView slide;
			if(convertView != null) {
				if("t_slide_3".equals(module.templateId)) {
					slide = (SlideCover3)convertView;
				}else {
					slide = (HomeSlideView) convertView;
				}
				// Drops the recycled row's old position before it is recorded again below.
				removeSlideView(slide);
            }else {
				if("t_slide_3".equals(module.templateId)) {
					slide = new SlideCover3(context,module.templateId);
				}else {
					slide = new HomeSlideView(context,module.templateId);
				}
			}

			slide.setShowing(container.isShowing);
			slideViews.put(position, slide);			
			slide.setModuleId(module.moudleId);

			ArrayList datas = (ArrayList) module.list;
			// With no list items the row is returned without data, and the listener is not told
			// about it.
			if(datas!=null && !datas.isEmpty()) {
				slide.setData(datas,module.scale);
				if (container.listener != null) {
					container.listener.onViewAction(slide, module.templateId);
				}
			}
			view = slide;
			return view;
		}

		// New rows get the full setup, including setLocation and setData. Recycled rows only
		// refresh state and use bindData.
		if (convertView == null) {
			BaseView baseView = TemplateViewFactory.createView(context, module.templateId);
			baseView.setLocation(container.pageUrl);
			baseView.setViewFrom(container.viewFrom);
			baseView.setRefreshing(container.isRefreshing);
			baseView.setShowing(container.isShowing);
			baseView.setData(modules.get(position));
            view = baseView;
		} else {
            BaseView baseview = (BaseView) convertView;
            baseview.setViewFrom(container.viewFrom);
            baseview.setRefreshing(container.isRefreshing);
            baseview.setShowing(container.isShowing);
            // t_data_1 and t_data_2 rows are also tracked as scroll listeners; the old entry is
            // dropped here and re-added below under the new position.
            if (("t_data_1".equals(module.templateId)) || "t_data_2".equals(module.templateId)) {
                removeSlideView((ScrollStateListener) baseview);
            }
            baseview.bindData(modules.get(position));
            view = baseview;
        }
		if ("t_data_1".equals(module.templateId) || "t_data_2".equals(module.templateId)) {
			slideViews.put(position, (ScrollStateListener) view);	
		}
		// 紧贴推荐模块之前的模块隐藏分割线
		if (position + 1 < getCount()) {
			Module item = modules.get(position + 1);
			if (item != null && ("t_recommend_4".equals(item.templateId) || "t_recommend_5".equals(item.templateId)) && view instanceof BaseView) {
				((BaseView) view).setDividerViewVisibility(View.GONE);
			}
		}
		// Called on every bind of a non-slide row, including rebinds of recycled views.
		if (container.listener != null) {
			container.listener.onViewAction(view, modules.get(position).templateId);
		}
		return view;
	}

	@Override
	public int getViewTypeCount() {
		// ListView needs at least one view type, even before any modules are set.
		return viewTypeCount > 0 ? viewTypeCount : 1;
	}
}
