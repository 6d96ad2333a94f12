/*
 * Shows up to three channel covers side by side in one horizontal row. setData first inflates
 * three item views sized from the screen width, each tagged with a SeiyuuItemHolder. bindChannels
 * then fills those views from the list and gives each visible item a ChannelClickListener. The
 * constructor looks up, once, the DetailCallback and DetailDialogHelper that the listener uses,
 * taking them from the hosting context.
 */
package com.zalnera.androidphone.ui.detail.layout.star;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.StarDetailInfo$StarChannel;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.abstract_detail.ComponentHost;
import com.zalnera.androidphone.ui.abstract_detail.DetailDialogHelper;
import com.zalnera.androidphone.ui.detail.DetailCallback;
import com.zalnera.androidphone.ui.detail.layout.IndexChangedListener;
import com.zalnera.androidphone.utils.ImageUrlHelper;

import java.util.ArrayList;

public class SeiyuuPlayItemView extends LinearLayout implements IndexChangedListener {
    private Context context;
    private ArrayList<StarDetailInfo$StarChannel> channels;
    private ImageUrlHelper imageUrlHelper;


    @Override
    public void onIndexChanged(int newIndex) {

    }

    public SeiyuuPlayItemView(Context context) {
        super(context);
        this.context = context;
        imageUrlHelper = new ImageUrlHelper(context);
        setOrientation(LinearLayout.HORIZONTAL);
        bindPlayComponents();
    }

    /**
     * Both stay null unless the context is a ComponentHost; ChannelClickListener reads them
     * directly and skips the click when either is missing.
     */
    DetailCallback playController;
    DetailDialogHelper playHandler;

    private void bindPlayComponents() {
        if (getContext() instanceof ComponentHost) {
            playController = ((ComponentHost) getContext()).getComponent(DetailCallback.class);
            playHandler = ((ComponentHost) getContext()).getComponent(DetailDialogHelper.class);
        }
    }

    private void createItemViews() {
        LayoutInflater inflater = LayoutInflater.from(context);

        // All three items share one width derived from the full screen width, so their sizes are
        // fixed before this view is measured.
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int width = screenWidth;
        int marginLeft = getResources().getDimensionPixelSize(R.dimen.dp_17);
        int paddingRight = getResources().getDimensionPixelSize(R.dimen.dp_16);
        int margin = getResources().getDimensionPixelSize(R.dimen.category_recommend_distance);
        int paddingBottom = getResources().getDimensionPixelSize(R.dimen.big_text);

        for (int i = 0; i < 3; i++) {
            SeiyuuItemHolder holder = new SeiyuuItemHolder(this);
            View contentView = inflater.inflate(R.layout.recommend_template_vertical_item, null);

            /* set padding */
            if (i == 0) {
                // The first item gets the left margin, the first two get the item gap on their
                // right, and the last gets the right padding, so the edges and gaps add up to the
                // space subtracted in the width formula below.
                contentView.setPadding(marginLeft, 0, margin, paddingBottom);
            } else if (i == 1) {
                contentView.setPadding(0, 0, margin, paddingBottom);
            } else if (i == 2) {
                contentView.setPadding(0, 0, paddingRight, paddingBottom);
            }

            /* set img */
            holder.imageView = (AsyncImageView) contentView.findViewById(R.id.long_video_image);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.imageView.getLayoutParams();
            // Example: width 1080, margin 20, marginLeft 40 and paddingRight 40 give (1080 - 40 -
            // 40 - 40) / 3 = 320 px per image, and integer division makes the 3:4 height 1280 / 3
            // = 426.
            int imgWidth = (width - margin * 2 - marginLeft - paddingRight) / 3;
            int imgHeight = imgWidth * 4 / 3;
            params.width = imgWidth;
            params.height = imgHeight;

            /* set textview */
            holder.titleView = (TextView) contentView.findViewById(R.id.drama_name);
            RelativeLayout.LayoutParams textViewParams = (RelativeLayout.LayoutParams) holder.titleView.getLayoutParams();
            textViewParams.width = imgWidth;

            // bindChannels finds the holder only through this tag, so every child it binds must be
            // inflated here.
            contentView.setTag(holder);
            addView(contentView);
        }
    }

    /**
     * Binds by child position: child i shows cs.get(i), children past the end of the list are
     * hidden with GONE, and channels beyond the child count are ignored. A null list is logged and
     * leaves the views as they were; with no children yet, nothing is bound.
     */
    public void bindChannels(ArrayList<StarDetailInfo$StarChannel> cs) {
        if (cs == null) {
            LogUtils.error("set data error");
            return;
        }
        channels = cs;
        int viewCount = getChildCount();
        int size = cs.size();
        for (int i = 0; i < viewCount; i++) {
            StarDetailInfo$StarChannel channel;
            if (i >= size) {
                channel = null;
            } else {
                channel = cs.get(i);
            }

            if (channel == null) {
                getChildAt(i).setVisibility(View.GONE);
            } else {
                getChildAt(i).setVisibility(View.VISIBLE);
                SeiyuuItemHolder holder = (SeiyuuItemHolder) getChildAt(i).getTag();
                String url = imageUrlHelper.getImageUrl(channel.coverPic);
                holder.imageView.setImageUrl(url, R.drawable.img_cover_ver,
                        R.drawable.cover_bg_loading_default);
                holder.titleView.setText(channel.title);
                // A new listener replaces the previous one on each bind, so a tap opens the
                // channel bound last.
                getChildAt(i).setOnClickListener(new ChannelClickListener(this, channel));
            }
        }
    }

    /**
     * Each call inflates and appends three more children before binding, so calling it again
     * lengthens the row; bindChannels alone rebinds the existing items.
     */
    public void setData(ArrayList<StarDetailInfo$StarChannel> cs) {
        channels = cs;
        createItemViews();
        bindChannels(cs);

    }
}
