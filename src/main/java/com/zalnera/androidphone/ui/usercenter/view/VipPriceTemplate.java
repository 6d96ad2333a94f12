/*
 * Template view that shows purchase prices under tabs keyed by the tags androidpad_vip, apadsvip
 * and mvip_tag, with a VipRightsTemplate below them. setData has to come first: setupViews
 * inflates the tabs and price area, then bindData shows only the mvip tab when isImeiVip holds and
 * the vip and svip tabs otherwise. selectTag draws from priceCache when the tag is cached, or else
 * queues a PriceFetchThread on the ThreadPool. The PriceHandler is posted message 256 to redraw,
 * and refreshPriceView renders the rows of currentTag. Price rows are inflated on demand and
 * reused, and rows beyond the price count are hidden.
 */
package com.zalnera.androidphone.ui.usercenter.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.VipPriceResult;
import com.zalnera.android.data.model.VipPriceResult$VipPrice;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.template.views.BaseView;
import com.zalnera.androidphone.ui.usercenter.vip.VipActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class VipPriceTemplate extends BaseView implements View.OnClickListener{
	private LayoutInflater      inflater;
	private View                rootView;
	private LinearLayout        priceLayout = null;
	private boolean				svipSelected = false;
	private boolean             mvipMode = false;
	/**
	 * Price results per tag; a tag with a non-null entry is never fetched again by selectTag.
	 */
	HashMap<String, VipPriceResult> priceCache = new HashMap<String, VipPriceResult>();
	/**
	 * Tag drawn by refreshPriceView; in this class it changes only when selectTag finds the tag
	 * already cached.
	 */
	String						currentTag = "androidpad_vip";
	private VipRightsTemplate 	rightsTemplate;
	PriceSelectListener itemClickListener;
	private Module module;
	private View vipTab, svipTab, mvipTab;
	private View vipTabLine, svipTabLine, mvipTabLine;
	private boolean notInVipActivity;
	/**
	 * Left margin in pixels given to every price row except the first.
	 */
	private int priceMargin = 27;
	@SuppressLint("HandlerLeak")
	final Handler handler = new PriceHandler(this);
	Context context;
	public VipPriceTemplate(Context context, String templateId) {
		super(context, templateId);
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.templateId = templateId;
		setOrientation(LinearLayout.VERTICAL);
		if(this.context instanceof VipActivity){
			notInVipActivity = false;
		}else{
			notInVipActivity =true;
		}
	}

	@Override
	public void setData(BaseModel data) {
		if(data == null){
			LogUtils.error("data is null");
		}
		// A null data is only logged: module becomes null, and setupRights then adds the rights
		// panel only when templateId is empty.
		module = (Module) data;
		setupViews();
		bindData(module);

	}

	@Override
	public void setDefaultParam(String defaultParam) {

	}

	@Override
	public void setListData(List<? extends BaseModel> regroupData) {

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
	public ArrayList<? extends BaseModel> getListData() {
		return null;
	}
	
	public boolean isImeiVip(){
		// True only when logged in through the IMEI path and either isMVip is set or the vip grade
		// is "0".
		boolean isLogin = AccountPreferences.getLogin(context) && AccountPreferences.isImeiLogin(context);		
		return (isLogin && 
				AccountPreferences.isMVip(context))||
				(isLogin && 
				"0".equals(AccountPreferences.getVipGrade(context)));
	}
	
	public void setupViews(){
		mvipMode = isImeiVip();
		// Inflated with attachToRoot false so the layout params come from this parent, then added
		// explicitly below.
		rootView = inflater.inflate(R.layout.vip_price_layout, this, false);
		priceLayout = (LinearLayout) rootView.findViewById(R.id.vip_price_layout);
		if(!(context instanceof VipActivity)){
			priceLayout.setPadding(40, 0, 40, 0);
		}

		vipTab = rootView.findViewById(R.id.get_vip_price_tv_text);
		vipTabLine = rootView.findViewById(R.id.get_vip_price_tv_line);
		mvipTab = rootView.findViewById(R.id.get_mvip_price_tv_text);
		mvipTabLine = rootView.findViewById(R.id.get_mvip_price_tv_line);
		svipTab = rootView.findViewById(R.id.get_svip_price_tv_text);
		svipTabLine = rootView.findViewById(R.id.get_svip_price_tv_line);
		addView(rootView);
		rootView.findViewById(R.id.get_mvip_price_tv).setOnClickListener(this);
		rootView.findViewById(R.id.get_vip_price_tv).setOnClickListener(this);
		rootView.findViewById(R.id.get_svip_price_tv).setOnClickListener(this);
		if(notInVipActivity){
			addDivider();
		}
		setupRights();
	}

	private void setupRights(){
		// Rights are added when no template id is set or the module has list items; the null check
		// keeps a repeated setupViews from adding a second panel.
		if(TextUtils.isEmpty(templateId) || (module != null && module.list != null && module.list.size() > 0)){
			if(rightsTemplate == null){
				rightsTemplate = new VipRightsTemplate(context, "");
				this.addView(rightsTemplate);
				rightsTemplate.setData(module);			
			}
		}
	}
	
	private void selectTag(String tag){
		// On a miss currentTag stays on the old tag; with no network only a toast is shown.
		if(priceCache.get(tag) == null){
			fetchPrices(tag);
		}else{
			currentTag = tag;
			handler.sendEmptyMessage(256);
		}
	}
	
	private void renderPrices(ArrayList<VipPriceResult$VipPrice> prices){
		if(prices == null || prices.size() == 0){
			return;
		}
		int childCount = priceLayout.getChildCount();
		int realSize = prices.size();
		// Example: with 2 rows and 4 prices, 2 rows are inflated; with 4 rows and 2 prices none
		// are added, and rows 2 and 3 are hidden below.
		if(childCount < realSize){
			//需要加View
			for(int i = 0; i < realSize - childCount; i++){
				View element = inflater.inflate(R.layout.vip_item_price_buy, priceLayout, false);
				PriceViewHolder holder = new PriceViewHolder();
				holder.titleView = (TextView) element.findViewById(R.id.vip_buy_unit);
				holder.buyButton = (Button) element.findViewById(R.id.vip_buy_price_btn);
				element.setTag(holder);
				// Uses the live child count, so only the very first row ever added has no left
				// margin.
				if(priceLayout.getChildCount() > 0){
					LayoutParams params = (LayoutParams) element.getLayoutParams();
					params.leftMargin = priceMargin;
				}
				priceLayout.addView(element);
			}
		}
		
		int itemCount = priceLayout.getChildCount();
		for(int i = 0; i < itemCount; i++){
			View element = priceLayout.getChildAt(i);
			if(i < realSize && element != null){
				PriceViewHolder holder = (PriceViewHolder) element.getTag();
				VipPriceResult$VipPrice price = prices.get(i);
				// A null price skips its row, which keeps whatever it showed before.
				if(price == null){
					continue;
				}
				String unit = price.getUnit(price.formatUnit);
				holder.titleView.setText(getResources().getString(R.string.vip_price_title, price.counts + unit));
				// One decimal place, e.g. 15.0 shows as ¥15.0 and 9.99 as ¥10.0.
				holder.buyButton.setText(String.format("¥%.1f", price.amount));
				// A fresh listener per bind carries this row's current price, so a reused row does
				// not keep its old price.
				holder.buyButton.setOnClickListener(new PriceClickListener(this, price));
				element.setVisibility(View.VISIBLE);
			}else{
				element.setVisibility(View.GONE);
			}
		}
	}
	
	private void fetchPrices(String code){
		if(!NetworkUtils.isNetworkAvailable(context)){
			ToastUtil.showShortMsg(context, R.string.network_error);
		}else{
			ThreadPool.add(new PriceFetchThread(this, code));
		}
	}
	
	private void updateTabState(){
		// Only the visible first tab is touched: mvip in mvip mode, vip otherwise, since bindData
		// hides the other one.
		if(svipSelected){
			svipTab.setSelected(true);
			svipTabLine.setVisibility(View.VISIBLE);
			if(mvipMode){
				mvipTab.setSelected(false);
				mvipTabLine.setVisibility(View.GONE);
			}else{
				vipTab.setSelected(false);
				vipTabLine.setVisibility(View.GONE);
			}
		}else{
			svipTab.setSelected(false);
			svipTabLine.setVisibility(View.GONE);
			if(mvipMode){
				mvipTab.setSelected(true);
				mvipTabLine.setVisibility(View.VISIBLE);
			}else{
				vipTab.setSelected(true);
				vipTabLine.setVisibility(View.VISIBLE);
			}
		}
	}
	
	private void removeUnlimitedPrice(){
		// Returns early when logged out but flagged VIP. Otherwise removes, in place, the first
		// androidpad_vip price whose formatUnit is Integer.MAX_VALUE, and posts message 256 only
		// if one was removed.
		if(!AccountPreferences.getLogin(context) && AccountPreferences.isVip(context)){
			return;
		}
		VipPriceResult result = this.priceCache.get("androidpad_vip");
		if(result == null || result.priceLists == null){
			return;
		}
		Iterator<VipPriceResult$VipPrice> it = result.priceLists.iterator();
		boolean changed = false;
		while(it.hasNext()){
			VipPriceResult$VipPrice price = it.next();
			if(price.formatUnit == Integer.MAX_VALUE){
				changed = true;
				it.remove();
				break;
			}
		}
		if(changed){
			handler.sendEmptyMessage(256);
		}
	}
	
	/**
	 * renders the cached prices of the current tag
	 */
	final void refreshPriceView(){
		// Nothing is drawn until the current tag has a cached result with a price list.
		VipPriceResult result = priceCache.get(currentTag);
		if(result != null && result.priceLists != null){
			renderPrices(result.priceLists);
			((ViewGroup)priceLayout.getParent()).invalidate();
		}
	}
	
	public void refresh(){
		// Outside mvip mode, a user who now passes isImeiVip gets a full rebind onto the mvip tab;
		// anyone else just loses the MAX_VALUE price entry.
		if(!mvipMode){
			if(isImeiVip()){
				bindData(module);
			}else{
				removeUnlimitedPrice();
			}
		}
	}
	@Override
	public void bindData(BaseModel data) {
		// bindData can only turn mvipMode on; only setupViews can turn it back off.
		if(isImeiVip()){
			mvipMode = true;
		}
		if(mvipMode){
			mvipTab.setSelected(true);
			rootView.findViewById(R.id.get_mvip_price_tv).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.get_svip_price_tv).setVisibility(View.GONE);
			rootView.findViewById(R.id.get_vip_price_tv).setVisibility(View.GONE);
			rootView.findViewById(R.id.tab_line).setVisibility(View.GONE);
			selectTag("mvip_tag");
		}else{
			rootView.findViewById(R.id.get_mvip_price_tv).setVisibility(View.GONE);
			rootView.findViewById(R.id.get_svip_price_tv).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.get_vip_price_tv).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.tab_line).setVisibility(View.VISIBLE);
			updateTabState();
			// Follows svipSelected, so a rebind keeps the user's last vip or svip choice.
			selectTag(this.svipSelected?"apadsvip":"androidpad_vip");
		}
		if(rightsTemplate != null){
			rightsTemplate.bindData(data);
		}
	}
	
	@Override
	public void onClick(View v) {
		// Each tab updates the tab state, loads its tag's prices, then sets the rights panel to
		// type 3, 1 or 2 for mvip, vip and svip.
		switch(v.getId()){
		case R.id.get_mvip_price_tv:
			svipSelected = false;
			updateTabState();
			selectTag("mvip_tag");
			if(rightsTemplate != null){
				rightsTemplate.setType(3);
				rightsTemplate.refreshItems();
			}
			break;
			
		case R.id.get_vip_price_tv:
			svipSelected = false;
			updateTabState();
			selectTag("androidpad_vip");
			if(rightsTemplate != null){
				rightsTemplate.setType(1);
				rightsTemplate.refreshItems();
			}
			break;
			
		case R.id.get_svip_price_tv:
			svipSelected = true;
			updateTabState();
			selectTag("apadsvip");
			if(rightsTemplate != null){
				rightsTemplate.setType(2);
				rightsTemplate.refreshItems();
			}
			break;
		}
	}

	public void setItemClickListener(PriceSelectListener l){
		itemClickListener = l;
	}
}
