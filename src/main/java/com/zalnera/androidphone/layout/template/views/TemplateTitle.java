/*
 * Header row for a content module. It shows a title, an optional icon, a background image, up to
 * three link texts separated by dots, a more label with an icon, and an exchange button with a
 * separator line. setModule reads a Module, sets all of these, and stores the module and position.
 * trackClick and setExchangeVisibility use those stored values and skip their module steps until
 * setModule has accepted a module. Callers may change the more label, the icon and the click
 * listener after setModule, because setModule sets them itself from module.link.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlinkItem;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.category.CategoryLinkRouter;

public class TemplateTitle extends LinearLayout {

    /**
     * These child views are public, looked up once in initViews, so callers can adjust them
     * directly.
     */
    public TextView titleView;
    public TextView moreTitleView;
    public ImageView moreIconView;
    public AsyncImageView iconView;
    public LinearLayout linkLayout;
    public LinearLayout exchangeLayout;
    public ImageView exchangeIcon;
    public TextView exchangeText;
    public View separatorLine;
    public AsyncImageView backgroundImage;

    /**
     * The last module accepted by setModule. It is null until then and stays unchanged when
     * setModule hides the header.
     */
    com.zalnera.android.data.model.category.Module module;
    /**
     * Passed to CategoryLinkRouter.openModel by trackClick; it is 0 until setModule sets it.
     */
    private int position;
    Context context;

    public TemplateTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(HORIZONTAL);
        initViews();
    }

    public TemplateTitle(Context context) {
        this(context, null);
    }

    /**
     * Builds one link text: a single line at 13dip in the more-title colour. The dot separators in
     * setModule use the same size and colour.
     */
    private TextView createLinkView(String title) {

        TextView tv = new TextView(context);
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        tv.setTextColor(context.getResources().getColor(
                R.color.template_title_more_title_color));
        tv.setText(title);
        return tv;
    }

    /**
     * The exchange button and the separator line start hidden. Within this class, only
     * setExchangeVisibility shows the button, and only it can make the separator visible.
     */
    private void initViews() {
        View view = View.inflate(context, R.layout.template_title_v6, null);
        titleView = (TextView) view.findViewById(R.id.title);
        iconView = (AsyncImageView) view.findViewById(R.id.icon);
        moreTitleView = (TextView) view.findViewById(R.id.more_title);
        moreIconView = (ImageView) view.findViewById(R.id.more_icon);
        linkLayout = (LinearLayout) view.findViewById(R.id.link_layout);
        separatorLine = view.findViewById(R.id.separator_line);

        exchangeLayout = (LinearLayout) view.findViewById(R.id.layout_exchange);
        exchangeIcon = (ImageView) view.findViewById(R.id.iv_exchange_icon);
        exchangeText = (TextView) view.findViewById(R.id.tv_exchange);
        exchangeLayout.setVisibility(GONE);
        separatorLine.setVisibility(GONE);

        backgroundImage = (AsyncImageView) view.findViewById(R.id.img_bg);
        addView(view);
    }

    /**
     * Opens the model through CategoryLinkRouter with the stored position, then logs the event
     * with the module's id and template id, but only once a module has been set.
     */
    public void trackClick(BaseModel model) {
        CategoryLinkRouter.openModel(context, model, position);
        if (module != null)
            BipManager
                    .onEvent(context, model, module.moudleId, module.templateId);
    }

    public void setBackgroundImg(String imgUrl) {
        backgroundImage.setImageUrl(imgUrl);
    }

    /**
     * The listener is wrapped in TemplateTitleRefreshListener together with this title. A null
     * listener is ignored, so any earlier listener stays on the button.
     */
    public void setClickExchange(OnClickListener onClickListener) {
        if (onClickListener != null) {
            exchangeLayout
                    .setOnClickListener(new TemplateTitleRefreshListener(this,
                            onClickListener));
        }
    }

    /**
     * Does nothing until setModule has stored a module. When the button is shown, its text is
     * showslogan or the default exchange string, and the separator appears only if the module has
     * a link. Call this after setModule, because setModule hides the separator again.
     */
    public void setExchangeVisibility(int visibility) {
        if (module != null) {
            exchangeLayout.setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                if (!TextUtils.isEmpty(module.showslogan)) {
                    exchangeText.setText(module.showslogan);
                } else {
                    exchangeText.setText(getResources().getString(
                            R.string.template_exchange_title));
                }
                if (TextUtils.isEmpty(module.link)) {
                    separatorLine.setVisibility(GONE);
                } else {
                    separatorLine.setVisibility(VISIBLE);
                }
            }
        }

    }

    public void setIcon(String iconUrl) {
        iconView.setImageUrl(iconUrl);
    }

    public void setIconVisibility(int visibility) {
        iconView.setVisibility(visibility);
    }

    /**
     * A null module, or one with neither a title nor an img, hides the whole header and returns
     * before anything is stored.
     */
    public void setModule(
            com.zalnera.android.data.model.category.Module module, int position) {
        if (module == null
                || (TextUtils.isEmpty(module.title) && TextUtils
                .isEmpty(module.img))) {
            setVisibility(GONE);
            return;
        }

        this.module = module;
        this.position = position;
        setVisibility(VISIBLE);

        setTitle(module.title);
        setBackgroundImg(module.img);

        if (TextUtils.isEmpty(module.icon)) {
            setIconVisibility(View.GONE);
        } else {
            setIconVisibility(View.VISIBLE);
            setIcon(module.icon);
        }

        if (module.linkList != null && !module.linkList.isEmpty()) {
            linkLayout.setVisibility(View.VISIBLE);
            // Old link views are cleared so that binding again does not stack links.
            linkLayout.removeAllViews();
            int count = module.linkList.size();
            // Example: five link entries give three slots. Null or non-Module$DlinkItem entries still use
            // up a slot.
            int MAX_NUMBER = 3;
            if (count > MAX_NUMBER) {
                count = MAX_NUMBER;
            }
            for (int i = 0; i < count; i++) {
                BaseModel model = module.linkList.get(i);
                if (model != null && model instanceof Module$DlinkItem) {
                    Module$DlinkItem item = (Module$DlinkItem) model;
                    TextView tv = createLinkView(item.title);
                    tv.setOnClickListener(new TemplateTitleDlinkClickListener(this, item));
                    // The "·" separator goes before every link except the first one shown.
                    if (linkLayout.getChildCount() == 0) {
                        linkLayout.addView(tv);
                    } else {
                        TextView separatorTV = new TextView(context);
                        separatorTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                        separatorTV.setTextColor(context.getResources().getColor(
                                R.color.template_title_more_title_color));
                        separatorTV.setPadding(DisplayUtil.dip2px(context, 3), 0, DisplayUtil.dip2px(context, 3), 0);
                        separatorTV.setText("·");
                        linkLayout.addView(separatorTV);
                        linkLayout.addView(tv);
                    }
                }
            }
        } else {
            linkLayout.setVisibility(View.GONE);
        }
        // 隐藏掉更多title的分割线
        separatorLine.setVisibility(View.GONE);
        // With no link the more text and icon are hidden, and any earlier module click listener is cleared.
        if (TextUtils.isEmpty(module.link)) {
            setOnClickListener(null);
            setMoreTitleVisibility(View.GONE);
            setMoreIconVisibility(View.GONE);

        } else {
            // The more label uses subTitle, or the default more string when subTitle is empty, and
            // tapping anywhere on the header opens the module.
            setMoreTitleVisibility(View.VISIBLE);
            setMoreIconVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(module.subTitle)) {
                setMoreTitle(getContext().getString(
                        R.string.template_title_default_more));
            } else {
                setMoreTitle(module.subTitle);
            }
            setOnClickListener(new TemplateTitleModuleClickListener(this, module));
        }
    }

    public void setMoreIconVisibility(int visibility) {
        moreIconView.setVisibility(visibility);
    }

    public void setMoreTitle(String moreTitle) {
        moreTitleView.setText(moreTitle);
    }

    public void setMoreTitleVisibility(int visibility) {
        moreTitleView.setVisibility(visibility);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleVisibility(int visibility) {
        titleView.setVisibility(visibility);
    }
}
