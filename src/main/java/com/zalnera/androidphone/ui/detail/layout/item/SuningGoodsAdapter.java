/*
 * Adapter for the horizontal goods strip. For each item of the owner's state it binds image, title
 * and one price-or-label line, attaches a click handler for that item, and reports a show event
 * the first time the item is bound. The count and each bind read the state fresh, so the owner
 * must notify the adapter after replacing it.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.data.model.bip.BipActFactory;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.detail.model.data.GoodsItem;

/**
 * Goods strip adapter that reads owner.suningState.items directly on every call, without copying.
 */
class SuningGoodsAdapter extends RecyclerView.Adapter {
    
    final SuningGoodsView owner;
    
    SuningGoodsAdapter(SuningGoodsView owner){
        this.owner=owner;
    }


    @Override
    public int getItemCount() {
        
        // Counts zero when the state or its item list is null.
        return owner.suningState==null||owner.suningState.items==null?0:owner.suningState.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        
        // The cast holds because createHolder is the only place holders are made.
        bindGoods((SuningGoodsHolder) holder, position);
    }
    
    public void bindGoods(SuningGoodsHolder holder, int position) {
        
        final GoodsItem goods=owner.suningState==null||owner.suningState.items==null?null:owner.suningState.items.get(position);
        if(goods!=null){
            holder.image.setImageUrl(goods.imageUrl, R.drawable.cover_bg_loading);
            holder.title.setText(goods.title);
            // type 2 shows the label in small gray text, and 1 shows the price in larger red
            // text. Any other value hides the price.
            if(goods.type==2){
                holder.price.setVisibility(View.VISIBLE);
                holder.price.setTextColor(0xFF969696);
                holder.price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                holder.price.setText(goods.label);
            }
            else if(goods.type==1){
                holder.price.setVisibility(View.VISIBLE);
                holder.price.setTextColor(0xFFFD5151);
                holder.price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                // A price under 0.01, such as 0 or 0.005, hides the line that was made visible
                // just above.
                if(goods.price<0.01){
                    holder.price.setVisibility(View.GONE);
                }else{
                    holder.price.setVisibility(View.VISIBLE);
                    // The price is formatted into the goods_price string resource from the owner's
                    // context.
                    holder.price.setText(owner.getContext().getString(R.string.goods_price, goods.price));
                }
                
            }
            else{
                holder.price.setVisibility(View.GONE);
            }
            // Each bind attaches a listener for the item now at this position, since holders are
            // recycled.
            holder.itemView.setOnClickListener(new SuningGoodsItemClickListener(this,goods));
            // Report each item's exposure only once
            if(!goods.reported){
                // The flag is set on the item object, not on the row, so after the first bind,
                // scrolling away and back never reports the same item again.
                goods.reported=true;
                BipManager.onEvent(owner.getContext(), BipActFactory.createShowAct(SuningGoodsView.buildBipKey(owner.suningState, goods)));
            }
        }
    }
    
    public SuningGoodsHolder createHolder(ViewGroup parent, int viewType) {
        // The item is inflated with the parent's context and not attached, so the RecyclerView
        // adds it itself.
        final SuningGoodsHolder holder=new SuningGoodsHolder(owner,LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_suning_goods_item, parent,false));
        
        return holder;
    }
    
}
