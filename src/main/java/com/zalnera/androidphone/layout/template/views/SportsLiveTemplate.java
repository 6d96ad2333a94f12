/*
 * Builds and fills a vertical block that shows up to three sports matches side by side under a
 * header row. setData first calls showContent, which adds a TemplateTitle at child 0, a row of
 * match cells at child 1 and a divider. bindData then fills those cells from the Module's list and
 * finds the header and the row only by those child positions. Each cell shows either two teams
 * with their scores or a single event title. bindItem then sets the cell's status badge and its
 * click handler from the live status and from whether LiveAlarmDao holds an alarm for the match.
 */
package com.zalnera.androidphone.layout.template.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalnera.android.data.database.LiveAlarmDao;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.MatchInfoModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.live.LiveStatus;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.utils.DateFormatHelper;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class SportsLiveTemplate extends BaseView {

    /**
     * Built in the constructor from the same context. bindItem queries it for every bound match to
     * choose between the bookable badge and the booked badge.
     */
    LiveAlarmDao database = null;
    private ArrayList<MatchInfoModel> matches;
    private Module module;

    public SportsLiveTemplate(Context context, String fromType) {
        super(context, fromType);
        database = new LiveAlarmDao(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Sets the text, colour, icon, background and click handler of one cell's badge. A null
     * holder, a null item or an item with an empty id is skipped, because the id is the key for
     * the alarm lookup and for both listeners.
     */
    final void bindItem(SportsLiveViewHolder vh, MatchInfoModel item) {

        if (vh == null || item == null || TextUtils.isEmpty(item.id)) {
            return;
        }

        String title = item.id;

        // The numeric status is read from the static LiveStatus.status right after getStatusText
        // runs, so the two reads belong together and nothing should be put between them.
        String statusTxt = LiveStatus.getStatusText(BannerTemplate2.formatTime(item.startTime),
                BannerTemplate2.formatTime(item.endTime), "yyyy-MM-dd HH:mm:ss");
        int status = LiveStatus.status;
        boolean isAlarmSet = database.hasAlarm(title, BannerTemplate2.formatTime(item.startTime));
        // A status-0 match with a stored alarm is drawn as status 1 instead, with the booked text,
        // the booked icon and the cancel listener. Example: status 0 with an alarm found for this
        // id and start time goes to case 1.
        if (status == 0 && isAlarmSet) {
            statusTxt = "已预订";
            status = 1;// 已开启提醒
        }
        vh.status.setText(statusTxt);
        // Only statuses 0, 1, 4, 5 and 8 have a case. For any other value only the text set above
        // changes, and the icon, colours, background and click handler keep what the reused cell
        // had.
        switch (status) {
            case 0:
                vh.status.setTextColor(getResources().getColor(R.color.model_title));
                vh.statusIcon.setVisibility(View.VISIBLE);
                vh.statusIcon.setImageResource(R.drawable.book);
                vh.statusLayout.setBackgroundResource(R.drawable.round_edge_stroke_grey_bg);
                vh.statusLayout
                        .setOnClickListener(new SportsLiveAlarmSetListener(
                                this, title, item, vh));
                break;
            case 1:
                vh.status.setTextColor(getResources().getColor(R.color.model_title));
                vh.statusIcon.setVisibility(View.VISIBLE);
                vh.statusIcon.setImageResource(R.drawable.booked);
                vh.statusLayout.setBackgroundResource(R.drawable.round_edge_stroke_grey_bg);
                vh.statusLayout
                        .setOnClickListener(new SportsLiveAlarmCancelListener(
                                this, title, item, vh));
                break;
            case 5:
                vh.status.setTextColor(getResources().getColor(R.color.model_title));
                vh.statusIcon.setVisibility(View.GONE);
                vh.statusLayout.setBackgroundResource(R.drawable.round_edge_stroke_grey_bg);
                vh.statusLayout.setOnClickListener(null);
                break;
            case 4:
                vh.status.setText("集锦");
                vh.status.setTextColor(getResources().getColor(R.color.model_clicked_text));
                vh.statusIcon.setVisibility(View.VISIBLE);
                vh.statusIcon.setImageResource(R.drawable.short_playing);
                vh.statusLayout.setBackgroundResource(R.drawable.round_edge_stroke_solid_blue_white_bg);
                vh.statusLayout
                        .setOnClickListener(null);// 集锦不可点击
                break;
            case 8:
                vh.status.setTextColor(getResources().getColor(R.color.default_orange_color));
                vh.statusIcon.setVisibility(View.GONE);
                vh.statusLayout.setBackgroundResource(R.drawable.round_edge_stroke_orange_bg);
                vh.statusLayout.setOnClickListener(null);
                break;
        }
    }

    /**
     * Adds the row of match cells as the next child, which is child 1 once showContent has added
     * the header. At most three cells are created, each with width 0 and weight 1, so they split
     * the row evenly, with the line drawable between neighbours. Example: five matches give three
     * cells, each a third of the row wide. Each cell keeps its view holder as its tag.
     */
    private void addItemViews() {
        LinearLayout old = new LinearLayout(context);
        old.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        old.setOrientation(LinearLayout.HORIZONTAL);
        addView(old);
        old.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        old.setDividerDrawable(getResources().getDrawable(R.drawable.line));
        int cnt = matches.size();
        final int MAX_NUNMBER = 3;
        if (cnt > MAX_NUNMBER) {
            cnt = MAX_NUNMBER;
        }
        for (int i = 0; i < cnt; i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.template_live_sports_item, this, false);
            SportsLiveViewHolder vh = new SportsLiveViewHolder(view);
            view.setTag(vh);
            LayoutParams param = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            old.addView(view, param);
        }
    }

    /**
     * Binds the header to the module, then forces the more text and icon to show with the
     * search_nav_all string and sets the competition listener. These steps must follow setModule,
     * which hides the more views and replaces the click listener when the module has no link.
     */
    private void setupTitle() {
        TemplateTitle title = ((TemplateTitle) getChildAt(0));
        if (title != null) {
            title.setModule(module, fromType);
            title.setMoreTitleVisibility(View.VISIBLE);
            title.setMoreTitle(getContext().getString(R.string.search_nav_all));
            title.setMoreIconVisibility(View.VISIBLE);
            title.setOnClickListener(new SportsLiveCompetitionClickListener(this));
        }
    }

    /**
     * Views are built only for a module that has at least one match; otherwise it logs and adds
     * nothing, and bindData then finds no row to fill.
     */
    public void showContent() {
        if (module == null || matches == null || matches.isEmpty()) {
            LogUtils.error("SportsLiveTemplate mData data is null");
        } else {
            TemplateTitle tp = new TemplateTitle(context);
            addView(tp);
            addItemViews();
            addDivider();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindData(BaseModel data) {
        if (data == null) {
            LogUtils.error("mData data is null");
            return;
        }
        // These are unchecked casts: data must be a Module whose list is an ArrayList of
        // MatchInfoModel, or a ClassCastException is thrown here or when an entry is read.
        module = (Module) data;
        matches = (ArrayList<MatchInfoModel>) module.list;
        if (matches == null || matches.isEmpty()) {
            LogUtils.error("mData data is null");
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        setModuleType(module.moudleId);
        // 设置标题
        setupTitle();
        // The loop runs over the whole list but binds only cells that exist. getChildAt returns
        // null past the last cell, so with five matches and three cells, entries 3 and 4 are
        // skipped.
        ViewGroup viewGroup = (ViewGroup) getChildAt(1);
        if (viewGroup != null) {
            for (int i = 0; i < module.list.size(); i++) {
                View convertView = viewGroup.getChildAt(i);
                if (convertView != null && convertView.getTag() instanceof SportsLiveViewHolder) {
                    MatchInfoModel item = matches.get(i);
                    if (item == null) {
                        continue;
                    }
                    SportsLiveViewHolder itemSportsLiveHolder = ((SportsLiveViewHolder) convertView
                            .getTag());

                    // The time prefix is startTime read as a number, with 0L passed to
                    // ParseUtil.parseLong as the fallback, and formatted as HH:mm. An empty
                    // startTime leaves the prefix empty.
                    String str = "";
                    if (!TextUtils.isEmpty(item.startTime)) {
                        str = str + DateFormatHelper.format(ParseUtil.parseLong(item.startTime, 0L), "HH:mm");
                    }
                    // Cells are reused across binds, so each branch sets the visibility of the
                    // views that the other branch shows.
                    if (item.isVersus) {// 对阵
                        itemSportsLiveHolder.titleTv2.setVisibility(View.GONE);
                        itemSportsLiveHolder.teamOneLayout.setVisibility(View.VISIBLE);
                        itemSportsLiveHolder.teamTwoLayout.setVisibility(View.VISIBLE);

                        itemSportsLiveHolder.titleTv.setVisibility(View.VISIBLE);
                        itemSportsLiveHolder.titleTv.setText(str + " " + item.title);

                        // If only one score is present, both score views are shown and one of them
                        // is left empty.
                        if (TextUtils.isEmpty(item.hostScore) && TextUtils.isEmpty(item.guestScore)) {// 比分为空
                            itemSportsLiveHolder.gameTitle.setVisibility(View.VISIBLE);
                            itemSportsLiveHolder.gameTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_small));
                            itemSportsLiveHolder.gameTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.live_video, 0, 0, 0);
                            itemSportsLiveHolder.gameTitle.setText("视频直播");
                        } else {
                            itemSportsLiveHolder.gameTitle.setVisibility(View.GONE);
                            itemSportsLiveHolder.teamOneScore.setVisibility(View.VISIBLE);
                            itemSportsLiveHolder.teamTwoScore.setVisibility(View.VISIBLE);
                            itemSportsLiveHolder.teamOneScore.setText(item.hostScore);
                            itemSportsLiveHolder.teamTwoScore.setText(item.guestScore);
                        }

                        itemSportsLiveHolder.teamOne.setText(item.hostName);
                        itemSportsLiveHolder.teamTwo.setText(item.guestName);

                        itemSportsLiveHolder.teamOneLogo.setImageUrl(item
                                .hostIcon);
                        itemSportsLiveHolder.teamTwoLogo.setImageUrl(item
                                .guestIcon);

                    } else {// 非对阵
                        itemSportsLiveHolder.titleTv.setVisibility(View.GONE);
                        itemSportsLiveHolder.teamOneScore.setVisibility(View.GONE);
                        itemSportsLiveHolder.teamTwoScore.setVisibility(View.GONE);
                        itemSportsLiveHolder.teamOneLayout.setVisibility(View.GONE);
                        itemSportsLiveHolder.teamTwoLayout.setVisibility(View.GONE);

                        itemSportsLiveHolder.titleTv2.setVisibility(View.VISIBLE);
                        itemSportsLiveHolder.gameTitle.setVisibility(View.VISIBLE);
                        itemSportsLiveHolder.titleTv2.setText(str);
                        itemSportsLiveHolder.gameTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_large));
                        itemSportsLiveHolder.gameTitle.setText(item.title);
                        itemSportsLiveHolder.gameTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ball_small, 0, 0, 0);
                    }
                    bindItem(itemSportsLiveHolder, item);
                    convertView.setOnClickListener(new SportsLiveWatchClickListener(this, item));
                }
            }
        }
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
    public void setListData(List<? extends BaseModel> dList) {
        return;
    }

    @Override
    public String getFilterContent() {
        return null;
    }

    /**
     * Sets up and binds the template. A module with matches records moduleId, builds the views
     * through showContent and then binds them; showContent must come first because bindData reads
     * children 0 and 1. A module with no matches only logs.
     */
    @Override
    public void setData(BaseModel model) {
        if (model == null) {
            LogUtils.error("mData data is null");
            return;
        }
        module = (Module) model;
        matches = (ArrayList<MatchInfoModel>) module.list;
        if (matches == null || matches.isEmpty()) {
            LogUtils.error("mData dlist data is null");
        } else {
            moduleId = module.moudleId;
            showContent();
            bindData(module);
        }
    }

    @Override
    public void setDefaultParam(String param) {
    }
}
