/*
 * Shows a single horizontal search panel: a title with an optional red prefix, a search box whose
 * hint comes from the kw parameter of the module link, a subtitle label and a row of clickable
 * keyword labels built from the module's Module$DlistItem entries. setData stores the Module,
 * inflates the panel through addSearchView and then fills it with bindData; bindData on its own
 * only refreshes a panel that already exists. Clicks on the search box go to
 * FooterSearchClickListener, and clicks on a keyword go to FooterSearchClickListener2 with that
 * item.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.utils.UrlParamUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部搜索区域
 */
public class FooterSearchTemplate extends BaseView{
	private Context context4;
	Module module;
	
	public FooterSearchTemplate(Context context, String fromType) {
		super(context, fromType);
		context4 = context;
	}

	public void addSearchView(){
		if(module==null){
			return;
		}
		//设置横向
		setOrientation(HORIZONTAL);
		// Zero width with weight 1 lets the panel fill the width of this horizontal layout; the
		// height is fixed at 123 dp converted to pixels.
		LayoutParams layoutParams = new LayoutParams(0, DisplayUtil.dip2px(context4, 123), 1);
		FooterSearchViewHolder holder = new FooterSearchViewHolder(this);
		View view = LayoutInflater.from(context4).inflate(R.layout.footer_search_template, this, false);
		holder.nameView = (TextView) view.findViewById(R.id.footer_search_title);
		// The search input layout is stored in the holder's divider field and becomes the click
		// target for the search box in bindData.
		holder.divider = view.findViewById(R.id.footer_search_input_layout);
		holder.countView = (TextView) view.findViewById(R.id.footer_search_input_tv);
		holder.descView = (TextView) view.findViewById(R.id.footer_search_subtitle);
		holder.container = (LinearLayout) view.findViewById(R.id.footer_search_kw_layout);
		view.setTag(holder);
		addView(view, layoutParams);
	}
	
	@Override
	public void bindData(BaseModel model){
		if(null == model){
			return;
		}
		module = (Module)model;
		if(null == module.list){
			return;
		}
		
		setModuleType(module.moudleId);
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View view = getChildAt(i);
			if(null == view||null == view.getTag()){
				continue;
			}
			
			FooterSearchViewHolder holder = (FooterSearchViewHolder)view.getTag();
			
			String startString = "";
			// A title shorter than two characters leaves startString empty, so the red prefix
			// applies only when the title begins with the two-character search string.
			if(module.title!=null && module.title.length()>=2){
				startString=module.title.substring(0, 2);
			}
			if(context4.getString(R.string.search).equals(startString)){
				String s=module.title.substring(2);
				// module.title is rewritten in place: a title made of the search string followed
				// by a rest becomes that string inside a red font tag, followed by the rest. A
				// later bind then compares the first two characters of the tagged title, '<f', not
				// the original ones.
				module.title = "<font color='red'>"+startString+"</font>"+s;
			}
			holder.nameView.setText(module.title == null ? "" : Html.fromHtml(module.title));
			String defaultKey = UrlParamUtils.getParamValue(module.link, "kw");
			// When the link has no kw value, the search hint string is shown instead.
			holder.countView.setText(TextUtils.isEmpty(defaultKey) ? context4.getString(R.string.search_hint) : defaultKey);
			holder.descView.setText(module.subTitle+"： ");
			holder.divider.setOnClickListener(new FooterSearchClickListener(this));
			
			// Returns from the whole method and leaves any earlier keyword labels in place; the
			// list was already checked for null, so only an empty list gets here.
			if(null == module.list || module.list.isEmpty()){
				return;
			}
			
			// Cleared before rebuilding so that repeated binds don't stack duplicate keyword
			// labels.
			holder.container.removeAllViews();
			for(BaseModel item:module.list){
				if(item instanceof Module$DlistItem){
					// Only labels after the first get the 15 dp left padding that separates them;
					// entries of other types add no label and don't count toward that check.
					TextView textView = createKeywordView((Module$DlistItem) item, holder.container.getChildCount() > 0);
					holder.container.addView(textView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				}
			}
		}
	}
	
	/**
	 * 创建关键字搜索view
	 */
	private TextView createKeywordView(Module$DlistItem item, boolean showSplitter) {
		// Builds a grey 13 dp single-line label that is cut with an ellipsis at the end when too
		// long, and clicking it passes its item to FooterSearchClickListener2.
		TextView text = new TextView(context4);
		text.setTextColor(Color.parseColor("#646464"));
		text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		if(showSplitter)
			text.setPadding(DisplayUtil.dip2px(context4, 15), 0, 0, 0);
		text.setText(item.title);
		text.setSingleLine();
		text.setEllipsize(TruncateAt.END);
		text.setOnClickListener(new FooterSearchClickListener2(this, item));
		return text;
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
	public void setListData(List<? extends BaseModel> list) {}

	@Override
	public void setData(BaseModel model) {
		if (null == model) {
			return;
		}
		module = (Module)model;
		if(null == module.list){
			return;
		}
		moduleId=module.moudleId;
		// 构建view
		addSearchView();
		// 绑定数据
		bindData(module);
	}
	
	
}
