/*
 * Builds a row of at most three equally wide, single-line text labels, one per Module$DlistItem
 * among the first three list entries, with thin vertical lines between them. It then sets each
 * label's text and click listener. populateItems creates each label in code and tags it with a
 * view holder whose title is the label itself. bindData walks the children and binds the tagged
 * labels, in order, to DlistItem entries. setData stores the module and its id, then calls
 * populateItems before bindData.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidpad.R;

import java.util.ArrayList;
import java.util.List;

/**
 *  pad推荐位，并行最多3列
 */
public class RecommendTextTemplate extends BaseView{
	
	private Module module;
	private Context context;
	
	public RecommendTextTemplate(Context context, String tid){
		super(context, tid);
		this.context = context;
	}

	public void populateItems() {
		if(module != null && module.list != null){
			this.setBackgroundColor(this.getResources().getColor(R.color.model_divider_outter));
			int size = 0;
			// Only the first three list entries are looked at: a list of 5 gives size 3, so
			// entries 3 and 4 never get a label, even if earlier ones are of another type.
			if(module.list.size() > 3){
				size = 3;
			}else{
				size = module.list.size();
			}
			this.setOrientation(LinearLayout.HORIZONTAL);
			
			// Width 0 with weight 1 splits the row evenly among the labels. The same params
			// object, with its divider-height bottom margin, is passed to every label.
			LinearLayout.LayoutParams labelLayout = new LinearLayout.LayoutParams(0, DisplayUtil.dip2px(context, 50.0), 1);
			labelLayout.bottomMargin = this.getResources().getDimensionPixelOffset(R.dimen.model_divider_height);
			for(int i =0;i<size;i++){
				if(module.list.get(i) instanceof Module$DlistItem){
					RecommendTextViewHolder viewHolder = new RecommendTextViewHolder(this);
					TextView v = new TextView(context);
					v.setBackgroundResource(R.drawable.recommend_text_template_bg);
					v.setTextColor(Color.parseColor("#00C3ED"));
					v.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
					v.setGravity(Gravity.CENTER);
					v.setSingleLine();
					v.setEllipsize(TextUtils.TruncateAt.END);
					v.setTag(viewHolder);
					
					viewHolder.title = v;
					
					this.addView(v, labelLayout);
					
					// For [A, X, B], with X not a DlistItem, the children are [label A, line,
					// label B]. A gets a line since 0 < 2, X gets nothing, and B at index 2 gets
					// none.
					if(i < size - 1){
						View line = new View(context);
						line.setBackgroundColor(this.getResources().getColor(R.color.model_divider_inner));
						this.addView(line, DisplayUtil.dip2px(context, 1.0),DisplayUtil.dip2px(context, 50.0));
					}
				}
			}
		}
	}

	@Override
	public void bindData(BaseModel module) {
		if(module != null){
			
			this.module = (Module) module;
			if(this.module.list == null){
				return;
			}
			
			setModuleType(this.module.moudleId);
			
			int size = getChildCount();
			// Children alternate label and line. j skips entries of other types and moves on for
			// tagged labels, so the k-th label gets the k-th DlistItem entry.
			int j = 0;
			for(int i =0;i < size;i++){
				while(j < this.module.list.size() && !(this.module.list.get(j) instanceof Module$DlistItem)){
					j++;
				}
				if(j < this.module.list.size() && this.module.list.get(j) instanceof Module$DlistItem){
					View v = getChildAt(i);
					if(v != null && v.getTag() != null){
						Module$DlistItem dlistItem = (Module$DlistItem) this.module.list.get(j);
						RecommendTextViewHolder viewHolder = (RecommendTextViewHolder) v.getTag();
						viewHolder.title.setText(dlistItem.title);
						// The listener goes on the label itself, which is both the child view and
						// the holder's title.
						viewHolder.title.setOnClickListener(new RecommendTextClickListener(this, dlistItem));
						j++;
					}
				}
			}
			
		}
	}

	@Override
	public void setDefaultParam(String initParam) {
		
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
	public void setData(BaseModel data) {
		if(data != null)
		{
			this.module = (Module) data;
			if(this.module.list != null)
			{
				this.moduleId = this.module.moudleId;
				populateItems();
				bindData(this.module);
			}
		}
	}

	@Override
	public BaseModel getData() {
		return this.module;
	}
}
