/*
 * Shows channels as a grid inside a list: each list row is a horizontal LinearLayout holding
 * columnCount cells. getCount rounds the number of channels up to whole rows. getView builds a
 * row's cells and their holders once and reuses them, then binds the channels starting at position
 * × columnCount. columnStyle chooses five portrait cells or four landscape cells, and the poster
 * size is worked out once from the screen width. coverType decides which text goes over each
 * poster. Whole rows are disabled, so clicks reach each cell's own listener, which is built with
 * this adapter and the channel.
 */
package com.zalnera.androidphone.ui.category;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.common.AppUtil;
import com.zalnera.androidphone.layout.IconLayout;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.utils.ImageUrlHelper;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Formatter;

public class ChannelListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ChannelInfo> channels = new ArrayList<ChannelInfo>();

    /**
     * columnCount and aspectRatio (width divided by height) are set only by initDisplayMetrics:
     * columnStyle 2 gives five 3:4 cells, 1 gives four cells at 1.7778.
     */
    private float density;
    private int columnCount;
    private int screenWidth;
    /**
     * 0 until the first row is built, then cached for the adapter's lifetime.
     */
    private int imageWidth;
    private int imageHeight;
    private int coverType;
    private int pageStyle;
    private int columnStyle = 2;
    private float aspectRatio = 3.0f / 4;
    private ImageUrlHelper imageUrlHelper;

    private static DecimalFormat countFormat = new DecimalFormat(",###");
    /**
     * Cover type 4 parses vsTitle as an eight-digit yyyyMMdd value and shows it again as
     * yyyy-MM-dd.
     */
    private static DateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
    private static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * context must be an Activity, because initDisplayMetrics casts it to read the screen width.
     */
    public ChannelListAdapter(Context context, int coverType, int pageStyle, int columnStyle) {
        this.context = context;
        this.coverType = coverType;
        this.pageStyle = pageStyle;
        this.columnStyle = columnStyle;
        imageUrlHelper = new ImageUrlHelper(context);

        initDisplayMetrics();
    }

    /**
     * Splits seconds into h:mm:ss, leaving out the hour when it is zero, e.g. 3725 gives "1:02:05"
     * and 125 gives "02:05".
     */
    private String formatDuration(int duration) {
        int second = duration % 60;
        int minute = duration / 60 % 60;
        int hour = duration / 3600;
        Formatter formatter = new Formatter();
        if (hour > 0) {
            return formatter.format("%d:%02d:%02d", hour, minute, second).toString();
        } else {
            return formatter.format("%02d:%02d", minute, second).toString();
        }
    }

    /**
     * tv1 is the text above the poster and tv2 the text below; only tv1 can hold HTML (cover types
     * 1 and 75099). For types 2 and 3/210784, a vsValue of "3" or "4" picks the format string, and
     * any other value leaves that text null. Types not listed show the duration.
     */
    private void bindCoverText(ChannelInfo channelInfo, TextView tv1, TextView tv2) {
        String text1 = null;
        String text2 = null;
        boolean html = false;
        if (coverType == 1 || coverType == 75099) {
            tv1.setTextColor(context.getResources().getColor(R.color.default_orange_color));
            if (!TextUtils.isEmpty(channelInfo.getAct())) {
                text2 = context.getString(R.string.category_cover_act, channelInfo.getAct());
            }
            text1 = context.getString(R.string.category_cover_mark, "" + channelInfo.getMark());
            html = true;

        } else if (coverType == 2) {
            tv1.setTextColor(context.getResources().getColor(R.color.category_cover_text));
            if (!TextUtils.isEmpty(channelInfo.getAct())) {
                text2 = context.getString(R.string.category_cover_act, channelInfo.getAct());
            }
            if (!TextUtils.isEmpty(channelInfo.vsTitle)) {
                if ("3".equals(channelInfo.vsValue)) {
                    text1 = context.getString(R.string.category_cover_quan, channelInfo.vsTitle);
                } else if ("4".equals(channelInfo.vsValue)) {
                    text1 = context.getString(R.string.category_cover_jishu, channelInfo.vsTitle);
                }
            }

        } else if (coverType == 3 || coverType == 210784) {
            tv2.setTextColor(context.getResources().getColor(R.color.category_cover_text));
            if (!TextUtils.isEmpty(channelInfo.vsTitle)) {
                if ("3".equals(channelInfo.vsValue)) {
                    text2 = context.getString(R.string.category_cover_quan, channelInfo.vsTitle);
                } else if ("4".equals(channelInfo.vsValue)) {
                    text2 = context.getString(R.string.category_cover_jishu, channelInfo.vsTitle);
                }
            }
        } else if (coverType == 4) {
            tv2.setTextColor(context.getResources().getColor(R.color.category_cover_text));
            // If parsing fails, the raw vsTitle is shown instead.
            try {
                if (!TextUtils.isEmpty(channelInfo.vsTitle)) {
                    Date date = compactDateFormat.parse(channelInfo.vsTitle);
                    if (date != null) {
                        text2 = context.getString(R.string.category_cover_qi, dateFormat.format(date));
                    }
                }
            } catch (Exception e) {
                text2 = channelInfo.vsTitle;
            }

        } else {
            tv2.setTextColor(context.getResources().getColor(R.color.category_cover_text));
            text2 = formatDuration(channelInfo.durationSecond);

        }

        // An empty or null text hides its view, so recycled cells never keep the previous
        // channel's text.
        if (!TextUtils.isEmpty(text1)) {
            tv1.setVisibility(View.VISIBLE);
            if (html) {
                tv1.setText(Html.fromHtml(text1));
            } else {
                tv1.setText(text1);
            }
        } else {
            tv1.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(text2)) {
            tv2.setVisibility(View.VISIBLE);
            tv2.setText(text2);
        } else {
            tv2.setVisibility(View.GONE);
        }

    }

    private void initDisplayMetrics() {
        density = context.getResources().getDisplayMetrics().density;
        // This cast is why the constructor needs an Activity context.
        screenWidth = AppUtil.getScreenWidth((Activity) context);

        if (columnStyle == 2) {
            columnCount = 5;
            aspectRatio = 3.0f / 4;
        } else if (columnStyle == 1) {
            columnCount = 4;
            aspectRatio = 1.7778f;
        }

    }



    /**
     * Empties the grid and refreshes the list right away.
     */
    public void clear() {
        channels.clear();
        notifyDataSetChanged();
    }

    ChannelClickCallback itemListener;

    public void setItemListener(ChannelClickCallback itemListener) {
        this.itemListener = itemListener;
    }



    /**
     * Appends channels for paging; a null or empty batch is ignored without a refresh.
     */
    public void addChannels(ArrayList<ChannelInfo> channels) {
        if (channels == null || channels.isEmpty()) {
            return;
        }
        this.channels.addAll(channels);
        notifyDataSetChanged();
    }


    /**
     * Together with isEnabled returning false, no row can be selected as a whole; each cell
     * handles its own click.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Returns the list the adapter itself holds, so any change to it shows up in the grid after
     * the next refresh.
     */
    public ArrayList<ChannelInfo> getChannels() {
        return channels;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (channels != null && !channels.isEmpty()) {
            // Rounds up to whole rows, e.g. 11 channels in 5 columns give 2 full rows plus 1
            // partial row, so 3.
            count = channels.size() / columnCount;
            if (channels.size() % columnCount != 0) {
                count++;
            }

        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout resultView = null;
        // A new row is built only when no recycled view is given; a recycled row already has
        // columnCount cells with holders, since every row has the same shape.
        if (convertView == null) {
            resultView = new LinearLayout(context);
            resultView.setBackgroundResource(R.color.category_whole_bg);
            resultView.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,
                    1.0f);
            // There is a 1dp gap between cells and none after the last cell; lp only carries these
            // margins, which are copied into a fresh cellLp for each cell.
            int marginPix = (int) (1.0f * density);
            lp.bottomMargin = (int) (0.0f * density);
            for (int i = 0; i < columnCount; i++) {

                View childView = View.inflate(context, R.layout.channel_list_item, null);
                if (i == columnCount - 1) {
                    lp.rightMargin = 0;
                } else {
                    lp.rightMargin = marginPix;
                }
                ChannelItemHolder holder = new ChannelItemHolder();
                holder.posterImage = (AsyncImageView) childView.findViewById(R.id.iv_image);
                RelativeLayout.LayoutParams posterLayoutParams = (RelativeLayout.LayoutParams) holder.posterImage
                        .getLayoutParams();
                // Worked out once from the first cell inflated: the screen width minus the gaps,
                // divided by the columns, minus the cell and poster padding and margins. For a
                // 1080px screen at density 3 with five columns and no padding: (1080 − 4×3)/5 =
                // 213 wide and 213/0.75 = 284 high.
                if (imageWidth == 0 || imageHeight == 0) {
                    imageWidth = (screenWidth - (columnCount - 1) * marginPix)
                            / columnCount - (childView.getPaddingLeft() + childView.getPaddingRight())
                            - (posterLayoutParams.leftMargin + posterLayoutParams.rightMargin)
                            - (holder.posterImage.getPaddingLeft() + holder.posterImage.getPaddingRight());
                    imageHeight = (int) ((imageWidth) / aspectRatio);
                }
                // The poster's padding is added back, so the image area itself stays imageWidth ×
                // imageHeight.
                posterLayoutParams.width = imageWidth + holder.posterImage.getPaddingLeft()
                        + holder.posterImage.getPaddingRight();
                posterLayoutParams.height = imageHeight + holder.posterImage.getPaddingTop()
                        + holder.posterImage.getPaddingBottom();

                holder.titleView = (TextView) childView.findViewById(R.id.tv_cover_above);
                holder.subtitleView = (TextView) childView.findViewById(R.id.tv_cover_below);

                holder.iconLayout = (IconLayout) childView.findViewById(R.id.icon_layout);
                holder.iconLayout = (IconLayout) childView.findViewById(R.id.icon_layout);
                RelativeLayout.LayoutParams markParams = (RelativeLayout.LayoutParams) holder.iconLayout
                        .getLayoutParams();
                // The mark-icon overlay is given exactly the poster's outer size, so it lines up
                // over the image.
                markParams.width = posterLayoutParams.width;
                markParams.height = posterLayoutParams.height;

                holder.countView = (TextView) childView.findViewById(R.id.tv_title);
                // Landscape cells let titles wrap to two lines; portrait cells keep one line.
                if (columnStyle == 1) {
                    holder.countView.setSingleLine(false);
                    holder.countView.setMaxLines(2);
                } else {
                    holder.countView.setSingleLine(true);
                }

                holder.tagView = (TextView) childView.findViewById(R.id.tv_pv);
                holder.itemView = childView.findViewById(R.id.layout_pv);

                childView.setTag(holder);
                LinearLayout.LayoutParams cellLp = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                cellLp.bottomMargin = lp.bottomMargin;
                cellLp.rightMargin = lp.rightMargin;
                resultView.addView(childView, cellLp);
            }

        } else {
            resultView = (LinearLayout) convertView;
        }

        // The first channel in this row, e.g. position 2 with five columns starts at index 10 and
        // covers 10 to 14.
        int index = position * columnCount;
        int length = channels.size();
        for (int i = 0; i < columnCount; i++) {
            View itemView = resultView.getChildAt(i);
            if (itemView == null) {
                continue;
            }
            ChannelItemHolder holder = (ChannelItemHolder) itemView.getTag();
            if (holder == null) {
                itemView.setVisibility(View.INVISIBLE);
                continue;
            }
            if (index < length) {
                ChannelInfo channelInfo = channels.get(index);
                // A null channel still uses its slot: index moves on and the cell is hidden, so
                // the columns after it do not shift.
                if (channelInfo == null) {
                    index++;
                    itemView.setVisibility(View.INVISIBLE);
                    continue;
                }
                itemView.setVisibility(View.VISIBLE);

                holder.countView.setText(channelInfo.getTitle());

                String url;
                // Portrait style uses the image URL; landscape uses the slot URL.
                if (columnStyle == 2) {
                    url = imageUrlHelper.convertUrl(channelInfo.getImgurl());
                } else {
                    url = imageUrlHelper.convertUrl(channelInfo.getSloturl());
                }
                holder.posterImage.setFadeInImageUrl(url, 200, -1);
                bindCoverText(channelInfo, holder.titleView, holder.subtitleView);
                holder.iconLayout.setMarkIcon(channelInfo.ftAll, channelInfo.icon);
                String pv = AppUtils.formatCount(channelInfo.getPv(), 1);
                // Counts that format to "0" hide the whole count area instead of showing zero.
                if ("0".equals(pv)) {
                    holder.itemView.setVisibility(View.GONE);
                } else {
                    holder.itemView.setVisibility(View.VISIBLE);
                    holder.tagView.setVisibility(View.VISIBLE);
                    holder.tagView.setText(pv);
                }

                holder.channelInfo = channelInfo;
                // A new listener is set on each bind, so a recycled cell always opens the channel
                // it is showing now.
                itemView.setOnClickListener(new ChannelItemClickListener(this, channelInfo));
                index++;

            } else {
                // Cells past the last channel in the final row are hidden and their bitmap
                // cleared, so no recycled poster stays visible.
                itemView.setVisibility(View.INVISIBLE);
                holder.posterImage.setImageBitmap(null);

            }

        }
        return resultView;
    }
    @Override
    public boolean isEnabled(int position) {
        return false;
    }
}
