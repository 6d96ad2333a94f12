/*
 * Click handler for one star program. It builds a native link to a half-screen video-on-demand
 * player page and opens it through CategoryLinkRouter with the owning view's context.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.view.View;

import com.zalnera.android.data.fans.model.StarFamousProduct;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.androidphone.ui.category.CategoryLinkRouter;
import com.zalnera.android.data.model.category.Module$DlistItem;

class StarProgramClickListener
    implements android.view.View.OnClickListener
{
    StarProgramClickListener(StarProdcView starProdcView, StarFamousProduct starFamousProduct)
    {
        owner = starProdcView;
        star = starFamousProduct;
    }

    @Override
    public void onClick(View view)
    {
        Module$DlistItem dlistItem = new Module$DlistItem();
        dlistItem.target = "native";
        // The link puts the product's cid in the vid parameter and its sid in the sid parameter.
        dlistItem.link = (new StringBuilder()).append("pptv://page/player/halfscreen?type=vod&vid=").append(star.cid).append("&sid=").append(star.sid).toString();
        CategoryLinkRouter.openModel(owner.getContext(), dlistItem, 59);
    }

    final StarFamousProduct star;
    final StarProdcView owner;
}
