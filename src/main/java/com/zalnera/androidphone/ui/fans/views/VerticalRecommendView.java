/*
 * Renders one recommended video row on the fans detail screen: a cover image, a title, a play
 * count, a time text and an optional mark. The title is highlighted when this item is the one
 * playing in the host's active module. setData binds the fields and asks the host set through
 * setLiveDetailInterface for its current PlayItem. getPlayingDetail and getMatchingDetail return
 * the stored detail only when that item's vid equals the detail's id. The highlight also needs
 * moduleType to equal the host's current index, so both setters must be called before setData for
 * the highlight to be computed.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.fans.model.detail.FansDetailExtra;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;
import com.zalnera.androidphone.ui.fans.detail.FansDetailHost;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;
import com.zalnera.androidphone.utils.AppUtils;

public class VerticalRecommendView extends RelativeLayout{
    private AsyncImageView imageView;
    private TextView titleView;
    private TextView watchNumView;
    private TextView timeView;
    private TextView markView;
    private LinearLayout playNumLayout;

    /**
     * An optional host; passing null to setLiveDetailInterface keeps the previous one.
     */
    FansDetailHost liveDetailCallback;
    /**
     * Compared with the host's getCurrentIndex to decide whether the playing highlight applies to
     * this row.
     */
    int moduleType;
    /**
     * The last bound item; getMatchingDetail compares the playing vid against its id.
     */
    FansDetailExtra detail;
    private Context context;
    public VerticalRecommendView(Context context) {
        this(context, null);
    }

    public VerticalRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Returns the stored detail only for a positive vid equal to its id, so a vid of 0 or below
     * never matches.
     */
    private FansDetailExtra getMatchingDetail(long vid){
        if (vid > 0 && detail != null && detail.id == vid){
            return detail;
        }
        return null;
    }

    private void initViews() {
        inflate(context, R.layout.fans_detail_vertical_item, this);
        imageView = (AsyncImageView) findViewById(R.id.image);
        titleView = (TextView) findViewById(R.id.title);
        watchNumView = (TextView) findViewById(R.id.watch_num);
        playNumLayout = (LinearLayout)findViewById(R.id.play_num_layout);
        timeView = (TextView) findViewById(R.id.time);
        markView = (TextView) findViewById(R.id.mark);
        setOnClickListener(new VerticalRecommendClickListener(this));
        setBackgroundColor(0xFFFAFAFA);
    }

    /**
     * Returns null when there is no host or no current item, or when the item is not a valid
     * sub-channel video.
     */
    private FansDetailExtra getPlayingDetail(){
        if (liveDetailCallback != null){
            PlayItem item = liveDetailCallback.getCurrentPlayItem();
            if (item != null && item.isValidSubChannelVideo()){
                return getMatchingDetail(item.video.vid);
            }
        }
        return null;
    }


    public void setData(FansDetailExtra bean) {
        if (bean != null) {
            try {
                // Stored first, so getPlayingDetail below compares against the new item rather
                // than the previous one.
                detail = bean;
                imageView.setImageUrl(
                        ChannelDetailHelper.adjustImageUrl(bean.icon, false),
                        R.drawable.img_cover_hor, R.drawable.cover_bg_loading_small);
                titleView.setText(bean.name);
                timeView.setText(bean.link);
                // The play count is formatted from bean.time, and its row is hidden only when the
                // formatted text is exactly "0".
                String playNum = AppUtils.formatCount(bean.time,1);
                if ("0".equals(playNum)) {
                    playNumLayout.setVisibility(View.GONE);
                } else {
                    playNumLayout.setVisibility(View.VISIBLE);
                    watchNumView.setText(playNum);
                }

                // The mark badge shows bean.image as text and is hidden when that value is null or
                // empty.
                if(TextUtils.isEmpty(bean.image)){
                    markView.setVisibility(View.GONE);
                }else{
                    markView.setText(bean.image);
                    markView.setVisibility(View.VISIBLE);
                }

                FansDetailExtra playingDetail = getPlayingDetail();
                // getPlayingDetail can only return detail itself, so the deciding extra condition
                // is that the host's current index equals moduleType. Both branches reset the text
                // and the color, so a reused row drops a stale highlight.
                if (playingDetail != null && playingDetail.id == detail.id && liveDetailCallback != null
                        && liveDetailCallback.getCurrentIndex() == moduleType){
                    SpannableString titleStr = ChannelDetailHelper.buildPlayingTitle(detail.name, context);
                    titleView.setText(titleStr);
                    titleView.setTextColor(context.getResources().getColor(R.color.default_bule_color));
                }
                else{
                    titleView.setText(bean.name);
                    titleView.setTextColor(context.getResources().getColor(R.color.serial_item));
                }
            } catch (Exception e) {
                // Any exception while binding is logged, and fields not yet reached keep their
                // earlier values.
                LogUtils.error("" + e);
            }
        }
    }

    public void setLiveDetailInterface(FansDetailHost liveDetailInterface){
        if (liveDetailInterface != null){
            this.liveDetailCallback = liveDetailInterface;
        }
    }

    public void setModuleType(int moduleType){
        this.moduleType = moduleType;
    }
}
