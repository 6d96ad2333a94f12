/*
 * Shows up to two overlays on an item: a text mark that setMarkIcon picks from a data type or a
 * resolution flag, and an image icon that showDetailIcon picks from a detail type. Both start
 * hidden. showDetailIcon first hides both, so a mark set earlier disappears; to show both, set the
 * mark after the icon.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;

public class IconLayout extends FrameLayout {

	private ImageView iconImage;
	
	private TextView iconText;
	
	public IconLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public IconLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IconLayout(Context context) {
        super(context);
        initView(context);
    }
	
	private void initView(Context context){
		inflate(context, R.layout.layout_icon, this);
		iconImage = (ImageView) findViewById(R.id.detail_icon);
		iconText = (TextView) findViewById(R.id.icon);
		hideIcons();
	}
	
	public void hideIcons() {
		iconImage.setVisibility(View.GONE);
		iconText.setVisibility(View.GONE);
	}
	
	public void setMarkIcon(int flags, int datatype){
		iconText.setVisibility(View.VISIBLE);
		// Set for any data type other than 1, 2, 6, 7 and 8, each of which has its own label and
		// colours. Types 2 and 7 share the label but differ in colours.
		boolean special = false;
		switch (datatype) {
		case 2:
			iconText.setText(R.string.video_icon_buy);
			iconText.setTextColor(getResources().getColor(R.color.video_icon_live_text));
			iconText.setBackgroundColor(getResources().getColor(R.color.video_icon_live_bg));
			break;
		case 8:
			iconText.setText(R.string.mark_text_vip_free);
			iconText.setTextColor(getResources().getColor(R.color.mark_text_yellow));
			iconText.setBackgroundColor(getResources().getColor(R.color.mark_red_light));
			break;
		case 6:
			iconText.setText(R.string.mark_text_vip_coupon);
			iconText.setTextColor(getResources().getColor(R.color.mark_text_yellow));
			iconText.setBackgroundColor(getResources().getColor(R.color.mark_red));
			break;
		case 7:
			iconText.setText(R.string.video_icon_buy);
			iconText.setTextColor(getResources().getColor(R.color.mark_text_yellow));
			iconText.setBackgroundColor(getResources().getColor(R.color.mark_red));
			break;
		case 1:
			iconText.setText(R.string.video_icon_live_vip);
			iconText.setTextColor(getResources().getColor(R.color.video_icon_live_text));
			iconText.setBackgroundColor(getResources().getColor(R.color.video_icon_live_bg));
			break;
		default:
			special = true;
			break;
		}
		
		// no data type mark: fall back to the best resolution in the flags
		if(special){
			// Only a helper result of Integer.MAX_VALUE shows the BD label; any other result hides
			// the text again.
			switch(ChannelDetailHelper.getMaxByFlags(flags)){
			case 2147483647:
				// Here the background is set as a colour resource, whereas the data type cases set
				// a resolved colour.
				iconText.setBackgroundResource(R.color.default_bule_color);
				iconText.setText(R.string.mark_text_resolution_bd);
				iconText.setTextColor(getResources().getColor(R.color.mark_text_white));
				break;
			default:
				iconText.setVisibility(View.GONE);
				break;
			}
		}
	}
	
	/**
	 * Always uses the large drawables.
	 */
	public void setDetailIcon(int type){
		showDetailIcon(type, false);
	}
	
	public void showDetailIcon(int type, boolean small){
		hideIcons();
		// Made visible before the switch. Types 6 and 7, and type 3 when small, leave the image
		// visible with whatever drawable it last had.
		iconImage.setVisibility(View.VISIBLE);
		switch (type) {
		case 4:
			if(small){
				iconImage.setImageResource(R.drawable.detail_icon_new_small);
			} else {
				iconImage.setImageResource(R.drawable.detail_icon_new);
			}
			break;
		case 3:
			if(!small){
				iconImage.setImageResource(R.drawable.detail_icon_tidbit);
			}
			break;
		case 2:
			if(small){
				iconImage.setImageResource(R.drawable.detail_icon_prevue_small);
			} else {
				iconImage.setImageResource(R.drawable.detail_icon_prevue);
			}
			break;
		case 1:
			// The same drawable is used whatever the small flag is.
			iconImage.setImageResource(R.drawable.detail_icon_vip);
			break;
		case 6:
		case 7:
			break;
		case 5:
			if(small){
				iconImage.setImageResource(R.drawable.detail_icon_notice_small);
			} else {
				iconImage.setImageResource(R.drawable.detail_icon_notice);
			}
			break;
		default:
			// Unknown types hide the image, which leaves both overlays hidden.
			iconImage.setVisibility(View.GONE);
			break;
		}
	}
}
