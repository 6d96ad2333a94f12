/*
 * Shows the home page modules in a list, one row per Module, choosing a row layout by the module's
 * template id. setItems copies a new list in and refreshes the rows. getItemViewType maps the four
 * known template ids to types 0 to 3. getView inflates a fixed layout for the empty placeholder
 * and builds or rebinds template views for the others, and base info views also receive the
 * fragment callback.
 */
package com.zalnera.androidphone.ui.usercenter.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.template.TemplateViewFactory;
import com.zalnera.androidphone.layout.template.views.BaseView;
import com.zalnera.androidphone.ui.usercenter.callback.FragmentCallback;
import com.zalnera.androidphone.ui.usercenter.template.UserBaseInfoView;

import java.util.ArrayList;

public class UserHomeAdapter extends BaseAdapter {
	private ArrayList<BaseModel> items;
	private Context context;
	private FragmentCallback callback;
	
	public UserHomeAdapter(Context context,FragmentCallback callback2) {
		super();
		this.items = new ArrayList<BaseModel>();
		this.context = context;
		this.callback = callback2;
	}
	
	public void setItems(ArrayList<BaseModel> items) {
		// A null or empty list is ignored and the current rows stay, so this method cannot clear
		// the list.
		if (items == null || items.isEmpty()) {
			return;
		}
		// Items are copied, so later changes to the caller's list do not reach the rows until
		// setItems runs again.
		this.items.clear();
		for (int i = 0; i < items.size(); i++) {
			this.items.add(items.get(i));
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Every item is cast to Module; an unknown template id falls back to the base adapter's
		// type.
		Module module = (Module) items.get(position);
		if("t_usercenter_login".equals(module.templateId)){
			return 0;
		}else if("t_vscroll_3".equals(module.templateId)){
			return 1;
		}else if("t_horizontal_4".equals(module.templateId)){
			return 2;
		}else if("t_short_empty".equals(module.templateId)){
			return 3;
		}
		return super.getItemViewType(position);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseView view = null;
		Module module = (Module) items.get(position);
		if(getItemViewType(position) == 3){
			View today = convertView;
			if (today == null) {
				today = LayoutInflater.from(context).inflate(R.layout.usercenter_today_recommend, null);
			}
			return today;
		}else{
			if (convertView == null) {
				view = TemplateViewFactory.createView(context, module.templateId);
				view.setData(module);
			}else{
				// A recycled view has the same type, so the cast holds and bindData reuses it for
				// the new module.
				view = (BaseView) convertView;
				view.bindData(module);
			}
			
			if (view instanceof UserBaseInfoView) {
				((UserBaseInfoView)view).setCallBack(callback);
			}
			return view;
		}
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}

}
