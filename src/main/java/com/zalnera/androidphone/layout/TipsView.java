/*
 * Banner that offers to resume a watch-history entry. It inflates a half-screen-wide tip card,
 * keeps it hidden, and posts a show message to its handler at once for signed-out users or after 3
 * seconds otherwise. showTips fills the card from data, which may be a PlaybackItem or a SyncItem,
 * slides it in, and posts a hide message 15 seconds later. getHistoryData returns the first
 * history item's data, and the handler, close button, card click and slide-out end are handled by
 * companion classes that receive this view. The context must be an Activity, because animateView
 * casts it.
 */
package com.zalnera.androidphone.layout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.history.PlayHistory;
import com.zalnera.android.data.model.PlaybackItem;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.history.VideoHistoryUtils;
import com.zalnera.androidphone.ui.usercenter.datafill.UsercenterDataFillUtil;
import com.zalnera.androidphone.ui.usercenter.template.UsercenterItemModel.ItemData;
import com.zalnera.androidphone.utils.ImageUrlHelper;

import java.util.ArrayList;

/**
 * 继续观看提示view
 * 
 */
public class TipsView extends FrameLayout {
    final Context context;
    
    private TextView titleText;
    private AsyncImageView iconImage;
    private PlayHistory dataSource;
    /**
     * showTips only handles PlaybackItem and SyncItem; any other value skips both branches, so no
     * image is requested.
     */
    Object data;
    
    /**
     * 隐藏提示
     */
    static final int WHAT_HIDE_TIPS = 2;
    
    /**
     * 显示提示
     */
    static final int WHAT_SHOW_TIPS = 1;
    
    /**
     * Receives WHAT_SHOW_TIPS and WHAT_HIDE_TIPS. Both are posted from this view, the first in
     * init and the second at the end of showTips.
     */
    final Handler handler = new TipsHandler(this);
    
    View tipsView;
    
    public TipsView(Context context) {
        this(context, null);
    }
    
    public TipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        
        init();
    }
    
    private void init() {
        
        // 12 dp of padding on every side around the card, which is 36 px at density 3.
        int paddingPx = DisplayUtil.dip2px(getContext(), 12);
        setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
        
        // Inflated with attachToRoot false so the params below apply: half the screen width, for
        // example 540 px on a 1080 px screen, centred horizontally.
        tipsView = LayoutInflater.from(context).inflate(R.layout.tips_layout, this, false);
        int widthPx = DisplayUtil.screenWidthPx(getContext());
        
        LayoutParams lp = new LayoutParams(widthPx / 2, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        addView(tipsView, lp);
        
        // The card stays hidden until showTips runs.
        tipsView.setVisibility(View.GONE);
        
        titleText = (TextView) tipsView.findViewById(R.id.history_title);
        iconImage = (AsyncImageView) tipsView.findViewById(R.id.history_tips_icon);
        tipsView.findViewById(R.id.history_tips_close_button).setOnClickListener(new TipsRefreshClickListener(this));
        dataSource = new PlayHistory(context);
        
        if (!AccountPreferences.getLogin(context)) {
            // 未登录，立即显示
            handler.sendEmptyMessage(WHAT_SHOW_TIPS);
        } else {
            handler.sendEmptyMessageDelayed(WHAT_SHOW_TIPS, 3000L);
        }
        
    }
    
    @SuppressLint("SetTextI18n")
    final void showTips() {
        tipsView.setVisibility(View.VISIBLE);
        animateView(tipsView, true);
        
        String imageUrl = null;
        String text = null;
        
        // For a PlaybackItem, the text is the channel title and the recent-view text joined by one
        // space, and the image comes from the channel's slot URL. One particular channel type uses
        // a bundled drawable URI instead of a network image.
        if (data instanceof PlaybackItem) {
            PlaybackItem item = (PlaybackItem) data;
            text = VideoHistoryUtils.getChannelTitle(item) + " "
                    + VideoHistoryUtils.getRecentLastViewText(getContext(), item);
            
            if (item.channel != null) {
                if ("211118".equals(item.channel.getType())) {
                    imageUrl = "drawable://2130838176";
                    
                } else {
                    ImageUrlHelper uhelper = new ImageUrlHelper(this.getContext());
                    // Live items use the slot URL as it is; all others pass it through
                    // ImageUrlHelper first.
                    if (VideoHistoryUtils.isLiveItem(item)) {
                        imageUrl = item.channel.getSloturl();
                        
                    } else {
                        imageUrl = uhelper.getImageUrl(item.channel.getSloturl());
                    }
                    
                }
                
            }
        } else if (data instanceof SyncItem) {
            SyncItem item = (SyncItem) data;
            text = VideoHistoryUtils.getItemTitle(item);
            
            // SyncItem follows the same image rules as PlaybackItem, but reads type and sloturl
            // directly from the item.
            if ("211118".equals(item.type)) {
                imageUrl = "drawable://2130838176";
            } else {
                ImageUrlHelper uhelper = new ImageUrlHelper(this.getContext());
                if (VideoHistoryUtils.isLiveItem(item)) {
                    imageUrl = item.sloturl;
                } else {
                    
                    imageUrl = uhelper.getImageUrl(item.sloturl);
                    
                }
            }
            
        }
        
        titleText.setText("继续观看：" + text);
        // Selected and focusable, so a marquee-ellipsized title, if the layout uses one, keeps
        // scrolling.
        titleText.setSelected(true);
        titleText.setFocusable(true);
        titleText.setFocusableInTouchMode(true);
        
        // With no image URL, the icon keeps whatever it showed before.
        if (!TextUtils.isEmpty(imageUrl)) {
            
            iconImage.setRoundCornerImageUrl(imageUrl,
                    R.drawable.cover_bg_loading_small,
                    DisplayUtil.dip2px(getContext(), 3));
        }
        tipsView.setOnClickListener(new HistoryClickListener(this));
        // The 15,000 ms to auto-hide counts from this call, not from when the slide-in animation
        // ends.
        handler.sendEmptyMessageDelayed(WHAT_HIDE_TIPS, 15000L);
    }
    
    public void animateView(final View view, boolean in) {
        // The cast needs an Activity context. While the activity is finishing, no animation runs,
        // so hiding through the slide-out listener does not happen.
        if (((Activity) context).isFinishing()) return;
        if (in) {
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_from_top));
        } else {
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_top);
            anim.setAnimationListener(new TipsHideAnimationListener(this, view));
            view.startAnimation(anim);
        }
    }
    
    public Object getHistoryData() {
        // Requests a single history item and returns its data, or null when the list is null or
        // empty.
        ArrayList<ItemData> list = UsercenterDataFillUtil.getHistoryItems(context, 1);
        if (list != null && !list.isEmpty()) {
            return list.get(0).data;
        }
        return null;
    }
    
}
