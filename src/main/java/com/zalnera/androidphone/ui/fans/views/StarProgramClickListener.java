package com.zalnera.androidphone.ui.fans.views;

import android.view.View;

import com.zalnera.android.data.fans.model.StarFamousProduct;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.androidphone.ui.category.CategoryLinkRouter;
import com.zalnera.android.data.model.category.Module$DlistItem;

class StarProgramClickListener
    implements android.view.View.OnClickListener
{
    StarProgramClickListener(StarProdcView starprodcview, StarFamousProduct starfamousproduct)
    {
        owner = starprodcview;
        star = starfamousproduct;
    }

    @Override
    public void onClick(View view)
    {
        Module$DlistItem dlistitem = new Module$DlistItem();
        dlistitem.target = "native";
        // Builds a half-screen vod player link. For example, vid 100 and sid 7 end in
        // "vid=100&sid=7".
        dlistitem.link = (new StringBuilder()).append("pptv://page/player/halfscreen?type=vod&vid=").append(star.cid).append("&sid=").append(star.sid).toString();
        CategoryLinkRouter.openModel(owner.getContext(), dlistitem, 59);
    }

    final StarFamousProduct star;
    final StarProdcView owner;
}
