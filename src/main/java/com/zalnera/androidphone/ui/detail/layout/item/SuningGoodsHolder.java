/*
 * RecyclerView holder for one goods item that looks up its image, title and price views once in
 * the constructor, so binding only sets content; it also keeps a link to the owning goods view.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

class SuningGoodsHolder extends RecyclerView.ViewHolder {
    
    final SuningGoodsView owner;
    
    AsyncImageView image;
    
    TextView title;
    
    TextView price;

    public SuningGoodsHolder(SuningGoodsView owner,View view) {
        super(view);
        
        this.owner=owner;
        image=(AsyncImageView) view.findViewById(R.id.image);
        title=(TextView) view.findViewById(R.id.title);
        price=(TextView) view.findViewById(R.id.price);
    }
    

}
