/*
 * Renders one sports-match card for a module. setData stores the module, calls buildView to
 * inflate the card and cache its sub-views in a SportsLiveItemHolder kept as the view's tag, then
 * calls bindData. bindData casts module.list to MatchInfoModel and binds only the first match to
 * child 0. bindMatchView sets texts, colors, visibility and click listener for that card according
 * to whether the match is a versus match and according to the static LiveStatus.status.
 * convertToMatchInfo is a static helper that turns a SportsSummary into a MatchInfoModel with a
 * playback link.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.MatchInfoModel;
import com.zalnera.android.data.model.live.LiveStatus;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.SportsSummary;
import com.zalnera.androidphone.utils.DateFormatHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件说明 ：体育推荐视图
 */
public class SportRecommendTemplate extends BaseView {

    /**
     * Module last passed to setData or bindData; getData returns it.
     */
    private com.zalnera.android.data.model.category.Module module;

    /**
     * The module's list cast to match models; only its first element is displayed.
     */
    private ArrayList<MatchInfoModel> matchList;


    public SportRecommendTemplate(Context context, String attr) {
        super(context, attr);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * 将体育赛事对象转换为赛事对象
     */
    public static MatchInfoModel convertToMatchInfo(SportsSummary item) {
        // Null input gives null. The title uses schedulemark and falls back to title when
        // schedulemark is empty; missing host or guest team objects leave those names and icons
        // unset.
        if (item == null)
            return null;

        MatchInfoModel model = new MatchInfoModel();
        model.title = item.schedulemark;
        if (TextUtils.isEmpty(model.title)) {
            model.title = item.title;
        }
        if (item.hostteam != null) {
            model.hostName = item.hostteam.teamName;
            model.hostIcon = item.hostteam.teamIcon;
        }
        if (item.guestteam != null) {
            model.guestName = item.guestteam.teamName;
            model.guestIcon = item.guestteam.teamIcon;
        }
        // Scores and times are turned into text by appending an empty string.
        model.hostScore = item.hostscore + "";
        model.guestScore = item.guestscore + "";
        model.startTime = item.starttime + "";
        model.endTime = item.endtime + "";
        model.isVersus = item.isversus;
        model.target = "native";
        // For id 123 the query part reads type=live&csid=123&activity=sports.
        StringBuilder linkBuilder = new StringBuilder();
        linkBuilder.append("pptv://page/player/halfscreen?")
                .append("type=").append("live")
                .append("&csid=").append(item.id)
                .append("&activity=").append("sports");
        model.link = linkBuilder.toString();

        return model;
    }

    /**
     * 格式化时间戳
     */
    private String formatTime(String time) {
        // Empty input gives "". Otherwise the text is parsed as a long with 0 passed as the
        // fallback, and formatted with the same full date-time pattern that bindMatchView later
        // passes to getStatusText.
        if (TextUtils.isEmpty(time))
            return "";

        return DateFormatHelper.format(ParseUtil.parseLong(time, 0), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 将赛事数据绑定到视图
     */
    private void bindMatchView(View view, MatchInfoModel info) {
        // Does nothing without both a card view and a match.
        if (view == null || info == null)
            return;

        // 不需要展示队伍
        if (!info.isVersus) {

            // Hides every child of this template, not just the given view, and binds no data.
            final int childCount = getChildCount();

            // 隐藏所有子视图
            for (int i = 0; i < childCount; i++) {
                final View v = getChildAt(i);
                if (v != null)
                    v.setVisibility(GONE);
            }
        } else {

            // 恢复显示所有子视图
            for (int i = 0; i < getChildCount(); i++) {
                final View v = getChildAt(i);
                if (v != null)
                    v.setVisibility(VISIBLE);
            }

            // 解析view中要绑定数据的子控件
            SportsLiveItemHolder holder = (SportsLiveItemHolder) view.getTag();
            if (holder == null) {
                return;
            }

            // 绑定赛事标题
            holder.titleText.setText(info.title);

            //绑定赛事时间
            if (!TextUtils.isEmpty(info.startTime)) {
                String startTime = DateFormatHelper.format(ParseUtil.parseLong(info.startTime, 0), "HH:mm");
                holder.titleText2.setText(startTime);
            }
            // 绑定主队名称
            holder.teamOneLogo.setText(info.hostName);
            // 绑定客队名称
            holder.teamOne.setText(info.guestName);
            // 绑定主队logo
            if (!TextUtils.isEmpty(info.hostIcon)) {
                holder.statusLayout.setImageUrl(info.hostIcon);
            }
            // 绑定客队logo
            if (!TextUtils.isEmpty(info.guestIcon)) {
                holder.statusIcon.setImageUrl(info.guestIcon);
            }
            // 获取赛事状态文本信息
            String sportStatus = LiveStatus.getStatusText(
                    formatTime(info.startTime),
                    formatTime(info.endTime),
                    "yyyy-MM-dd HH:mm:ss");

            switch (LiveStatus.status) {
                // teamOneLayout is the status text view and teamTwo the not-started image. When
                // either score is empty, the status moves into extraText, the score layout
                // teamTwoLogo is removed, and teamOneLayout goes INVISIBLE so it keeps its space.
                case 4:
                    /*
                     * 比赛已结束：展示比分，并按比分显示主队或客队的胜利角标；
                     * 比分相同时不显示角标。
                     */
                    String sportFinish = context.getResources().getString(R.string.sport_recommend_live_finish);
                    holder.teamOneLayout.setTextColor(context.getResources().getColor(R.color.template_sport_recommend_status_finish));
                    holder.teamOneLayout.setText(sportFinish);
                    holder.teamTwo.setVisibility(GONE);
                    // 若没有比分则将比分的位置用状态文字的方式展示
                    if (TextUtils.isEmpty(info.hostScore) || TextUtils.isEmpty(info.guestScore)) {
                        holder.teamOneLayout.setVisibility(INVISIBLE);
                        holder.teamTwoLogo.setVisibility(GONE);
                        holder.extraText.setVisibility(VISIBLE);
                        holder.extraText.setText(sportFinish);
                        holder.extraText.setTextColor(context.getResources().getColor(R.color.template_sport_recommend_status_finish));

                        holder.teamTwoScore.setVisibility(GONE);
                        holder.gameTitle.setVisibility(GONE);
                    } else {
                        holder.teamOneLayout.setVisibility(VISIBLE);
                        holder.teamTwoLogo.setVisibility(VISIBLE);
                        holder.extraText.setVisibility(GONE);
                        holder.status.setBackgroundResource(R.drawable.sport_score_finish_text_bg);
                        holder.teamOneScore.setBackgroundResource(R.drawable.sport_score_finish_text_bg);
                        holder.teamTwoLayout.setBackgroundColor(context.getResources().getColor(R.color.template_sport_recommend_finish_bg));
                        holder.status.setText(info.hostScore);
                        holder.teamOneScore.setText(info.guestScore);

                        /*1、主队比分大于客队，显示主队胜利角标
                        * 2、客队比分大于主队，显示客队胜利角标
                        * 3、比分相同，不显示胜利角标*/
                        if (ParseUtil.parseInt(info.hostScore) > ParseUtil.parseInt(info.guestScore)) {
                            holder.teamTwoScore.setVisibility(VISIBLE);
                            holder.gameTitle.setVisibility(GONE);
                        } else if (ParseUtil.parseInt(info.hostScore) < ParseUtil.parseInt(info.guestScore)) {
                            holder.teamTwoScore.setVisibility(GONE);
                            holder.gameTitle.setVisibility(VISIBLE);
                        } else {
                            holder.teamTwoScore.setVisibility(GONE);
                            holder.gameTitle.setVisibility(GONE);
                        }
                    }
                    // 添加点击事件
                    if (!TextUtils.isEmpty(info.link)) {
                        view.setOnClickListener(new SportRecommendMatchPressListener(this, info));
                    }
                    break;
                case 8:
                    /*
                     * 比赛状态：正在直播
                     * 展示状态：直播中
                     */
                    String sportLiving = context.getResources().getString(R.string.sport_recommend_live_playing);
                    holder.teamOneLayout.setTextColor(context.getResources().getColor(R.color.default_orange_color));
                    holder.teamOneLayout.setText(sportLiving);
                    // 若没有比分则将比分的位置用状态文字的方式展示
                    if (TextUtils.isEmpty(info.hostScore) || TextUtils.isEmpty(info.guestScore)) {
                        holder.teamOneLayout.setVisibility(INVISIBLE);
                        holder.teamTwoLogo.setVisibility(GONE);
                        holder.extraText.setVisibility(VISIBLE);
                        holder.extraText.setText(sportLiving);
                        holder.extraText.setTextColor(context.getResources().getColor(R.color.default_orange_color));
                    } else {
                        holder.teamOneLayout.setVisibility(VISIBLE);
                        holder.teamTwoLogo.setVisibility(VISIBLE);
                        holder.extraText.setVisibility(GONE);
                        holder.status.setBackgroundResource(R.drawable.sport_score_live_text_bg);
                        holder.teamOneScore.setBackgroundResource(R.drawable.sport_score_live_text_bg);
                        holder.teamTwoLayout.setBackgroundColor(context.getResources().getColor(R.color.template_sport_recommend_live_bg));
                        holder.status.setText(info.hostScore);
                        holder.teamOneScore.setText(info.guestScore);
                    }

                    holder.teamTwo.setVisibility(GONE);

                    // 直播中不显示胜利角标
                    holder.teamTwoScore.setVisibility(GONE);
                    holder.gameTitle.setVisibility(GONE);

                    // 添加点击事件
                    if (!TextUtils.isEmpty(info.link)) {
                        view.setOnClickListener(new SportRecommendMatchTapListener(this, info));
                    }
                    break;
                case 0:
                    /*
                     * 比赛尚未开始
                     * 展示状态：尚未开始
                     */
                    String sportUnstart = context.getResources().getString(R.string.sport_recommend_live_unstart);
                    // The score layout and both badges are hidden, and the not-started image
                    // teamTwo is shown.
                    holder.teamOneLayout.setVisibility(VISIBLE);
                    holder.teamOneLayout.setTextColor(context.getResources().getColor(R.color.template_sport_recommend_status_finish));
                    holder.teamOneLayout.setText(sportUnstart);

                    holder.teamTwo.setVisibility(VISIBLE);
                    holder.teamTwoLogo.setVisibility(GONE);
                    holder.extraText.setVisibility(GONE);
                    holder.teamTwoScore.setVisibility(GONE);
                    holder.gameTitle.setVisibility(GONE);

                    // 添加点击事件
                    if (!TextUtils.isEmpty(info.link)) {
                        view.setOnClickListener(new SportRecommendMatchClickListener(this, info));
                    }
                    break;
                case 5:
                    /*无状态信息：隐藏比分与角标，展示状态文本*/
                    holder.teamOneLayout.setVisibility(INVISIBLE);
                    holder.teamTwoLogo.setVisibility(GONE);
                    holder.teamTwo.setVisibility(GONE);
                    holder.teamTwoScore.setVisibility(GONE);
                    holder.gameTitle.setVisibility(GONE);

                    holder.extraText.setVisibility(VISIBLE);
                    holder.extraText.setText(sportStatus);
                    holder.extraText.setTextColor(context.getResources().getColor(R.color.template_sport_recommend_status_finish));

                    // 点击事件置空
                    view.setOnClickListener(null);
                    break;
                // Any other status value changes nothing, so the card keeps whatever an earlier
                // bind set.
                default:
                    break;
            }
        }

    }

    /**
     * Needs module and a non-empty matchList to be set first. Each call inflates and adds another
     * card, while bindData binds only child 0.
     */
    public void buildView() {
        if (module == null || matchList == null || matchList.isEmpty()) {
            LogUtils.error("module data is null");
            return;
        }

        View view = View.inflate(context, R.layout.template_sport_recommend, null);
        SportsLiveItemHolder holder = new SportsLiveItemHolder();
        holder.titleText = (TextView) view.findViewById(R.id.tv_live_title);
        holder.titleText2 = (TextView) view.findViewById(R.id.tv_live_time);
        holder.teamOneLayout = (TextView) view.findViewById(R.id.tv_live_status);//future string 未来比赛 finish 已结束 playing 比赛中
        holder.titleText2 = (TextView) view.findViewById(R.id.tv_live_time);//比赛时间
        holder.teamOneLogo = (TextView) view.findViewById(R.id.tv_host_name);
        holder.teamOne = (TextView) view.findViewById(R.id.tv_guest_name);
        holder.statusLayout = (AsyncImageView) view.findViewById(R.id.iv_host_icon);//主队logo
        holder.statusIcon = (AsyncImageView) view.findViewById(R.id.iv_guest_icon);//客队logo
        holder.status = (TextView) view.findViewById(R.id.tv_host_score);//主队比分
        holder.teamOneScore = (TextView) view.findViewById(R.id.tv_guest_score);//客队比分
        holder.teamTwoScore = view.findViewById(R.id.tv_host_win);//主队胜利角标
        holder.gameTitle = view.findViewById(R.id.tv_guest_win);//客队胜利角标
        holder.teamTwoLayout = view.findViewById(R.id.score_line);//比分背景
        holder.teamTwoLogo = view.findViewById(R.id.rl_score);//比分布局
        holder.teamTwo = (ImageView) view.findViewById(R.id.iv_live_unstart);
        holder.extraText = (TextView) view.findViewById(R.id.tv_live_noscore_status);

        // The holder is stored as the tag so that bindMatchView can reach the sub-views without
        // looking them up again.
        view.setTag(holder);
        addView(view);

        addDivider();
    }

    @Override
    public void bindData(BaseModel data) {
        // A null module is logged and binding stops; the cast of module.list is unchecked, so its
        // elements are assumed to be MatchInfoModel.
        module = (com.zalnera.android.data.model.category.Module) data;
        if (module == null) {
            LogUtils.error("module data is null");
            return;
        }

        matchList = (ArrayList<MatchInfoModel>) module.list;
        if (matchList == null || matchList.isEmpty()) {
            LogUtils.error("module data is null");
            return;
        }
        setModuleType(module.moudleId);

        // Only the first match is shown, bound to child 0, which is the card from buildView when
        // this view had no earlier children.
        MatchInfoModel first = matchList.get(0);
        bindMatchView(getChildAt(0), first);
    }

    @Override
    public BaseModel getData() {
        return this.module;
    }

    @Override
    public String getFilterContent() {
        return null;
    }

    @Override
    public ArrayList<? extends BaseModel> getListData() {
        return null;
    }

    @Override
    public void setData(BaseModel data) {
        // Null data is logged and ignored. Otherwise the module is stored even when its list is
        // empty, but in that case no card is built or bound.
        if (data == null) {
            LogUtils.error("module data is null");
            return;
        }
        module = (com.zalnera.android.data.model.category.Module) data;
        matchList = (ArrayList<MatchInfoModel>) module.list;
        if (matchList == null || matchList.isEmpty()) {
            LogUtils.error("module dlist data is null");
            return;
        }
        moduleId = module.moudleId;
        // Building comes before binding because bindData reads child 0 and its holder tag.
        buildView();
        bindData(module);
    }

    @Override
    public void setDefaultParam(String defaultValue) {

    }

    @Override
    public void setListData(List<? extends BaseModel> listData) {

    }


}
