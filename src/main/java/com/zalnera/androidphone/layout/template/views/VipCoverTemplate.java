package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.TimeUtil;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.Cover;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlinkItem;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.layout.SwitchPoint;
import com.zalnera.androidphone.ui.category.CategoryLinkRouter;
import com.zalnera.androidphone.ui.recommend.AutoScrollViewPager;
import com.zalnera.androidphone.ui.recommend.HomeSlidePagerAdapter;
import com.zalnera.androidphone.ui.recommend.ScrollStateListener;
import com.zalnera.androidphone.ui.usercenter.view.VipRightsTemplate;
import com.zalnera.androidphone.ui.usercenter.view.VipUserView;

import java.util.ArrayList;
import java.util.List;

/**
 * The left side is an auto-scrolling cover pager. The right side shows user and VIP status above a
 * 2 x 3 grid of rights links. The whole layout stays hidden unless both covers and links are
 * present.
 */
public class VipCoverTemplate extends BaseView implements ScrollStateListener {

    private View layout;
    private View coverView;
    private View vipInfoLayout;
    private int coverWidth;
    private int sideWidth;
    private AutoScrollViewPager viewPager;
    private SwitchPoint switchPoint;
    private TextView nameText;
    private TextView nameSubText;
    
    private int rightMargin;
    private int rightItemSize;
    private Module module;
    private ArrayList<BaseModel> covers = new ArrayList<BaseModel>();
    private HomeSlidePagerAdapter pagerAdapter;
    /**
     * This is the cover width-to-height ratio. It sizes the pager pages, the cover view and the
     * info panel height.
     */
    private float aspectRatio = 2.14f;
    private String moduleId3;
    private boolean isShowing = true;
    public int viewFrom = 0;
    private int currentIndex = 1;
    Context context;

	private AsyncImageView userAvatar;
	private ImageView vipLogo;
	private TextView userName;
	private TextView validateText;
	private Button userButton;
	private LinearLayout rightsLayout;
	public String referer = "";

    public VipCoverTemplate(Context context, String moduleType) {
        super(context, moduleType);
        this.context = context;
        // A 10px gap sits between rights cells. It is also subtracted when sizing each cell.
        rightMargin = 10;
        initViews();
    }

    private void initViews() {
        addView(inflate(getContext(), R.layout.template_vip_cover, null));
        layout = findViewById(R.id.layout);
        // The layout stays hidden until bindData finds both covers and rights.
        setShow(false);
        // The cover takes about 71.43% of the width left after the layout's left padding, and +0.5
        // rounds it. With a 1080px screen and no padding, coverWidth is 771 and sideWidth is 309.
        int width = DisplayUtil.screenWidthPx(context) - layout.getPaddingLeft();
        coverWidth = (int) (width * 0.7143f + 0.5);
        sideWidth = width - coverWidth;
        coverView = findViewById(R.id.vip_cover_view);
        viewPager = (AutoScrollViewPager) findViewById(R.id.myViewPager);
        switchPoint = (SwitchPoint) findViewById(R.id.switcherbtn_container);
        nameText = (TextView) findViewById(R.id.recomm_name);
        nameSubText = (TextView) findViewById(R.id.recomm_name_sub);
        viewPager.setOnPageChangeListener(new CoverPageChangeListener2(this));
        
        vipInfoLayout = findViewById(R.id.layout_vip_info);
        userAvatar = (AsyncImageView) findViewById(R.id.img_vip_user);
        vipLogo = (ImageView) findViewById(R.id.img_vip_logo);
        userName = (TextView) findViewById(R.id.text_vip_user);
        validateText = (TextView) findViewById(R.id.text_vip_validate);
        userButton = (Button) findViewById(R.id.btn_vip_user);
        rightsLayout = (LinearLayout) findViewById(R.id.vip_rights_layout);
        
        LayoutInflater inflater = LayoutInflater.from(context);
        // This builds a fixed grid of 2 rows with 3 cells each. updateUserInfo fills the cells by
        // position, so only the first six links can appear.
        for (int l = 0; l < 2; l++) {
            LinearLayout rowItem = new LinearLayout(context);
            rowItem.setOrientation(LinearLayout.HORIZONTAL);
            if (rightItemSize == 0) {
                // Three square cells and two gaps must fit inside the side width minus the info
                // panel padding. For example, (309 - 0 - 0 - 20) / 3 = 96. The size is computed
                // once and reused for both rows.
                rightItemSize = (sideWidth - vipInfoLayout.getPaddingLeft() - vipInfoLayout.getPaddingRight() - rightMargin * 2) / 3;
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, rightItemSize);
            if (l > 0) {
                // A 12px gap separates the second row from the first.
                params.topMargin = 12;
            }
            for (int k = 0; k < 3; k++) {
                View child = inflater.inflate(R.layout.template_vip_info_rights_item, rowItem, false);
                CoverImageTextHolder holder = new CoverImageTextHolder();
                holder.image = (AsyncImageView) child.findViewById(R.id.img_vip_right);
                // The icon is a fixed 35x35 px and the label is 10sp, whatever the cell size.
                holder.image.setLayoutParams(new LinearLayout.LayoutParams(35, 35));
                holder.text = (TextView) child.findViewById(R.id.text_vip_right);
                holder.text.setTextSize(10);
                child.setTag(holder);
                LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(rightItemSize, rightItemSize);
                if (k > 0) {
                    childParams.leftMargin = rightMargin;
                }
                rowItem.addView(child, childParams);
            }
            rightsLayout.addView(rowItem, params);
        }
	}
	/**
	 * A pending avatar or nickname (status 0) is shown instead of the approved one. An empty
	 * pending nickname leaves the name text unchanged.
	 */
	private void updateUserInfo() {
        boolean islogin = AccountPreferences.getLogin(context);
        if (islogin) {
            // 头像
            int statusAvatar = AccountPreferences.getAvatarStatus(context);
            if (statusAvatar == 0) {
                userAvatar.setCircleImageUrl(AccountPreferences.getPendingAvatarURL(context),R.drawable.avatar_online);
            } else {
                userAvatar.setCircleImageUrl(AccountPreferences.getAvatarURL(context), R.drawable.avatar_online);
            }
            // vip logo
            int vip_grade = AccountPreferences.getVgsVipGrade(context);
            if (vip_grade > 0) {
                int res = VipUserView.getVipIconRes(vip_grade, AccountPreferences.isVip(context));
                vipLogo.setImageResource(res);
                vipLogo.setVisibility(View.VISIBLE);
            } else {
                vipLogo.setVisibility(View.GONE);
            }

            // nickname
            int status = AccountPreferences.getNickNameStatus(context);
            if ( status == 0 ) {
              String pendingNickName = AccountPreferences.getPendingNickName(context);
              if (!TextUtils.isEmpty(pendingNickName)) {
                  userName.setText(pendingNickName);
              }
            } else {
              String nickName = AccountPreferences.getNickName(context);
              userName.setText(TextUtils.isEmpty(nickName) ? AccountPreferences.getUsername(context) : nickName);
            }
            
            if (AccountPreferences.isVip(context)) {
                String vipDate = AccountPreferences.getVipValidDate(context);
                // SVip takes precedence over normal VIP, which takes precedence over MVip. If none
                // match, the plain VIP valid date stays.
                if (AccountPreferences.isVip(context)) {
                    if (AccountPreferences.isSVip(context)) {
                        vipDate = AccountPreferences.getSVipValidDate(context);
                    } else if (AccountPreferences.isNormalVip(context)) {
                        vipDate = AccountPreferences.getVipValidDate(context);
                    } else if (AccountPreferences.isMVip(context)) {
                        vipDate = AccountPreferences.getMVipValidDate(context);
                    }
                }
                try {
                    vipDate = DateUtils.stringToString(vipDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
                } catch (Exception e) {
                    // keep the unformatted date
                }
                userName.setTextColor(getResources().getColor(R.color.mark_red));
                validateText.setText(getResources().getString(R.string.vip_validate_date, vipDate));
                userButton.setText(getResources().getString(R.string.vip_renew_now));
            } else {
                userName.setTextColor(getResources().getColor(R.color.model_title));
                validateText.setText(getResources().getString(R.string.vip_validate_not_vip));
                userButton.setText(getResources().getString(R.string.buy_vip));
            }
        } else {
            userAvatar.setCircleImageUrl("drawable://" + R.drawable.user_icon, R.drawable.user_icon);
            vipLogo.setVisibility(View.GONE);
            userName.setText(getResources().getString(R.string.vip_guest_not_login));
            userName.setTextColor(getResources().getColor(R.color.model_title));
            validateText.setText(getResources().getString(R.string.vip_validate_not_login));
            userButton.setText(getResources().getString(R.string.reg_login));
        }
        // module.linkList must be non-null here. bindData calls this only after hasNoRights() has
        // returned false.
        userButton.setOnClickListener(new CoverVipClickListener(this));
        int size = module.linkList.size();
        int k = 0;
        int row = 0;
        // Only Module$DlinkItem entries take a cell, while nulls and other types are skipped. Cells left
        // over when there are fewer links are not cleared.
        for (int l = 0; l < size; l++) {
            BaseModel data = module.linkList.get(l);
            if (data == null) {
                continue;
            }
            if (data instanceof Module$DlinkItem) {
            	final Module$DlinkItem item = (Module$DlinkItem) data;
                // When k reaches 3, filling moves to row 1. Once row 1 is also full, the loop
                // ends.
                if (k >= 3) {
                    if (row == 0) {
                        row = 1;
                        k = 0;
                    } else {
                        break;
                    }
                }
                LinearLayout rowLayout = (LinearLayout) (rightsLayout.getChildAt(row));
                View child = rowLayout.getChildAt(k);
                // A missing cell ends the whole fill, not just this entry.
                if (child == null) {
                    return;
                }
                CoverImageTextHolder holder = (CoverImageTextHolder) child.getTag();
                holder.image.setImageUrl(item.icon, VipRightsTemplate.getIconResId(item.id));
                holder.text.setText(item.title);
                child.setOnClickListener(new CoverLinkClickListener(this, item));
                k++;
            }
        }
    }

    /**
     * This returns true when no cover survives filtering, or when linkList is null or empty. The
     * view is shown only when both are present.
     */
    private boolean hasNoRights() {
        if (covers.size() != 0) {
            if (module.linkList == null || module.linkList.size() == 0) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    private void updateIndicator() {
        if (covers != null && !covers.isEmpty() && switchPoint != null) {
            int size = covers.size();
            switchPoint.setPointCountWithStyle(size, currentIndex);
            if (viewPager != null) {
                setIndicatorAndTitle(viewPager.getCurrentItem());
            }
        }
    }

    /**
     * When logged out, this starts login with a request to open the user info page and returns
     * false.
     */
    final boolean ensureLogin() {
        boolean isLogin = AccountPreferences.getLogin(context);
        if (!isLogin) {
            Bundle options = new Bundle();
            options.putBoolean("extra_go_to_user_info_page", true);
            PPTVAuth.login(context, null, new Bundle[] { options });
            return false;
        }
        return true;
    }
    /**
     * index is the pager's virtual position, and the modulo maps it onto covers. With 3 covers,
     * position 1073741824 selects cover 1.
     */
    final void setIndicatorAndTitle(int index) {
        if (covers == null || covers.isEmpty()) {
            return;
        }
        final int size = covers.size();
        index = index % size;
        if (index < 0 || index >= size) {
            return;
        }
        if (switchPoint != null) {
            switchPoint.setSelectedSwitchBtn(index);
        }
        BaseModel data = covers.get(index);
        if (data != null) {
            String title = "";
            String subtitle = "";
            // A Cover supplies only a title. A Module$DlistItem also supplies a subtitle. Any other type
            // shows an empty title.
            if (data instanceof Cover) {
                Cover cover = (Cover) data;
                title = cover.getTitle();
            } else if (data instanceof Module$DlistItem) {
                Module$DlistItem item = (Module$DlistItem) data;
                title = item.title;
                subtitle = item.subTitle;
            }
            nameText.setText(title);
            // The subtitle line is hidden when there is nothing to show, so the title does not sit
            // above an empty row.
            if (TextUtils.isEmpty(subtitle)) {
                nameSubText.setVisibility(View.GONE);
            } else {
                nameSubText.setVisibility(View.VISIBLE);
                nameSubText.setText(subtitle);
            }
        }
    }
    /**
     * The first call creates the adapter and jumps deep into its range so the user can swipe both
     * ways. Later calls only swap the models and keep the current position.
     */
    public void updatePager() {
        if (pagerAdapter == null) {
            pagerAdapter = new HomeSlidePagerAdapter(getContext(), covers, coverWidth, (int) (coverWidth / aspectRatio));
            pagerAdapter.setClickListener(new CoverItemClickListener2(this));
            viewPager.setAdapter(pagerAdapter);
            // 第一次滑到后面
            int size = covers.size();
            // covers must be non-empty here, or this divides by zero, and bindData guarantees it.
            // The start is a multiple of size, so the pager opens on the first cover. With size 3,
            // the start is 3 * 357913941 = 1073741823.
            int half = size * (Integer.MAX_VALUE / (size * 2));
            if (pagerAdapter.getCount() > 1) {
                half = half - half % size;
            }
            viewPager.setCurrentItem(half);
        } else {
            pagerAdapter.setModels(covers);
        }
        updateIndicator();
        // Autoplay follows the last value passed to setShowing.
        if (isShowing) {
            onScrollStart();
        } else {
            onScrollStop();
        }
    }
    /**
     * This toggles the inner layout, not this view itself.
     */
    public void setShow(boolean b) {
        if (layout != null) {
        	layout.setVisibility(b ? View.VISIBLE : GONE);
        }
    }
    
    /**
     * Null data, non-Module data, or a Module with a null list leaves everything untouched,
     * including the current module. With coverWidth 771, the cover and the info panel are both 771
     * / 2.14 = 360px high.
     */
    @Override
	public void bindData(final BaseModel data) {
        if (data != null && data instanceof Module) {
            Module module = (Module) data;
            if (module.list != null) {
                int h = (int) (coverWidth / aspectRatio);
                coverView.setLayoutParams(new LinearLayout.LayoutParams(coverWidth, h));
                vipInfoLayout.getLayoutParams().height = h;
                this.module = module;
                covers.clear();
                covers.addAll(module.list);
                // Outdated covers are removed before hasNoRights checks for an empty list.
                filterOutdated(covers);
                if (hasNoRights()) {
                    setShow(false);
                } else {
                    setShow(true);
                    updatePager();
                    updateUserInfo();
                }
            }
        }
    }

    /**
     * Module$DlistItem entries are dropped before preonline or after offline, and 0 means that bound is
     * absent. Both bounds are compared with TimeUtil.currentTime(), so they must use its unit.
     * Nulls are removed, other types are kept, and the list is rewritten in place.
     */
    protected void filterOutdated(ArrayList<BaseModel> models) {
        if (models == null || models.isEmpty()) {
            return;
        }
        ArrayList<BaseModel> tempModels = new ArrayList<BaseModel>();
        for (BaseModel model : models) {
            if (model == null) {
                continue;
            }

            if (model instanceof Module$DlistItem) {
                Module$DlistItem dlistItem = (Module$DlistItem) model;
                long preonline = dlistItem.preonline;
                long offline = dlistItem.offline;
                if ((preonline != 0 && TimeUtil.currentTime() < preonline) // 未到上线时间
                        || (offline != 0 && offline < TimeUtil.currentTime())) {
                    continue;
                }
            }
            tempModels.add(model);
        }
        models.clear();
        models.addAll(tempModels);
    }

    /**
     * This navigates first, then logs the event with the referer and the id set by setModuleId.
     */
    @Override
    public void reportEvent(BaseModel data) {
        CategoryLinkRouter.openModel(context, data, viewFrom);
        BipManager.onEvent(context, data, referer, moduleId3);
    }

	/**
	 * This only records the flag. It takes effect at the next updatePager.
	 */
	@Override
	public void setShowing(boolean b) {
        this.isShowing = b;
	}

	@Override
	public void onScrollStart() {
        if (viewPager != null) {
            viewPager.startAutoPlay();
        }
	}

	@Override
	public void onScrollStop() {
        if (viewPager != null) {
            viewPager.stopAutoPlay();
        }
	}
	
    @Override
    public void setViewFrom(int viewFrom) {
        this.viewFrom = viewFrom;
    }

	@Override
	public BaseModel getData() {
		return module;
	}

    @Override
    public ArrayList<? extends BaseModel> getListData() {
        return null;
    }

    @Override
    public String getFilterContent() {
        return null;
    }

	@Override
	public void setListData(List<? extends BaseModel> datas) {
	}

	@Override
	public void setDefaultParam(String param) {
		
	}

    /**
     * Autoplay is stopped once the view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        
        if (viewPager != null) {
            viewPager.stopAutoPlay();
        }
    }

    @Override
    public void setData(BaseModel data) {
        bindData(data);
    }

    public void setModuleId(String moduleId) {
        this.moduleId3 = moduleId;
    }
    
}
