/*
 * Adapter for the horizontal list of videos inside one topic row, in one of two layouts chosen at
 * construction. Mode 0 shows portrait covers with a badge from bindCoverText; any other mode shows
 * wide stills with a line of tags and duration built by joinTags and formatDuration. getView
 * inflates and sizes a row once, keeps its SmartCoverViewHolder as the tag, and rebinds text and
 * image on every call.
 */
package com.zalnera.androidphone.ui.personalrecommend;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.data.personalrecom.EpgCategory;
import com.zalnera.android.data.personalrecom.RecommendItem;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.horizontallistview.AbsHListView;
import com.zalnera.androidphone.layout.template.views.SmartCoverViewHolder;
import com.zalnera.androidphone.ui.fans.adapter.BaseListAdapter;

import java.util.Formatter;
import java.util.List;

public class RecommendVideoItemAdapter extends BaseListAdapter<RecommendItem> {

    /**
     * 0 gives portrait covers; RecommendVideoTopicView passes the topic item's type, so 1 selects
     * the wide layout.
     */
    private int layoutMode = 0;

    public RecommendVideoItemAdapter(Context context, int type) {
        super(context);
        layoutMode = type;
    }

    /**
     * Formats seconds as h'mm'ss" when there is at least one hour, else as mm'ss". Example: 3725
     * gives 1'02'05" and 125 gives 02'05"; 0 gives 00'00", so the result is never empty.
     */
    private String formatDuration(int duration) {
        int second = duration % 60;
        int minute = (duration / 60) % 60;
        int hour = duration / 3600;
        Formatter formatter = new Formatter();
        if (hour > 0) {
            return formatter.format("%d'%02d'%02d\"", hour, minute, second).toString();
        } else {
            return formatter.format("%02d'%02d\"", minute, second).toString();
        }
    }

    /**
     * Joins the titles of the first two level 2 categories that have a title, separated by a
     * middle dot, and skips null, untitled and other-level entries; returns an empty string when
     * none qualify. Example: Drama (level 2), News (level 1), Love (level 2), Crime (level 2) give
     * Drama·Love.
     */
    private String joinTags(RecommendItem item) {
        if (item == null || item.extraData == null || item.extraData.epgCategories == null
                || item.extraData.epgCategories.isEmpty()) {
            return "";
        }

        String retStr = "";
        List<EpgCategory> list = item.extraData.epgCategories;
        final int limit = 2; // limit to show first 2
        int i = 0, j = 0;
        while (i < list.size() && j < limit) {
            EpgCategory cat = list.get(i++);
            if (cat == null || TextUtils.isEmpty(cat.title) || cat.level != 2) {
                continue;
            }
            retStr += cat.title + "·";
            j++;
        }

        // Drops the trailing separator added after the last title.
        if (retStr.length() >= 1) {
            retStr = retStr.substring(0, retStr.length() - 1);
        }

        return retStr;
    }

    /**
     * Sets the badge text from the item's smallest level 1 category id, with 75099 taking
     * priority, and hides the badge when no text results.
     */
    private void bindCoverText(View coverMask, TextView coverRight, RecommendItem item) {
        if (coverMask == null || coverRight == null || item == null || item.extraData == null
                || item.extraData.epgCategories == null || item.extraData.epgCategories.isEmpty()) {
            return;
        }

        String retStr = "";
        List<EpgCategory> list = item.extraData.epgCategories;
        int id = Integer.MAX_VALUE; // 取最小的一级分类id, 75099优先
        for (int i = 0; i < list.size(); i++) {
            EpgCategory cat = list.get(i);
            if (cat == null || cat.level != 1) {
                continue;
            }
            // Once 75099 is seen it is kept, whatever order the list has.
            if (id != 75099 && (cat.id < id || cat.id == 75099)) {
                id = cat.id;
            }
        }

        // Ids 1 and 75099 show the score in orange when it is above zero; ids 2 and 3 show
        // updateTo in one of two formats, for videoStatus 3 or 4; any other id, including
        // MAX_VALUE when no level 1 category exists, leaves the text empty. Example: level 1 ids 3
        // and 2 pick 2.
        if (id == 1 || id == 75099) {
            if (item.extraData.score > 0.0) {
                retStr += item.extraData.score;
            }
            coverRight.setTextColor(context.getResources().getColor(R.color.default_orange_color));
        } else if (id == 2 || id == 3) {
            coverRight.setTextColor(context.getResources().getColor(R.color.category_cover_text));
            if (item.extraData.videoStatus == 3) {
                if (!TextUtils.isEmpty(item.extraData.updateTo)) {
                    retStr += context.getString(R.string.category_cover_quan, item.extraData.updateTo);
                }
            } else if (item.extraData.videoStatus == 4) {
                if (!TextUtils.isEmpty(item.extraData.updateTo)) {
                    retStr += context.getString(R.string.category_cover_jishu, item.extraData.updateTo);
                }
            }
        }

        // After the early return above, the badge stays as getView left it, hidden.
        if (TextUtils.isEmpty(retStr)) {
            coverMask.setVisibility(View.INVISIBLE);
        } else {
            coverMask.setVisibility(View.VISIBLE);
            coverRight.setText(retStr);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendItem item = getItems().get(position);
        // Layout and sizes are fixed when a row is first inflated; a recycled row keeps them,
        // which holds because layoutMode never changes.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.template_item2, null);
            SmartCoverViewHolder coverViewHolder = new SmartCoverViewHolder();
            coverViewHolder.bindView(convertView);
            ViewGroup.LayoutParams params = coverViewHolder.image.getLayoutParams();
            // Mode 0 uses a 111×148dp image in a row as wide as the image, with 8dp bottom padding
            // and wrapped height; otherwise a 223×126dp image in a row 186dp high with no bottom
            // padding.
            if (layoutMode == 0) {
                params.width = DisplayUtil.dip2px(context, 111);
                params.height = DisplayUtil.dip2px(context, 148);

                convertView.setPadding(convertView.getPaddingLeft(), convertView.getPaddingTop(), convertView.getPaddingRight(), DisplayUtil.dip2px(context, 8));
                convertView.setLayoutParams(new AbsHListView.LayoutParams(params.width, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                params.width = DisplayUtil.dip2px(context, 223);
                params.height = DisplayUtil.dip2px(context, 126);

                convertView.setPadding(convertView.getPaddingLeft(), convertView.getPaddingTop(), convertView.getPaddingRight(), DisplayUtil.dip2px(context, 0));
                convertView.setLayoutParams(new AbsHListView.LayoutParams(params.width, DisplayUtil.dip2px(context,
                        186)));
            }
            coverViewHolder.image.setLayoutParams(params);
            convertView.setTag(coverViewHolder);
        }

        SmartCoverViewHolder coverViewHolder1 = (SmartCoverViewHolder) convertView.getTag();
        if (item != null) {
            coverViewHolder1.titleText.setText(item.title);
            // Hidden first so that bindCoverText only has to show the badge, and so it stays
            // hidden when that method returns early.
            coverViewHolder1.coverLayout.setVisibility(View.INVISIBLE);

            if (layoutMode == 0) {
                coverViewHolder1.pvLayout.setVisibility(View.GONE);
                coverViewHolder1.titleText.setSingleLine(true);
                coverViewHolder1.titleText.setLines(1);
                // The image URL is a fixed base plus coverPic in mode 0, and a different base plus
                // videoPic in the wide mode.
                if (item.extraData != null) {
                    coverViewHolder1.image.setImageUrl("http://img1.media.example/sp342/" + item.extraData.coverPic);
                }
                bindCoverText(coverViewHolder1.coverLayout, coverViewHolder1.coverRight, item);
            } else {
                coverViewHolder1.coverLayout.setVisibility(View.INVISIBLE);
                coverViewHolder1.pvLayout.setVisibility(View.VISIBLE);
                coverViewHolder1.pvIcon.setVisibility(View.GONE);
                coverViewHolder1.titleText.setSingleLine(false);
                coverViewHolder1.titleText.setMaxLines(2);

                String tags = joinTags(item);
                String duration = "";
                if (item.extraData != null) {
                    duration = formatDuration(item.extraData.duration);
                }
                // Because formatDuration never returns an empty string, pvText is hidden only when
                // extraData is null; otherwise tags and duration are joined with a slash when both
                // exist.
                if (TextUtils.isEmpty(tags) && TextUtils.isEmpty(duration)) {
                    coverViewHolder1.pvText.setVisibility(View.GONE);
                } else {
                    coverViewHolder1.pvText.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(tags) && !TextUtils.isEmpty(duration)) {
                        coverViewHolder1.pvText.setText(tags + " / " + duration);
                    } else if (!TextUtils.isEmpty(tags)) {
                        coverViewHolder1.pvText.setText(tags);
                    } else {
                        coverViewHolder1.pvText.setText(duration);
                    }
                }
                if (item.extraData != null) {
                    coverViewHolder1.image.setImageUrl("http://img2.media.example/cp308/" + item.extraData.videoPic);
                }
            }
        }
        return convertView;
    }
}
