/*
 * Row of rights items, each an icon and a title, under a heading that switches between plain and
 * super wording. When the module has no list, items come from the local resource arrays. Otherwise
 * buildItemLists sorts the Module$DlistItem entries into lists per type: ids containing svip go
 * only to type 2, and other ids containing vip go to types 1, 2 and 3. refreshItems inflates rows
 * as needed, binds the list of currentType, hides the extra rows and refits their widths. Sizes
 * depend on whether the host context is a VipActivity.
 */
package com.zalnera.androidphone.ui.usercenter.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.template.views.BaseView;
import com.zalnera.androidphone.ui.usercenter.vip.VipActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * vip权益栏
 */
public class VipRightsTemplate extends BaseView{
    
    private Module module;
    //1代表普通vip， 2代表超级vip, 3代表mvip
    private int     currentType;
    
    /**
     * 给在VIP Activity里展示的模块特殊处理
     */
    private boolean isCompactLayout;
    /**
     * Pixel sizes set by initSizes, which must run before initLayout reads horizontalPadding and
     * isCompactLayout.
     */
    private int itemIconSize, itemWidth, itemMargin, horizontalPadding, textSize;
    /**
     * Full row width that fitItemWidth shares out again after each refresh.
     */
    private int contentWidth;
    
    private View    rootView;
    private LinearLayout    contentLayout;
    private TextView        titleView;
    private Context         context;    
    /**
     * Lists per type built by buildItemLists; types 1 and 3 hold the same list object.
     */
    private HashMap<Integer, ArrayList<? extends BaseModel>> itemCache
                = new HashMap<Integer, ArrayList<? extends BaseModel>>();
    /*
     * 是否用本地资源生成item
     */
    private boolean useLocalData = true;
    /**
     * Local items for types 1 and 3; index i pairs iconResIds[i] with textResIds[i], so the two
     * arrays must keep the same length and order.
     */
    private int[] iconResIds = {
            R.drawable.zhunxiang1,R.drawable.zhunxiang2, R.drawable.zhunxiang4,
            R.drawable.zhunxiang5, R.drawable.zhunxiang6, R.drawable.zhunxiang9,
            };
    private int[] textResIds = {
            R.string.zhunxiang1, R.string.zhunxiang2,
            R.string.zhunxiang4, R.string.zhunxiang5, R.string.zhunxiang6, 
            R.string.zhunxiang9};
    
    /**
     * Type 2 inserts the zhunxiang10 entry at index 1; it pairs with svipTextResIds by index in
     * the same way.
     */
    private int[] svipIconResIds = {
        R.drawable.zhunxiang1, R.drawable.zhunxiang10, R.drawable.zhunxiang2,
        R.drawable.zhunxiang4, R.drawable.zhunxiang5,R.drawable.zhunxiang6, 
        R.drawable.zhunxiang9};
    private int[] svipTextResIds = {
            R.string.zhunxiang1, R.string.zhunxiang10,
            R.string.zhunxiang2, R.string.zhunxiang4, R.string.zhunxiang5, 
            R.string.zhunxiang6, R.string.zhunxiang9};
    
    
    /**
     * Local drawable for a server item id; an unknown or null id gives 0.
     */
    public static int getIconResId(String id){
    	int resId = 0;
    	if("vip_p1".equals(id)){
    		resId = R.drawable.zhunxiang1;
    	}else if("vip_p2".equals(id)){
    		resId = R.drawable.zhunxiang2;
    	}else if("vip_p3".equals(id)){
    		resId = R.drawable.zhunxiang4;
    	}else if("vip_p4".equals(id)){
    		resId = R.drawable.zhunxiang5;
    	}else if("vip_p5".equals(id)){
    		resId = R.drawable.zhunxiang6;
    	}else if("vip_p6".equals(id)){
    		resId = R.drawable.zhunxiang9;
    	}else if("svip_p101".equals(id)){
    		resId = R.drawable.zhunxiang10;
    	}
    	return resId;
    }

	public VipRightsTemplate(Context context, String templateId) {
		super(context, templateId);
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
		initSizes();
		initLayout();
	}
	
	private void addItemViews(int count){
		LayoutInflater inflater = LayoutInflater.from(context);
		for(int i = 0; i<count; i++){
			// Every row gets a fixed icon size, text size and width, and only rows after the first
			// get itemMargin as a left margin.
			View element = inflater.inflate(R.layout.template_vip_info_rights_item,
	                contentLayout, false);
			RightsViewHolder holder = new RightsViewHolder();
			holder.iconView = (AsyncImageView) element.findViewById(R.id.img_vip_right);
			LayoutParams iparams
	        = new LayoutParams(itemIconSize, itemIconSize);
			holder.iconView.setLayoutParams(iparams);
			holder.titleView = (TextView) element.findViewById(R.id.text_vip_right);
			holder.titleView.setTextSize(textSize);
			element.setTag(holder);
			LayoutParams params
	        = new LayoutParams(itemWidth,
	                LayoutParams.WRAP_CONTENT);
	        if (contentLayout.getChildCount() > 0) {
	            params.leftMargin = itemMargin;
	        }
	        contentLayout.addView(element, params);
		}
	}

	private void initLayout() {
        rootView= LayoutInflater.from(context).inflate(R.layout.vip_rights_layout,
                this, false);
        titleView =(TextView) rootView.findViewById(R.id.vip_rights_title);
        contentLayout =(LinearLayout) rootView.findViewById(R.id.vip_rights_content);
        contentLayout.setPadding(horizontalPadding, 0, horizontalPadding, 25);
        this.addView(rootView);
        if(isCompactLayout){
        	this.addDivider();
        }
        // Starts at type 3 for users passing isVipUser and at 1 otherwise; the heading text is set
        // only by setType.
        if(isVipUser()){
        	currentType = 3;
        }else{
        	currentType = 1;
        }
    }
	
	private void initSizes(){
		this.itemMargin = 35;
		int width = 0;
        if (context instanceof VipActivity) {
            horizontalPadding = 15;
            itemIconSize = 55;
            textSize = 11;
            width =(int)(DisplayUtil.screenWidthPx(context) * 0.6f);
            isCompactLayout = false;
        } else {
            horizontalPadding = 51;
            itemIconSize = 70;
            textSize = 12;
            width =(int) (DisplayUtil.screenWidthPx(context) * 0.7826f);
            isCompactLayout = true;
        }
        // Example: a 1000 px wide VipActivity screen gives width 600, so itemWidth = (600 - 175 -
        // 30) / 6 = 65.
        itemWidth = (width - itemMargin * 5 - horizontalPadding * 2) / 6;
        contentWidth = width;
	}
	
	
	private void buildItemLists(){
		if(module != null && module.list != null && !module.list.isEmpty()){
			ArrayList<BaseModel> vipList = new ArrayList<BaseModel>();
			ArrayList<BaseModel> svipList = new ArrayList<BaseModel>();
			for(int i = 0; i < module.list.size(); i++){
				BaseModel model = module.list.get(i);
				if(model instanceof Module$DlistItem){
					// Items with empty ids are dropped; svip is tested first because any id
					// containing svip also contains vip.
					if(TextUtils.isEmpty(((Module$DlistItem)model).id)){
						continue;
					}
					if(((Module$DlistItem)model).id.contains("svip")){
						svipList.add(model);
					}else if(((Module$DlistItem)model).id.contains("vip")){
						vipList.add(model);
						svipList.add(model);
					}
				}
			}
			itemCache.put(1, vipList);
			itemCache.put(2, svipList);
			//mvip与普通vip展示相同的权益
			itemCache.put(3, vipList);
			// Any non-empty module list switches to server data, even when filtering leaves the
			// lists empty.
			useLocalData = false;
		}else{
			useLocalData = true;
		}
	}
	
	public void prepareItems(){
		int count = 0;
		if(useLocalData){
			if(currentType == 2){
				count = svipIconResIds.length;
			}else{
				count = iconResIds.length;
			}
		}else{
			// Pre-inflates rows for the current type; refreshItems later adds only the rows still
			// missing.
			count = itemCache.get(currentType).size();
		}
		if(count > 0){
			addItemViews(count);
		}
	}
	
	public void setType(int type){
		this.currentType = type;
		// Type 2 gets the super heading; types 1 and 3 share the plain one.
		titleView.setText(getResources().getString(currentType == 2?
				R.string.vip_super_privilege_:R.string.vip_privilege_));
		refreshItems();
	}
	
	@Override
	public void bindData(BaseModel data) {
		if(data == null){
			LogUtils.error("data set error");
		}
		module = (Module) data;
		buildItemLists();
		refreshItems();
	}
	
	public void refreshItems(){
		int childCount = contentLayout.getChildCount();
		int count;
		if(this.useLocalData){
			int[] resIds;
			int[] textIds;
			if(currentType == 2){
				resIds = svipIconResIds;
				textIds = svipTextResIds;
			}else{
				resIds = iconResIds;
				textIds = textResIds;
			}
			count = resIds.length;
			// Rows only ever grow: going from type 2 (7 items) to type 1 (6) keeps 7 rows and
			// hides the last one.
			if(count > childCount){
				addItemViews(count - childCount);
				childCount = contentLayout.getChildCount();
			}
			for(int i = 0; i < childCount; i++){
				View element = contentLayout.getChildAt(i);
				if(i < count && element != null){
					RightsViewHolder holder = (RightsViewHolder) element.getTag();
					holder.iconView.setImageResource(resIds[i]);
					holder.titleView.setText(textIds[i]);
					element.setVisibility(View.VISIBLE);
				}else{
					element.setVisibility(View.GONE);
				}
			}
		}else{
			count = itemCache.get(currentType).size();
			if(count > childCount){
				addItemViews(count - childCount);
				childCount = contentLayout.getChildCount();
			}
			for(int i = 0; i < childCount; i++){
				View element = contentLayout.getChildAt(i);
				if(i < count && element != null){
					BaseModel data = itemCache.get(currentType).get(i);
					// A null or non-Module$DlistItem entry leaves the row as it was.
					if(data == null || !(data instanceof Module$DlistItem)){
						continue;
					}
					Module$DlistItem item = (Module$DlistItem) data;
					RightsViewHolder holder = (RightsViewHolder) element.getTag();
					holder.iconView.setImageUrl(item.icon, getIconResId(item.id));
					holder.titleView.setText(item.title);
					element.setVisibility(View.VISIBLE);
					// Only server items get a click listener; it carries this row's item.
					element.setOnClickListener(new RightsClickListener(this, item));
				}else{
					element.setVisibility(View.GONE);
				}
			}
		}
		fitItemWidth(count);
	}
	
	/**
	 * Shares the width among the shown items, keeping the six-item width for six or fewer.
	 */
	private void fitItemWidth(int count){
		int slots = Math.max(count, 6);
		// Example: contentWidth 600, margin 35, padding 15 and 7 items give (600 - 210 - 30) / 7 =
		// 51; 4 items still use 6 slots, giving 65.
		int w = (contentWidth - itemMargin * (slots - 1) - horizontalPadding * 2) / slots;
		for(int i = 0; i < contentLayout.getChildCount(); i++){
			contentLayout.getChildAt(i).getLayoutParams().width = w;
		}
		contentLayout.requestLayout();
	}
	
	public boolean isVipUser(){
		// Same test as VipPriceTemplate.isImeiVip: an IMEI login plus isMVip or vip grade "0".
		boolean isLogin = AccountPreferences.getLogin(context) && AccountPreferences.isImeiLogin(context);		
		return (isLogin && 
				AccountPreferences.isMVip(context))||
				(isLogin && 
				"0".equals(AccountPreferences.getVipGrade(context)));
	}

	@Override
	public BaseModel getData() {
		return null;
	}

	@Override
	public String getFilterContent() {
		return null;
	}

	@Override
	public ArrayList<? extends BaseModel> getListData() {
		return null;
	}

	@Override
	public void setData(BaseModel data) {
		if(data == null){
			LogUtils.error("data set error");
		}else{
			// Builds the lists and pre-inflates rows; bindData then rebuilds the lists and binds
			// them through refreshItems.
			module = (Module) data;
			buildItemLists();
			prepareItems();
			bindData(data);
		}
	}

	@Override
	public void setDefaultParam(String defaultParam) {

	}

	@Override
	public void setListData(List<? extends BaseModel> regroupData) {
	}

}
