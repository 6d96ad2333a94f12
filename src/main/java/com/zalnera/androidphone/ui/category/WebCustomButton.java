/*
 * A 44dp-tall button whose title, icon, border and background come from a JSON description. The
 * static create parses the JSON into a params object and applies it, setting sizes and border
 * first and then the normal look. When a highlight title or image exists, a touch listener is
 * attached that can switch between setNormalStatus and setHighlightStatus. A background string is
 * used as a color when it resolves to a non-zero value, otherwise as an image URL.
 */
package com.zalnera.androidphone.ui.category;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

import org.json.JSONObject;

public class WebCustomButton extends FrameLayout{
    
    private TextView titleView;
    private AsyncImageView iconView;
    private DisplayImageOptions displayOptions;
    View contentView = null;

    public WebCustomButton(Context context) {
        this(context, null);
    }

    public WebCustomButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebCustomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        titleView = null;
        iconView = null;
        initView();
    }
    
    /**
     * defaultColor is a color resource id; zero or below falls back to R.color.transparent, and
     * that resource is resolved first. A missing '#' is added, so "ff0000" parses as "#ff0000". A
     * null or unparsable string is caught, and the resolved default color is returned.
     */
    private int parseColor(String type, int defaultColor) {
        int color = defaultColor;
        if (color <= 0) {
            color = R.color.transparent;
        }
        color = getContext().getResources().getColor(color);
        try {
            if (!type.contains("#")) {
                type = "#" + type;
            }
            color = Color.parseColor(type);
        } catch (Exception e) {
        }
        return color;
    }
    
    /**
     * Returns null when the context or the JSON is null.
     */
    public static WebCustomButton create(Context context, JSONObject jsonObject) {
    	WebCustomButton button = null;
        if (context != null && jsonObject != null) {
        	WebButtonParams params = parseParams(jsonObject);
            if (params != null) {
                button = new WebCustomButton(context);
                button.setDatas(params);
            }
        }
        return button;
    }
    
    /**
     * Each JSON section is optional, and a missing section leaves those fields at their
     * WebButtonParams values. Font size becomes 16 only when the font object exists but has no
     * size.
     */
    private static WebButtonParams parseParams(JSONObject jsonObject) {
    	WebButtonParams params = null;
        try {
            JSONObject size = jsonObject.optJSONObject("size");
            params = new WebButtonParams();
            if (size != null) {
            	params.width = size.optInt("width", 0);
            	params.height = size.optInt("height", 0);
            }
            JSONObject font = jsonObject.optJSONObject("font");
            if (font != null) {
            	params.fontSize = font.optInt("size", 16);
            }
            JSONObject border = jsonObject.optJSONObject("border");
            if (border != null) {
            	params.borderColor = border.optString("color","");
            	params.borderWidth = border.optInt("width", 0);
            }
            
            JSONObject normal = jsonObject.optJSONObject("normal");
            if (normal != null) {
            	params.title = normal.optString("title", "");
            	params.titleColor = normal.optString("titleColor", "");
            	params.img = normal.optString("img", "");
            	params.bgImg = normal.optString("bgImg", "");
            }
            
            JSONObject highlight = jsonObject.optJSONObject("highlight");
            if (highlight != null) {
            	params.highlightTitle = highlight.optString("title", "");
            	params.highlightTitleColor = highlight.optString("titleColor", "");
            	params.highlightImg = highlight.optString("img", "");
            	params.highlightBgImg = highlight.optString("bgImg", "");
            }
        } catch (Exception e) {
            LogUtils.error("jdoe json to params error "+e, e);
        }
        return params;
    }
    
    private void initView(){
        // Skipped in layout preview, so the child views stay null there.
        if (!isInEditMode()) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.web_custom_bt_layout, this, false);
            titleView = (TextView)contentView.findViewById(R.id.web_custom_tv);
            iconView = (AsyncImageView)contentView.findViewById(R.id.web_custom_iv);
            // -1 is MATCH_PARENT width; the content height is fixed at 44dp.
            addView(contentView, -1, DisplayUtil.dip2px(getContext(), 44.0));
        }
    }

    private void setBackgroundByUrl(String colorTypeString) {
        if (!TextUtils.isEmpty(colorTypeString)) {
            //绘制默认色值
            int color = parseColor(colorTypeString, R.color.transparent);
            // A zero result sends the string to the image loader as a URL. This happens whether
            // the string parsed to 0 or the default resource resolved to 0.
            if(color != 0){
                contentView.setBackgroundColor(color);
            }else{
                if (displayOptions == null) {
                    displayOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
                }
                ImageLoader.getInstance().loadImage(colorTypeString, displayOptions, new ButtonBackgroundLoadListener(this));
            }
        }
    }
    
    private void setDatas(final WebButtonParams params ) {
        // Height is capped at 44 to fit the 44dp content area; e.g. 60 becomes 44.
        if(params.height > 44){
            params.height = 44;
        }
        // The icon is resized only when a height is given and some icon image exists. A width of
        // zero or below keeps the layout's width.
        if(params.height > 0 && (!TextUtils.isEmpty(params.img) || !TextUtils.isEmpty(params.highlightImg))){
            final RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)iconView.getLayoutParams();
            if(params.width > 0){
                param.width = DisplayUtil.dip2px(getContext(), params.width);
            }
            param.height = DisplayUtil.dip2px(getContext(), params.height);
        }
        if(params.fontSize > 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, params.fontSize);
        }
        
        if(params.borderWidth > 0) {
            int w = DisplayUtil.dip2px(getContext(), params.borderWidth);
            // Padding on all sides by the border width lets this frame's own background color show
            // around the content view as the border.
            setPadding(w, w, w, w);
            setBackgroundColor(parseColor(params.borderColor, R.color.transparent));
        }
        
        setNormalStatus(params);
        
        // The touch listener is installed only when there is something to highlight.
        if((!TextUtils.isEmpty(params.highlightTitle)) || !TextUtils.isEmpty(params.highlightImg) ){
            setOnTouchListener(new HighlightTouchListener(this, params));
        }
        
    }

    final void setHighlightStatus(WebButtonParams htParams) {
        // Unlike the normal state, the highlight title and image URL are applied even when empty;
        // the title color changes only when one is given.
        titleView.setText(htParams.highlightTitle);
        if (!TextUtils.isEmpty(htParams.highlightTitleColor)) {
            titleView.setTextColor(parseColor(htParams.highlightTitleColor, R.color.model_title));
        }
        iconView.setImageUrl(htParams.highlightImg);
        setBackgroundByUrl(htParams.highlightBgImg);
    }
    
    final void setNormalStatus(WebButtonParams params) {
        // The title and its color are set only for a non-empty title. An empty titleColor fails to
        // parse and falls back to the model_title color.
        if (!TextUtils.isEmpty(params.title)) {
            titleView.setText(params.title);
            titleView.setTextColor(parseColor(params.titleColor, R.color.model_title));
        }

        // With no image the icon is hidden, and clearing the drawable also drops any image set
        // earlier, such as a highlight image.
        if (!TextUtils.isEmpty(params.img)) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageUrl(params.img);
        } else {
            iconView.setVisibility(View.GONE);
            iconView.setImageDrawable(null);
        }
        setBackgroundByUrl(params.bgImg);
    }
    
    
}
