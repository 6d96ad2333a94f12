/*
 * Goods section of the detail page. It shows either a horizontal recycler of goods, when the
 * section type is 1, or a single banner, when the type is 2, based on the DetailSection that the
 * sub-data provider returns on each index change. Each mode's stub is inflated the first time that
 * mode appears and the other mode's view is hidden, so after switching both stay inflated. Static
 * helpers build a link model from a goods item, open such a model and build event keys. The
 * banner's show event is sent once per view instance.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.network.CookieUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.abstract_detail.ComponentHost;
import com.zalnera.androidphone.ui.category.CategoryLinkRouter;
import com.zalnera.androidphone.ui.detail.ChannelDetailSubDataProvider;
import com.zalnera.androidphone.ui.detail.layout.IndexChangedListener;
import com.zalnera.androidphone.ui.detail.model.data.DetailSection;
import com.zalnera.androidphone.ui.detail.model.data.GoodsItem;
import com.zalnera.android.data.model.bip.BipActFactory;
import com.zalnera.android.data.model.category.Module$DlistItem;

/**
 * 商品view
 */

public class SuningGoodsView extends LinearLayout implements IndexChangedListener {
    private ChannelDetailSubDataProvider detailDataProvider;
    private ViewStub goodsStub;
    private ViewStub bannerStub;
    private RecyclerView recyclerView;
    private RelativeLayout bannerLayout;
    private AsyncImageView bannerImage;
    private SuningGoodsAdapter goodsAdapter;
    /**
     * Set on the first banner show event and never reset, so later banners shown by this instance
     * are not reported.
     */
    private boolean bannerReported = false;

    /**
     * Section read at the latest index change; when it is null the view is left unchanged.
     */
    DetailSection suningState;

    public SuningGoodsView(Context context) {
        super(context);
        init();
    }

    private void init() {
        inflateLayout();
        bindDataProvider();
    }

    /**
     * 打开商品页
     * @param context
     * @param baseModel
     * @param section
     */
    public static void openGoods(Context context, BaseModel baseModel, DetailSection section) {
        // The cookie is set only for list-item models, and its traceId carries the section title.
        if (baseModel instanceof Module$DlistItem) {
            CookieUtils.setCookie(context, ".shop.example", "traceId=" + section.title);
        }
        CategoryLinkRouter.openModel(context, baseModel, 0);
    }

    public static BaseModel createModel(GoodsItem item) {
        Module$DlistItem dlistItem = new Module$DlistItem();
        dlistItem.id = "";
        // Falls back to backupLink when link is null or empty.
        dlistItem.link = TextUtils.isEmpty(item.link)
                ? item.backupLink : item.link;
        dlistItem.title = item.title;
        dlistItem.target = "html5";
        return dlistItem;
    }

    public static String buildBipKey(DetailSection section, GoodsItem item) {
        // Type 1 keys use SKU and shop ids; skuId 12, shopId 7, endTime 100 gives "12+7|100|1".
        // Other types use the link: link "a", endTime 100, type 2 gives "a|100|2".
        return (item.type == 1)
                ? buildSkuKey(section, item)
                : buildDefaultKey(section, item);
    }

    private static String buildDefaultKey(DetailSection section, GoodsItem item) {
        String link = TextUtils.isEmpty(item.link)
                ? item.backupLink : item.link;
        StringBuilder sb =
                new StringBuilder(link);
        sb.append("|").append(section.endTime);
        sb.append("|").append(item.type);
        return sb.toString();
    }

    private static String buildSkuKey(DetailSection section, GoodsItem item) {
        StringBuilder sb =
                new StringBuilder();
        sb.append(item.skuId)
                .append("+")
                .append(item.shopId)
                .append("|")
                .append(section.endTime);
        sb.append("|").append(item.type);
        return sb.toString();
    }

    private void bindDataProvider() {
        if (getContext() instanceof ComponentHost) {
            detailDataProvider = ((ComponentHost) getContext()).getComponent(ChannelDetailSubDataProvider.class);
        }
    }

    private void inflateLayout() {
        inflate(getContext(), R.layout.channel_detail_item_suning_goods, this);
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public void onIndexChanged(int index) {
        // Without a provider the previous section is kept and shown again.
        if (detailDataProvider != null) {
            suningState = detailDataProvider.getExtraInfo();
        }
        if (suningState == null) {
            return;
        }
        // Types other than 1 and 2 change nothing.
        if (suningState.type == 1) {
            //推荐商品模式
            if (bannerLayout != null && bannerLayout.getVisibility() == VISIBLE) {
                bannerLayout.setVisibility(GONE);
            }
            // A null stub field marks the first goods display; the stub is inflated once and the
            // recycler is set up to scroll horizontally.
            if (goodsStub == null) {
                goodsStub = (ViewStub) findViewById(R.id.suning_goods);
                goodsStub.inflate();
                recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(layoutManager);
            }
            if (recyclerView != null && recyclerView.getVisibility() != VISIBLE) {
                recyclerView.setVisibility(VISIBLE);
            }
            // The first pass creates and attaches the adapter; later passes only notify it so it
            // rereads the data.
            if (goodsAdapter == null) {
                goodsAdapter = new SuningGoodsAdapter(this);
                recyclerView.setAdapter(goodsAdapter);
            } else {
                goodsAdapter.notifyDataSetChanged();
            }
        } else if (suningState.type == 2) {
            //广告banner模式
            if (recyclerView != null && recyclerView.getVisibility() == VISIBLE) {
                recyclerView.setVisibility(GONE);
            }
            // Same single inflation for the banner stub, along with lookups of its layout and
            // image.
            if (bannerStub == null) {
                bannerStub = (ViewStub) findViewById(R.id.suning_banner);
                bannerStub.inflate();
                bannerLayout  = (RelativeLayout) findViewById(R.id.suning_banner_layout);
                bannerImage = (AsyncImageView) findViewById(R.id.banner_image);
            }
            if (bannerLayout != null && bannerLayout.getVisibility() != VISIBLE) {
                bannerLayout.setVisibility(VISIBLE);
            }
            // Only the first item feeds the banner; an empty list leaves the previous image in
            // place.
            if (suningState.items != null && suningState.items.size() > 0) {
                bannerImage.setImageUrl(suningState.items.get(0).imageUrl);
                if (!bannerReported) {
                    bannerReported = true;
                    BipManager.onEvent(getContext(), BipActFactory.createShowAct(buildBipKey(suningState, suningState.items.get(0))));
                }
            }
            // The listener is attached again on every banner pass, even when there are no items.
            bannerImage.setOnClickListener(new SuningBannerClickListener(this));
        }
    }
}
