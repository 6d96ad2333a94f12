/*
 * Builds a vertical filter bar from a list of CMSDimension objects. Each dimension with tags
 * becomes a horizontally scrolling RadioGroup of tag buttons. The "-1" dimension's row is held
 * back and appended last, and an extra sub-tag row is inserted when a tag in dimension "1" carries
 * a type parameter. selectedTags maps dimension ids to the chosen tags; setDimensions seeds it
 * before rebuildViews so that buttons come up already checked. Checking a button runs selectTag,
 * which updates the map and shows or hides sub-tags, and then the listener receives the Bundle
 * built by getFilterCondition.
 */
package com.zalnera.androidphone.ui.category;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalnera.android.data.model.CMSDimension;
import com.zalnera.android.data.model.CMSDimension$Tag;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CategoryFilterViewNew extends LinearLayout implements CompoundButton.OnCheckedChangeListener {

	/**
	 * Insertion order matters: getFilterCondition joins ntags in this order and getSelectedText
	 * orders its labels by it.
	 */
	private Map<String, CMSDimension$Tag> selectedTags = new LinkedHashMap<String, CMSDimension$Tag>();
	private boolean subTagsShown = false;
	private RadioGroup subTagGroup;
	private HorizontalScrollView orderScrollView;
	private List<CMSDimension> dimensions;
	/**
	 * Serves as the map key for the selected sub-tag and as the id suffix of the sub-tag row.
	 */
	public static String typeDimensionId = "999";

	/**
	 * View ids come from string concatenation followed by parseInt. Dimension "2" gives row id
	 * 102, and tag id "15" gives button id 315. checkTag looks views up by these ids.
	 */
	private String dimensionIdPrefix = "10";
	private String tagIdPrefix = "3";


	public CategoryFilterViewNew(Context context) {
		this(context, null);
	}
	
	public CategoryFilterViewNew(Context context, AttributeSet attrs){
		super(context, attrs);

		setOrientation(VERTICAL);
	}
	
	/**
	 * Rebuilds all rows from the current dimensions and selectedTags. The sub-tag row goes in at
	 * index 1, right after the first row added, or is appended when there are no rows yet. The
	 * order row is added last.
	 */
	public void rebuildViews() {
		removeAllViews();
		orderScrollView = null;
		if(dimensions == null || dimensions.isEmpty()){
			return;
		}
		if (dimensions == null || dimensions.isEmpty()) {
			return;
		}
		
		boolean hasSubTag = false;
		for (CMSDimension dimension : dimensions) {
			if("1".equals(dimension.id)){
				for(CMSDimension$Tag tag : dimension.tagList){
					// Only dimension "1" is scanned, and the break ends the scan at the first tag
					// with a type parameter.
					if(CategoryUtil.hasTypeParam(tag)){
						hasSubTag = true;
						break;
					}
				}
			}
			addDimensionView(dimension, false, -1);
		}
		if(hasSubTag){
			addDimensionView(null, true, getChildCount() > 0 ? 1 : -1);
		}
		if(orderScrollView != null){
			addView(orderScrollView);
		}
		
	}
	
	/**
	 * Builds one scrolling row. When cloud is true, dimension is null and the row is the sub-tag
	 * row. A non-cloud dimension with no tags adds nothing, and addAt < 0 appends the row.
	 */
	private void addDimensionView(CMSDimension dimension, boolean cloud, int addAt){
		if(!cloud && dimension == null){
			return;
		}
		if(!cloud && (dimension.tagList == null || dimension.tagList.isEmpty())){
			return;
		}
		Resources resources = getResources();
		HorizontalScrollView scrollView = new HorizontalScrollView(getContext());
		scrollView.setBackgroundColor(resources.getColor(R.color.category_filter_bg));
		scrollView.setHorizontalScrollBarEnabled(false);
		scrollView.setHorizontalFadingEdgeEnabled(false);
		
		if(!cloud) {
			scrollView.setId(ParseUtil.parseInt(dimensionIdPrefix + dimension.id));
		} else {
			scrollView.setId(ParseUtil.parseInt(dimensionIdPrefix + typeDimensionId));
		}
		RadioGroup radioGroup = new RadioGroup(getContext());
		radioGroup.setMinimumHeight(resources.getDimensionPixelSize(R.dimen.category_list_filter_v_padding));
		radioGroup.setOrientation(RadioGroup.HORIZONTAL);
		radioGroup.setGravity(Gravity.CENTER_VERTICAL);
		scrollView.addView(radioGroup);
		
		// The "-1" row is not added here; rebuildViews appends it after every other row.
		if(!cloud && dimension.id.equals("-1")){
			orderScrollView = scrollView;
		}else if(addAt < 0){
			addView(scrollView);
		}else{
			addView(scrollView, addAt);
		}
		
		if(cloud) {
			subTagGroup = radioGroup;
			// The sub-tag row starts out filled from the current dimension "1" selection when that
			// tag has a type parameter, and hidden otherwise.
			if(CategoryUtil.hasTypeParam(selectedTags.get("1"))){
				showSubTags(selectedTags.get("1").subTags);
			} else {
				clearSubTags();
			}
		} else {
			if(dimension.tagList != null && !dimension.tagList.isEmpty()){
				RadioButton button;
				CMSDimension$Tag selected;
				for(CMSDimension$Tag tag : dimension.tagList){
					if(tag == null){
						continue;
					}
					button = createTagButton(tag);
					
					selected = selectedTags.get(dimension.id);
					if(selected != null && selected.id != null && selected.id.equals(tag.id)){
						// The button is checked before its listener is attached, so restoring the
						// selection does not fire onCheckedChanged.
						button.setChecked(true);
					}
					
					button.setOnCheckedChangeListener(this);
					radioGroup.addView(button);
				}
			}
		}
		
	}
	/**
	 * Fills the sub-tag row. It is hidden instead when the list is null, empty, or only a "0" tag.
	 * Each sub-tag needs a non-null id. A row matching the stored sub-tag, or a row with id "0",
	 * is checked and stored under typeDimensionId before its listener is attached.
	 */
	private void showSubTags(ArrayList<CMSDimension$Tag> rows){
		if(subTagGroup == null || rows == null || rows.isEmpty()){
			clearSubTags();
			return;
		}
		if(rows.size() == 1 && "0".equals(rows.get(0).id)){
			clearSubTags();
			return; 
		}
		subTagGroup.setVisibility(View.VISIBLE);
		subTagGroup.removeAllViews();
		
		CMSDimension$Tag selected = selectedTags.get(typeDimensionId);
		RadioButton button;
		for(CMSDimension$Tag row : rows){
			if(row == null){
				continue;
			}
			button = createTagButton(row);
			if(selected != null && row.id.equals(selected.id)){
				button.setChecked(true);
				selectedTags.put(typeDimensionId, row);
			}else if(row.id.equals("0")){
				button.setChecked(true);
				selectedTags.put(typeDimensionId, row);
			}
			button.setOnCheckedChangeListener(this);
			subTagGroup.addView(button);
		}
		subTagsShown = true;
	}
	/**
	 * Removing the entry means getFilterCondition emits no "type"; the row stays in the layout but
	 * is hidden.
	 */
	private void clearSubTags(){
		selectedTags.remove(typeDimensionId);
		if(subTagGroup != null){
			subTagGroup.setVisibility(View.GONE);
			subTagsShown = false;
		} 
	}
	
	/**
	 * Tags with no position and a type parameter live in the sub-tag row, so checkTag searches
	 * that row for them.
	 */
	private boolean isSpecialTag(CMSDimension$Tag tag){
		return tag != null && TextUtils.isEmpty(tag.position) && CategoryUtil.hasTypeParam(tag);
	}
	/**
	 * The transparent button drawable leaves only the background and text color to show the
	 * checked state. The tag is stored on the button so that onCheckedChanged can recover it.
	 */
	private RadioButton createTagButton(CMSDimension$Tag tag){
		Resources resources = getResources();
		
		RadioButton button = new RadioButton(getContext());
		button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		button.setGravity(Gravity.CENTER);
		button.setText(tag.title);
		button.setId(ParseUtil.parseInt(tagIdPrefix + tag.id));
		
		int p = resources.getDimensionPixelSize(R.dimen.category_filter_padding_l);
		int pv = resources.getDimensionPixelSize(R.dimen.category_filter_padding_t);
		button.setPadding(p, pv, p, pv);
		
		RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.leftMargin = resources.getDimensionPixelSize(R.dimen.category_filter_margin_l);
		button.setLayoutParams(params);
		button.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
		button.setSingleLine();
		button.setTextColor(resources.getColorStateList(R.color.category_filter_color));
		button.setBackgroundDrawable(resources.getDrawable(R.drawable.category_filter_text_bg));
		button.setTag(tag);
		return button;
	}
	/**
	 * Tags with a position are stored under their own dimension, and in dimension "1" they show or
	 * hide the sub-tags. Tags without a position are stored under typeDimensionId when they have a
	 * type parameter or are the first sub-tag button. A dimension "1" tag without a position first
	 * hides the sub-tags.
	 */
	private void selectTag(CMSDimension$Tag tag){
		if(tag == null){
			return;
		}
		if(TextUtils.isEmpty(tag.position)){
			if(CategoryUtil.hasTypeParam(tag)){
				selectedTags.put(typeDimensionId, tag);
			}else if(subTagsShown && subTagGroup != null && tag == subTagGroup.getChildAt(0).getTag()){
				selectedTags.put(typeDimensionId, tag);
			}else if("1".equals(tag.dimensionId)){
				if(subTagsShown){
					clearSubTags();
				}
				selectedTags.put(tag.dimensionId, tag);
			}else{
				selectedTags.put(tag.dimensionId, tag);
			}
		}else{
			selectedTags.put(tag.dimensionId, tag);
			if("1".equals(tag.dimensionId)){
				if(CategoryUtil.hasTypeParam(tag)){
					showSubTags(tag.subTags);
				}else if(subTagsShown){
					clearSubTags();
				}
			}
		}
	}
	
	/**
	 * A dimension's entry in defaultTags wins over its defaultTag. The "-1" choice is put in last
	 * so that it comes after the others in map order, followed by any sub-tag default.
	 */
	private void setDefaultTags(Map<String, CMSDimension$Tag> defaultTags){
		if(dimensions == null || dimensions.isEmpty()){
			return;
		}
		selectedTags.clear();
		CMSDimension$Tag order = null;
		CMSDimension$Tag tag;
		CMSDimension$Tag selected;
		for (CMSDimension dimension : dimensions) {
			if(dimension == null || dimension.tagList == null || dimension.tagList.size() == 0){
				continue;
			}
			selected = null;
			if(defaultTags != null){
				selected = defaultTags.get(dimension.id);
			}
			if(selected != null){
				if("-1".equals(dimension.id)){
					order = selected;
				}else{
					selectedTags.put(dimension.id, selected);
				}
				continue;
			}
			// There is no break, so if several tags match defaultTag the last one is kept.
			for(CMSDimension$Tag tag2 : dimension.tagList){
				if(tag2 != null && tag2.id!= null && tag2.id.equals(dimension.defaultTag)){
					if("-1".equals(dimension.id)){
						order = tag2;
					}else{
						selectedTags.put(dimension.id, tag2);
					}
				}
			}
		}
		if(order != null){
			selectedTags.put("-1", order);
		}
		if(defaultTags != null){
			tag = defaultTags.get(typeDimensionId);
			if(tag != null){
				selectedTags.put(typeDimensionId, tag);
			}
		}
	}
	
	/**
	 * Checking the found button fires onCheckedChanged, which runs selectTag and notifies the
	 * listener as a user tap would. It logs and returns when the tag, its row or its button cannot
	 * be found.
	 */
	public void checkTag(CMSDimension$Tag tag){
		if(tag == null || TextUtils.isEmpty(tag.dimensionId) || TextUtils.isEmpty(tag.id)){
			LogUtils.error("baotiantang filter view: check tag error");
			return;
		}
		View dimensionView;
		if(isSpecialTag(tag)){
			dimensionView = findViewById(ParseUtil.parseInt(dimensionIdPrefix + typeDimensionId));
		}else{
			dimensionView = findViewById(ParseUtil.parseInt(dimensionIdPrefix + tag.dimensionId));
		}
		if(dimensionView == null){
			LogUtils.error("baotiantang filter view: check tag error");
			return;
		}
		View tagView = dimensionView.findViewById(ParseUtil.parseInt(tagIdPrefix + tag.id));
		if(tagView == null || !(tagView instanceof RadioButton)){
			LogUtils.error("baotiantang filter view: check tag error");
			return;
		}
		((RadioButton) tagView).setChecked(true);
	}

	/**
	 * A null list keeps the previous dimensions. Defaults are set before the rebuild so that
	 * buttons are created already checked.
	 */
	public void setDimensions(List<CMSDimension> dimensions, Map<String, CMSDimension$Tag> defaultTags) {
		if (dimensions != null) {
			this.dimensions = dimensions;
			setDefaultTags(defaultTags);
			rebuildViews();
		}
	}

	public void setDimensionData(List<CMSDimension> dimensions) {
		setDimensions(dimensions, null);
	}
	/**
	 * Collects the selected tags in map order. Dimensions above 3 and typed dimension "1" tags go
	 * in through putParams. For other tags in dimensions 1 to 3, the text after the first "=" is
	 * joined into ntags with no separator, and "0" tags are skipped. For example, the params
	 * "n=ab" and "n=cd" give "abcd".
	 */
	public Bundle getFilterCondition(){
		Bundle bundle = new Bundle();

		CMSDimension$Tag[] tags = new CMSDimension$Tag[selectedTags.size()];
		int pos = 0;
		for(String key : selectedTags.keySet()){
			if(key != null){
				tags[pos] = selectedTags.get(key);
				pos++;
			}
		}
		
		StringBuilder ntagsSb = new StringBuilder();
		for(CMSDimension$Tag tag: tags){
			if(tag == null){
				continue;
			}
			int dimId = ParseUtil.parseInt(tag.dimensionId);
			if(dimId > 3){
				CategoryUtil.putParams(bundle, tag.param);
			}else if(dimId == 1){
				if(tag.id != null && tag.id.equals("0")){
					continue;
				}
				if(!CategoryUtil.hasTypeParam(tag)){
					if(!TextUtils.isEmpty(tag.param)){
						int index = tag.param.indexOf("=");
						if(index == -1){
							continue;
						}
						ntagsSb.append(tag.param.substring(index + 1));
					}
				}else{
					CategoryUtil.putParams(bundle, tag.param);
				}
			}else if(dimId == 2){
				if(tag.id != null && tag.id.equals("0")){
					continue;
				}
				if(TextUtils.isEmpty(tag.param)){
					continue;
				}
				int index = tag.param.indexOf("=");
				if(index == -1){
					continue;
				}
				ntagsSb.append(tag.param.substring(index + 1));
			}else if(dimId == 3){
				if(tag.id != null && tag.id.equals("0")){
					continue;
				}
				if(TextUtils.isEmpty(tag.param)){
					continue;
				}
				int index = tag.param.indexOf("=");
				if(index == -1){
					continue;
				}
				ntagsSb.append(tag.param.substring(index + 1));
			}else if(dimId == -1){
				if(tag == null || TextUtils.isEmpty(tag.param)){
					continue;
				}
				// The param must start with "order=": "order=hot" gives "hot".
				bundle.putString("order", tag.param.substring("order=".length()));
			}
		}
		
		String ntags = ntagsSb.toString();
		if(!TextUtils.isEmpty(ntags)){
			bundle.putString("ntags", ntags);
		}
		
		CMSDimension$Tag tag = selectedTags.get(typeDimensionId);
		if(tag != null && tag.id != null && !tag.id.equals("0") && !TextUtils.isEmpty(tag.param)){
			// Removes the "type=" prefix, so "type=3" gives "3".
			String type = tag.param.substring("type=".length());
			if(!TextUtils.isEmpty(type)){
				bundle.putString("type", type);
			}
		}
		
		LogUtils.info("baotiantang category filter: " + bundle);
		
		return bundle;
	}
	
	/**
	 * Returns a HashMap copy, so callers cannot change the selection, though the insertion order
	 * is not kept.
	 */
	public Map<String, CMSDimension$Tag> getSelectedTag(){
		Map<String, CMSDimension$Tag> map = new HashMap<String, CMSDimension$Tag>();
		map.putAll(selectedTags);
		return map;
	}
	
	public ArrayList<String> getSelectedText(){
		ArrayList<String> texts = new ArrayList<String>();
		for(String key : selectedTags.keySet()){
			if(key == null){
				continue;
			}
			CMSDimension$Tag tag = selectedTags.get(key);
			// "0" tags count as no choice and are skipped, except in dimension "4". A "0" tag must
			// have a non-null dimensionId.
			if(tag == null || TextUtils.isEmpty(tag.title) || tag.id == null || (tag.id.equals("0") && !tag.dimensionId.equals("4"))){
				continue;
			}
			if(key.equals(typeDimensionId)){
				// the type tag should be added after the root tag
				if(texts.size() >= 1){
					texts.add(1, tag.title);
				}
				continue;
			}
			texts.add(tag.title);
		}
		return texts;
	}
	
	private OnFilterChangeListener filterChangedListener;
	
	/**
	 * Only checks are handled. The uncheck that the RadioGroup applies to the previous button is
	 * ignored.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	   CMSDimension$Tag tag = (CMSDimension$Tag) buttonView.getTag();
	   if(isChecked){
		   LogUtils.info("baotiantang category filter view onCheckedChanged : " + tag.title);
		   selectTag(tag);
		   if(filterChangedListener != null){
			   filterChangedListener.onFilterChanged(getFilterCondition(), tag);
		   }
	   }
	}

	public void setFilterChangedListener(OnFilterChangeListener filterChangedListener) {
		this.filterChangedListener = filterChangedListener;
	}
}
