/*
 * Renders one RecommendNav as a title row followed by a grid of channel tiles, columnCount tiles
 * per row. setData stores the data, then renderContent appends the title view and the rows, and
 * bindData fills them: the title text and "more" icon, then each tile's image, texts, corner badge
 * and click listener. bindData expects the title view at child 0 and horizontal rows from child 1
 * on, each view carrying its holder as its tag. The context must be an Activity, because the grid
 * width comes from its window.
 */
package com.zalnera.androidphone.layout.template.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.RecommendNav;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

import java.util.ArrayList;
import java.util.List;

public class VipItemTemplate extends BaseView {

    private Context mContext;
    /**
     * Tiles per grid row; drives both the row count in addItemRows and each row's first channel
     * index in bindData.
     */
    private int columnCount = 0;
    private ArrayList<ChannelInfo> channels;
    /**
     * Read only in the constructor, so changing it affects templates created afterwards, not
     * existing ones.
     */
    public static int defaultColumnCount = 3;
    /**
     * Data from the last setData or bindData call; renderContent checks it and getData returns it.
     */
    RecommendNav recommend;

    /**
     * The superclass receives an empty module id; the given id is written to the inherited
     * moduleId field afterwards.
     */
    public VipItemTemplate(Context context, String moduleId) {
        super(context , "");
        this.mContext = context;
        columnCount = defaultColumnCount;
        this.moduleId = moduleId;
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Inflates the title row, keeps its title text and "more" icon in an ItemViewHolder stored as
     * the view's tag, and appends it; bindData later reads that tag back from child 0.
     */
    private void addTitleView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        Resources res = mContext.getResources();
        ItemViewHolder holder = new ItemViewHolder(this);
        View view = inflater.inflate(R.layout.grid_template_title, null);
        holder.titleText = (TextView) view.findViewById(R.id.title);
        holder.icon = (ImageView) view.findViewById(R.id.more);
        view.setPadding(0, res.getDimensionPixelSize(R.dimen.template_title_top_padding),
                0, res.getDimensionPixelSize(R.dimen.template_title_bottom_padding));
        view.setTag(holder);
        this.addView(view);
    }

    /**
     * Builds the tile grid row by row from channels, sizing each tile's image from the screen
     * width so that columnCount tiles fill a row.
     */
    private void addItemRows() {
        if (channels != null) {
            int channelsSize = channels.size();
            Resources res = mContext.getResources();
            int rowCount = 0;
            LayoutInflater inflater = LayoutInflater.from(mContext);
            LinearLayout.LayoutParams imgViewParam = new LinearLayout.LayoutParams(0,
                    LayoutParams.WRAP_CONTENT, 1f);
            // This cast throws if mContext is not an Activity.
            int screenWidth = ((Activity) mContext).getWindowManager()
                    .getDefaultDisplay().getWidth();
            // Ceiling division: 7 channels with 3 columns gives 7 / 3 = 2 plus 1 for the
            // remainder, so 3 rows, the last holding one tile.
            rowCount = channelsSize / columnCount
                    + (channelsSize % columnCount == 0 ? 0 : 1);
            for (int i = 0; i < rowCount; i++) {
                LinearLayout layout = new LinearLayout(mContext);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                int padding = res
                        .getDimensionPixelSize(R.dimen.template_slot_image_space);
                layout.setPadding(padding, 0, padding, 0);
                for (int j = 0; j < columnCount; j++) {
                    // Row-major index: slot j of row i shows channel i * columnCount + j, and
                    // slots past the last channel are not created, so the last row may be short.
                    if ((i * columnCount + j) < channelsSize) {
                        ChannelInfo channel = channels.get(i * columnCount + j);
                        ItemHolder holder = new ItemHolder(this);
                        View view = inflater.inflate(R.layout.template_item, this, false);
                        padding = res
                                .getDimensionPixelSize(R.dimen.template_unslot_image_space);
                        view.setPadding(padding,
                                res.getDimensionPixelSize(R.dimen.template_unslot_top_space),
                                padding, res.getDimensionPixelSize(R.dimen.template_unslot_bottom_space));
                        holder.image = (AsyncImageView) view.findViewById(R.id.image);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.image
                                .getLayoutParams();
                        // Image content width is the row's inner width split evenly, minus the
                        // tile's padding, the image's margins and the image's padding. For
                        // example, with a 1080 px screen, 15 px row padding per side, 10 px tile
                        // padding per side and no margins or image padding: (1080 - 30) / 3 - 20 =
                        // 330.
                        int width = (screenWidth - layout.getPaddingLeft() - layout
                                .getPaddingRight()) / columnCount
                                - (view.getPaddingLeft() + view.getPaddingRight()
                                + params.leftMargin + params.rightMargin
                                + holder.image.getPaddingLeft() + holder.image
                                .getPaddingRight());
                        // The image's own padding is added back, so the area inside the padding is
                        // exactly the computed width.
                        params.width = width + holder.image.getPaddingLeft()
                                + holder.image.getPaddingRight();
                        // Content height is width / 0.75, so 330 px wide gives 440 px tall, a
                        // portrait 3:4 image.
                        params.height = holder.image.getPaddingTop() + (int) (width / 0.75F)
                                + holder.image.getPaddingBottom();
                        holder.titleText = (TextView) view.findViewById(R.id.cover);
                        holder.firstIcon = (ImageView) view.findViewById(R.id.mark);
                        holder.subtitleText = (TextView) view.findViewById(R.id.title);
                        holder.extraText = (TextView) view.findViewById(R.id.sub_title);
                        holder.secondIcon = (ImageView) view.findViewById(R.id.image_cover);
                        RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) holder.secondIcon
                                .getLayoutParams();
                        // The cover overlay gets the same size as the image so that it lies
                        // exactly over it.
                        iconParams.width = params.width;
                        iconParams.height = params.height;
                        view.setTag(holder);
                        // Tiles in the last row keep the layout params generated at inflation;
                        // tiles in other rows share imgViewParam, whose zero width and weight 1
                        // split the row equally.
                        if (i == rowCount - 1) {
                            layout.addView(view, j);
                        } else {
                            layout.addView(view, imgViewParam);
                        }
                    }
                }
                this.addView(layout);
            }
        }
    }

    /**
     * Builds the views only; bindData must follow to fill them. It logs and returns without adding
     * anything when there is no data or no list.
     */
    public void renderContent() {
        if (recommend == null || recommend.recommendList == null) {
            LogUtils.error("data set null");
            return;
        }
        addTitleView();
        addItemRows();
    }

    @Override
    public void bindData(BaseModel data) {
        if (data == null) {
            LogUtils.error("data set error");
            return;
        }

        this.recommend = (RecommendNav) data;
        channels = recommend.recommendList;
        if (channels == null) {
            LogUtils.error("data set error");
            return;
        }

        int template_cnt = this.getChildCount();
        ViewGroup group;
        int child_cnt = 0;
        ItemViewHolder holder = (ItemViewHolder) this.getChildAt(0).getTag();
        // The title row is hidden entirely when the name is null or empty.
        if (holder != null && recommend.getName() != null && !"".equals(recommend.getName())) {
            holder.titleText.setText(recommend.getName());

            String jumpkind = recommend.getJumpkind();
            // The "more" icon and the title row's click listener are set only when a jump kind is
            // present.
            if (TextUtils.isEmpty(jumpkind)) {
                holder.icon.setVisibility(View.GONE);
            }else {
                holder.icon.setVisibility(View.VISIBLE);
                this.getChildAt(0).setOnClickListener(new ItemListClickListener(this));
            }
        } else {
            this.getChildAt(0).setVisibility(View.GONE);
        }

        ItemHolder imgHolder;
        int count = 0;
        // Child 0 is the title, so row child i starts at channel (i - 1) * columnCount; with 3
        // columns, child 3 starts at channel 6.
        for (int i = 1; i < template_cnt; i++) {
            group = (ViewGroup) this.getChildAt(i);
            child_cnt = group.getChildCount();

            ChannelInfo channel;
            count = (i - 1) * columnCount;

            for (int j = 0; j < child_cnt; j++) {
                // Stops the row once every channel is bound, leaving any extra tiles unbound.
                if (count >= recommend.recommendList.size()) {
                    break;
                }
                channel = channels.get(count);
                imgHolder = (ItemHolder) group.getChildAt(j).getTag();

                // A null channel hides its tile but still advances count, so later tiles stay
                // aligned with their channel indices.
                if (channel == null) {
                    group.getChildAt(j).setVisibility(View.GONE);
                    count++;
                } else {
                    // 图片
                    imgHolder.image.setImageUrl(channel.getImgurl());
                    group.getChildAt(j).setOnClickListener(
                            new ItemChannelClickListener(this, channel));

                    // 标题
                    String coverTitle = channel.getSubtitle();
                    if (null == coverTitle || "".equals(coverTitle)) {
                        imgHolder.titleText.setVisibility(View.GONE);
                    } else {
                        imgHolder.titleText.setText(coverTitle);
                        imgHolder.titleText.setVisibility(View.VISIBLE);
                    }
                    coverTitle = channel.getTitle();
                    if (null == coverTitle || "".equals(coverTitle)) {
                        imgHolder.subtitleText.setVisibility(View.GONE);
                    } else {
                        imgHolder.subtitleText.setText(coverTitle);
                        imgHolder.subtitleText.setVisibility(View.VISIBLE);
                        imgHolder.subtitleText.setMaxLines(2);
                    }

                    // 角标
                    if(!TextUtils.isEmpty(channel.getTips())){
                        // getCornerDrawable returns -1 when the tips text has no matching badge,
                        // and then the badge is hidden.
                        int resId = getCornerDrawable(channel.getTips());
                        if (resId != -1) {
                            imgHolder.firstIcon.setImageResource(resId);
                            imgHolder.firstIcon.setVisibility(View.VISIBLE);
                        } else {
                            imgHolder.firstIcon.setVisibility(View.GONE);
                        }
                    }else{
                        imgHolder.firstIcon.setVisibility(View.GONE);
                    }

                    // The extra text is hidden for every tile.
                    imgHolder.extraText.setVisibility(View.GONE);

                    count++;

                }
            }
        }

    }

    @Override
    public void setData(BaseModel data) {
        if (data == null) {
            LogUtils.error("data set error");
            return;
        }

        this.recommend = (RecommendNav) data;
        channels = recommend.recommendList;
        if (channels == null) {
            LogUtils.error("data set error");
            return;
        }

        renderContent();
        bindData(recommend);
    }

    @Override
    public void setDefaultParam(String param) {

    }

    @Override
    public BaseModel getData() {
        return recommend;
    }

    @Override
    public void setListData(List<? extends BaseModel> datas) {

    }

    /**
     * Returns null, like getListData below; this template offers no filter or list data.
     */
    @Override
    public String getFilterContent() {
        return null;
    }

    @Override
    public ArrayList<? extends BaseModel> getListData() {
        return null;
    }
}
