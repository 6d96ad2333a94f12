/*
 * Skin view that reapplies visibility after every skin change. Once the base class has applied the
 * default or a skin, a TextView with empty text becomes GONE and one with text becomes VISIBLE.
 */
package com.zalnera.androidphone.ui;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalnera.androidphone.skin.Skin.SkinType;
import com.zalnera.androidphone.skin.a.BaseSkinView;

class SkinTextVisibility extends BaseSkinView{

    public SkinTextVisibility(MainFragmentActivity mainFragmentActivity, View v, SkinType type, int defaultColorId) {
        super(v, type, defaultColorId);
        this.mainActivity = mainFragmentActivity;
    }

    final MainFragmentActivity mainActivity;

    @Override
    public void applyDefault() {
        super.applyDefault();
        
        this.updateVisibility();
    }

    @Override
    protected boolean applySkin(Resources res, int viewId) {
        // The base result is taken first so visibility is judged on the text as it stands after
        // the skin is applied.
        boolean b = super.applySkin(res, viewId);
        
        this.updateVisibility();
        
        return b;
    }
    
    // hides the text view while it has no text
    void updateVisibility(){
        // Views that are not TextViews keep whatever visibility they had.
        if(view instanceof TextView){
            boolean noText = TextUtils.isEmpty(((TextView) view).getText());
            view.setVisibility(noText ? View.GONE : View.VISIBLE);
        }
    }
}
