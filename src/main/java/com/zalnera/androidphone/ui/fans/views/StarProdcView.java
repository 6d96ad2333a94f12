/*
 * Builds a horizontal row with one tile per famous product, each showing a title, an image and an
 * optional corner badge, and gives each tile a StarProgramClickListener. All tiles are created
 * once in the constructor from the list passed in, and this class has no setter to replace that
 * list afterwards.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.fans.model.StarFamousProduct;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;

import java.util.List;

public class StarProdcView extends LinearLayout {
    private List<StarFamousProduct> products;

    public StarProdcView(Context context, List<StarFamousProduct> products) {
        super(context);
        this.products = products;
        setOrientation(LinearLayout.HORIZONTAL);
        addProducts();
    }

    private void addProducts(){
        // A null or empty list leaves the row with no children; null entries are skipped in
        // addProduct.
        if (products != null && products.size() > 0){
            for (StarFamousProduct p : products){
                addProduct(p);
            }
        }
    }

    private void addProduct(StarFamousProduct product){
        if (product != null){
            View v = LayoutInflater.from(getContext()).inflate(R.layout.star_product,null);
            ((TextView)v.findViewById(R.id.star_product_name)).setText(product.title);
            ((AsyncImageView)v.findViewById(R.id.star_product_pic)).setImageUrl(ChannelDetailHelper.adjustImageUrl(product.icon, false), R.drawable.default_category_bg);

            // The badge appears only when the corner text is non-empty. Its colors change only
            // when both color strings are non-empty; otherwise the layout's default colors stay.
            TextView t = (TextView) v.findViewById(R.id.star_product_corner);
            if (!TextUtils.isEmpty(product.corner)){
                t.setText(product.corner);
                t.setVisibility(VISIBLE);
                if (!TextUtils.isEmpty(product.charColor) && !TextUtils.isEmpty(product.bgColor)) {
                    // Color.parseColor throws IllegalArgumentException for strings such as
                    // "#12345". The error is logged. If the text color parsed but the background
                    // did not, the new text color stays while the background keeps its default.
                    try {
                        t.setTextColor(Color.parseColor(product.charColor));
                        t.setBackgroundColor(Color.parseColor(product.bgColor));
                    } catch(IllegalArgumentException e) {
                        LogUtils.error("parse color string error!");
                        e.printStackTrace();
                    }
                }
            }
            else{
                t.setVisibility(GONE);
            }

            v.setOnClickListener(new StarProgramClickListener(this, product));

            addView(v);
        }
    }
}
