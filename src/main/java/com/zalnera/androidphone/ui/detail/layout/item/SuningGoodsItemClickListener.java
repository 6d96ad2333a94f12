/*
 * Handles a tap on one goods item. It takes the item's link, or the backup link when the link is
 * empty, and reports a click event with the state-based key only when the chosen link is
 * non-empty. It then opens the goods page from the item's model and the owner's state.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.model.bip.BipActFactory;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.androidphone.ui.detail.model.data.GoodsItem;

class SuningGoodsItemClickListener implements View.OnClickListener {
    
    final SuningGoodsAdapter adapter;
    final GoodsItem item;
    
    SuningGoodsItemClickListener(SuningGoodsAdapter adapter,GoodsItem item){
        this.adapter=adapter;
        this.item=item;
    }

    @Override
    public void onClick(View v) {
        
        final String link;
        if (!TextUtils.isEmpty(item.link)) {
            link = item.link;
        }else{
            link = item.backupLink;
        }
        if (!TextUtils.isEmpty(link)) {
            BipManager.onEvent(adapter.owner.getContext(), BipActFactory
                    .createClickAct(
                            SuningGoodsView.buildBipKey(adapter.owner.suningState, item), link));
        }
        // Opening doesn't depend on the report, so an item with neither link still opens, using
        // the model built from the item.
        SuningGoodsView.openGoods(adapter.owner.getContext(), SuningGoodsView.createModel(item), adapter.owner.suningState);

    }
    
}
