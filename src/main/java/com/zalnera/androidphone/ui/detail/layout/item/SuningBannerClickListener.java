package com.zalnera.androidphone.ui.detail.layout.item;

import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.model.bip.BipActFactory;
import com.zalnera.android.data.model.bip.BipManager;

/**
 * A banner tap acts on the first goods item only.
 */
class SuningBannerClickListener implements View.OnClickListener {
    
    final SuningGoodsView owner;
    
    SuningBannerClickListener(SuningGoodsView owner){
        this.owner=owner;
    }

    @Override
    public void onClick(View v) {
        
        if(owner.suningState!=null){
            // Does nothing when there is no state or the goods list is empty.
            if(owner.suningState.items!=null&&owner.suningState.items.size()>0){
                final String link;
                // An empty link falls back to backupLink. The click is reported only when one of
                // them is non-empty.
                if(!TextUtils.isEmpty(owner.suningState.items.get(0).link)){
                    link = owner.suningState.items.get(0).link;
                }else{
                    link = owner.suningState.items.get(0).backupLink;
                }
                if (!TextUtils.isEmpty(link)) {
                    BipManager.onEvent(owner.getContext(), BipActFactory.createClickAct(
                            SuningGoodsView.buildBipKey(owner.suningState, owner.suningState.items.get(0))
                            , link));
                }
                // The goods page opens even when no click was reported, using the URL from
                // createModel.
                SuningGoodsView.openGoods(owner.getContext(), SuningGoodsView.createModel(owner.suningState.items.get(0)),owner.suningState);
            }
        }
    }
    
}
