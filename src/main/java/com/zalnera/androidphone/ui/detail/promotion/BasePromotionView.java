/*
 * Shared base for promotion widgets: subclasses bind a model in setData and return it from
 * getData, while this class supplies click routing and a one-time show report. PromotionImageView,
 * PromotionImageTextView and PromotionTextView call recordShow from setData and reach handleClick
 * through their click listeners.
 */
package com.zalnera.androidphone.ui.detail.promotion;

import android.content.Context;
import android.widget.LinearLayout;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.promotion.Promotion;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.category.CategoryLinkRouter;

public abstract class BasePromotionView extends LinearLayout {

    protected Context context;
    protected boolean shown;
    protected String templateId;

    protected BasePromotionView(Context context) {
        super(context);
        this.context = context;
    }

    public abstract  BaseModel getData();

    /**
     * Null is ignored; any other model is routed with CategoryLinkRouter.openModel, but only a
     * Promotion also reports a click keyed as tid_name.
     */
    public void handleClick(BaseModel baseModel) {
        if(baseModel != null) {
            CategoryLinkRouter.openModel(context, baseModel, 50);
            if (baseModel instanceof Promotion) {
                Promotion promotion = (Promotion) baseModel;
                AccountManager.reportEvent(context, "detail_promotion_click", promotion.tid + "_" + promotion.name);
                LogUtils.debug("umeng_detail_promotion_click:" + promotion.tid + "_" + promotion.name);
            }
        }

    }

    public void recordShow(Promotion promotion)  {
        // The shown flag is not cleared here, so each view instance reports at most one show
        // event.
        if(!shown && promotion != null) {
            shown = true;
            AccountManager.reportEvent(context, "detail_promotion_show", promotion.name);
            LogUtils.debug("umeng_detail_promotion_show:" + promotion.name);
        }
    }

    public abstract void setData(BaseModel baseModel);
    public String getTemplateId() {
        return templateId;
    }


}
