/*
 * Maps a template id string to the view that renders it, and sorts ids into groups for callers.
 * createView walks a single if-else chain of exact string matches and builds at most one BaseView,
 * passing the matched id on to that view's constructor. The remaining methods are predicates over
 * their own hard-coded id lists. isNormalTemplate is built on isOrderTemplate and
 * isUserCenterTemplate, and the other lists stand alone. The class keeps no fields, so its static
 * methods share no state and need no particular call order.
 */
package com.zalnera.androidphone.layout.template;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.layout.template.custom.DateTemplate;
import com.zalnera.androidphone.layout.template.custom.LivePragramItemTemplate;
import com.zalnera.androidphone.layout.template.custom.TitleTemplate;
import com.zalnera.androidphone.layout.template.views.AppAndGameTemplate;
import com.zalnera.androidphone.layout.template.views.BannerTemplate2;
import com.zalnera.androidphone.layout.template.views.BaseView;
import com.zalnera.androidphone.layout.template.views.CartoonBangumiTemplate;
import com.zalnera.androidphone.layout.template.views.CartoonRankTemplate;
import com.zalnera.androidphone.layout.template.views.CartoonTopicTemplate;
import com.zalnera.androidphone.layout.template.views.ChannelSlideCategoryTemplate;
import com.zalnera.androidphone.layout.template.views.DiscoverTemplate;
import com.zalnera.androidphone.layout.template.views.FooterLogoTemplate;
import com.zalnera.androidphone.layout.template.views.FooterSearchTemplate;
import com.zalnera.androidphone.layout.template.views.GameLiveRecomTemplate;
import com.zalnera.androidphone.layout.template.views.GridTemplate2;
import com.zalnera.androidphone.layout.template.views.GroupTemplate;
import com.zalnera.androidphone.layout.template.views.HeaderTemplate;
import com.zalnera.androidphone.layout.template.views.HotRecommendTemplate;
import com.zalnera.androidphone.layout.template.views.LiveCatogoryRecomTemplate;
import com.zalnera.androidphone.layout.template.views.LivePreviewTemplate;
import com.zalnera.androidphone.layout.template.views.LiveTabTemplate;
import com.zalnera.androidphone.layout.template.views.MovieBigImgTemplate;
import com.zalnera.androidphone.layout.template.views.MovieSuperStarTemplate;
import com.zalnera.androidphone.layout.template.views.OverlapImageTemplate;
import com.zalnera.androidphone.layout.template.views.PPTVLogoTemplate;
import com.zalnera.androidphone.layout.template.views.PopularCharacterTemplate;
import com.zalnera.androidphone.layout.template.views.PreviewTemplate;
import com.zalnera.androidphone.layout.template.views.QuickTabTemplate;
import com.zalnera.androidphone.layout.template.views.RecommendAppTemplate;
import com.zalnera.androidphone.layout.template.views.RecommendMsgTemplate;
import com.zalnera.androidphone.layout.template.views.RecommendNewsTemplate;
import com.zalnera.androidphone.layout.template.views.RecommendTextTemplate;
import com.zalnera.androidphone.layout.template.views.ScrollTemplate1;
import com.zalnera.androidphone.layout.template.views.ScrollTemplate2;
import com.zalnera.androidphone.layout.template.views.SerialsBigImgTemplate;
import com.zalnera.androidphone.layout.template.views.ShortVideoBigImgTemplate;
import com.zalnera.androidphone.layout.template.views.ShortVideoRankTemplate;
import com.zalnera.androidphone.layout.template.views.SportRecommendTemplate;
import com.zalnera.androidphone.layout.template.views.SportsLiveTemplate;
import com.zalnera.androidphone.layout.template.views.TopicCategoryTemplate;
import com.zalnera.androidphone.layout.template.views.TopicTemplate13;
import com.zalnera.androidphone.layout.template.views.TopicTemplate14;
import com.zalnera.androidphone.layout.template.views.TopicTemplate2;
import com.zalnera.androidphone.layout.template.views.VipChartTemplate;
import com.zalnera.androidphone.layout.template.views.VipCoverTemplate;
import com.zalnera.androidphone.layout.template.views.VipEnterTemplate;
import com.zalnera.androidphone.layout.template.views.VipOpenTemplate;
import com.zalnera.androidphone.layout.template.views.VipTemplate;
import com.zalnera.androidphone.layout.template.views.WeeklyPreviewTemplate;
import com.zalnera.androidphone.ui.usercenter.recommend.GuessYouLikeView;
import com.zalnera.androidphone.ui.usercenter.recommend.UserMineTheaterView;
import com.zalnera.androidphone.ui.usercenter.template.UserBaseInfoView;
import com.zalnera.androidphone.ui.usercenter.template.UserCenterDiscoverTemplate;
import com.zalnera.androidphone.ui.usercenter.template.UsercenterLocalItemTemplateView;
import com.zalnera.androidphone.ui.usercenter.template.UsercenterOtherTemplateView;
import com.zalnera.androidphone.ui.usercenter.template.VersionTemplate;
import com.zalnera.androidphone.ui.usercenter.view.VipPriceTemplate;

/**
 * The id lists in createView and in each predicate are written out separately and do not match one
 * another. An id added to the chain in createView is not picked up by any predicate until it is
 * also typed into that predicate's list.
 */
public class TemplateViewFactory {
    /**
     * Returns a new view for a known id. It returns null both for an empty or null id and for any
     * id with no branch below. Each call constructs a fresh instance and nothing is cached.
     * Matching is exact and case-sensitive, so "T_BANNER_1" or "t_banner_1 " falls through every
     * branch and yields null. Several ids share one class and differ only in the id string handed
     * to its constructor.
     */
    public static BaseView createView(Context context, String templateId){
        BaseView view = null;
        // TextUtils.isEmpty is true for null as well as for a zero-length string, so neither
        // reaches the equals checks; the id is only logged and the method returns null.
        if (TextUtils.isEmpty(templateId)){
            LogUtils.info("template id null");
        } else if ("t_data_1".equals(templateId)) {
            // Each branch calls equals on the constant rather than on the argument, so a null id
            // could not throw here even without the guard above. The first matching branch wins
            // and the rest are skipped.
            view = new ChannelSlideCategoryTemplate(context, "t_data_1");
        } else if ("t_horizontal_1".equals(templateId)) {
            // GridTemplate2 serves three ids: this one, "t_vertical_1" and "t_horizontal_2". The
            // id passed through is the only argument that differs between them.
            view = new GridTemplate2(context, "t_horizontal_1");
        } else if ("t_vertical_1".equals(templateId)) {
            view = new GridTemplate2(context, "t_vertical_1");
        } else if ("t_topic_1".equals(templateId)) {
            // TopicTemplate2 is shared by "t_topic_1", "t_topic_2" and "t_topic_8", each built
            // with its own id string.
            view = new TopicTemplate2(context, "t_topic_1");
        } else if ("t_topic_2".equals(templateId)) {
            view = new TopicTemplate2(context, "t_topic_2");
        } else if("t_topic_4".equals(templateId)){
            view = new ShortVideoBigImgTemplate(context , "t_topic_4");
        } else if ("t_topic_8".equals(templateId)) {
            view = new TopicTemplate2(context, "t_topic_8");
        } else if ("t_filter_4".equals(templateId)){
            view = new LiveCatogoryRecomTemplate(context , "t_filter_4");
        } else if ("t_banner_1".equals(templateId)) {
            view = new BannerTemplate2(context, "t_banner_1");
        } else if ("t_livegame_1".equals(templateId)) {
            view = new GameLiveRecomTemplate(context, "t_livegame_1");
        } else if ("t_vertical_2".equals(templateId)) {
            view = new VipTemplate(context, "t_vertical_2");
        } else if ("t_horizontal_2".equals(templateId)) {
            view = new GridTemplate2(context, "t_horizontal_2");
        } else if ("t_header_1".equals(templateId)) {
            // "t_header_1", "t_header_2" and "t_overlap_1" have branches here but are absent from
            // isSupportedTemplate, so that predicate returns false for ids this method can still
            // build.
            view = new HeaderTemplate(context, "t_header_1");
        }else if ("t_overlap_1".equals(templateId)) {
            view = new OverlapImageTemplate(context, "t_overlap_1");
        } else if ("t_header_2".equals(templateId)) {
            view = new PPTVLogoTemplate(context, "t_header_2");
        } else if ("t_usercenter_login".equals(templateId)) {
            // The three "t_usercenter_" ids handled here are exactly the set that
            // isUserCenterTemplate accepts.
            view = new UserBaseInfoView(context, "t_usercenter_login");
        } else if ("t_usercenter_local".equals(templateId)) {
            view = new UsercenterLocalItemTemplateView(context, "t_usercenter_local");
        } else if ("t_usercenter_item".equals(templateId)) {
            view = new UsercenterOtherTemplateView(context, "t_usercenter_item");
        } else if ("t_discover_3".equals(templateId)) {
            view = new UserCenterDiscoverTemplate(context, "t_discover_3");
        } else if ("t_discover_2".equals(templateId)) {
            // DiscoverTemplate takes an extra integer before the id: 3 for "t_discover_2" and 4
            // for "t_cate_1".
            view = new DiscoverTemplate(context, 3, "t_discover_2");
        } else if ("t_cate_1".equals(templateId)) {
            view = new DiscoverTemplate(context, 4, "t_cate_1");
        } else if ("t_character_1".equals(templateId)) {
            view = new PopularCharacterTemplate(context, "t_character_1");
        } else if ("t_teletext_1".equals(templateId)) {
            view = new CartoonTopicTemplate(context, "t_teletext_1");
        } else if("t_group_1".equals(templateId)) {
            view = new GroupTemplate(context, "t_group_1");
        } else if ("t_preview_1".equals(templateId)) {
            view = new PreviewTemplate(context, "t_preview_1");
        } else if ("t_filter_2".equals(templateId)) {
            view = new QuickTabTemplate(context, "t_filter_2");
        } else if ("t_filter_3".equals(templateId)) {
            view = new LiveTabTemplate(context, "t_filter_3");
        } else if ("t_livecord_1".equals(templateId)) {
            view = new LivePreviewTemplate(context, "t_livecord_1");
        } else if ("t_recommend_1".equals(templateId)) {
            view = new RecommendMsgTemplate(context, "t_recommend_1");
        } else if ("t_recommend_2".equals(templateId)) {
            view = new RecommendNewsTemplate(context, "t_recommend_2");
        } else if ("t_recommend_3".equals(templateId)) {
            view = new SportRecommendTemplate(context, "t_recommend_3");
        } else if("t_recommend_4".equals(templateId)){
            view = new RecommendTextTemplate(context , "t_recommend_4");
        } else if("t_recommend_5".equals(templateId)){
            view = new HotRecommendTemplate(context , "t_recommend_5");
        } else if ("t_footer_1".equals(templateId)) {
            view = new FooterSearchTemplate(context, "t_footer_1");
        } else if ("t_footer_2".equals(templateId)) {
            view = new FooterLogoTemplate(context, "t_footer_2");
        } else if ("t_usercenter_verup".equals(templateId)) {
            view = new VersionTemplate(context, "t_usercenter_verup");
        } else if ("t_soft_1".equals(templateId)) {
            view = new RecommendAppTemplate(context, "t_soft_1");
        } else if ("t_openvip_1".equals(templateId)){
            view = new VipOpenTemplate(context, "t_openvip_1");
        } else if ("t_vipenter_1".equals(templateId)){
            view = new VipEnterTemplate(context, "t_vipenter_1");
        } else if ("t_chart_1".equals(templateId)){
            view = new CartoonRankTemplate(context, "t_chart_1");
        } else if ("t_hchart_1".equals(templateId)){
            view = new ShortVideoRankTemplate(context, "t_hchart_1");
        } else if ("t_chart_2".equals(templateId)){
            view = new VipChartTemplate(context, "t_chart_2");
        } else if("t_topic_13".equals(templateId)){
            view = new TopicTemplate13(context , "t_topic_13");
        } else if("t_topic_15".equals(templateId)){
            // "t_topic_15" and "t_topic_18" both build MovieBigImgTemplate, and "t_topic_16" and
            // "t_topic_19" both build SerialsBigImgTemplate.
            view = new MovieBigImgTemplate(context , "t_topic_15");
        } else if("t_topic_18".equals(templateId)) {
            view = new MovieBigImgTemplate(context, "t_topic_18");
        } else if("t_topic_16".equals(templateId)){
            view = new SerialsBigImgTemplate(context , "t_topic_16");
        } else if("t_topic_19".equals(templateId)){
            view = new SerialsBigImgTemplate(context , "t_topic_19");
        } else if("t_hscroll_1".equals(templateId)){
            // ScrollTemplate1 serves "t_hscroll_1" and "t_vscroll_1", and ScrollTemplate2 serves
            // "t_hscroll_2" and "t_vscroll_4". Of these, only "t_vscroll_1" is missing from
            // isSupportedTemplate.
            view = new ScrollTemplate1(context , "t_hscroll_1");
        } else if("t_hscroll_2".equals(templateId)){
            view = new ScrollTemplate2(context , "t_hscroll_2");
        } else if("t_vscroll_1".equals(templateId)){
            view = new ScrollTemplate1(context , "t_vscroll_1");
        } else if("t_vscroll_4".equals(templateId)){
            view = new ScrollTemplate2(context , "t_vscroll_4");
        } else if("t_topic_14".equals(templateId)){
            view = new TopicTemplate14(context , "t_topic_14");
        } else if("t_vscroll_3".equals(templateId)){
            // These two branches build views from the user-center packages, though neither id is
            // one of the three that isUserCenterTemplate recognises.
            view = new UserMineTheaterView(context , "t_vscroll_3");
        } else if("t_horizontal_4".equals(templateId)){
            view = new GuessYouLikeView(context , "t_horizontal_4");
        } else if("t_hset_2".equals(templateId)){
            view = new TopicCategoryTemplate(context , "t_hset_2");
        } else if("t_hset_3".equals(templateId)){
            view = new AppAndGameTemplate(context , "t_hset_3");
        } else if("t_vset_1".equals(templateId)){
            view = new CartoonBangumiTemplate(context , "t_vset_1");
        } else if("t_vset_2".equals(templateId)){
            view = new MovieSuperStarTemplate(context , "t_vset_2");
        } else if("t_hset_1".equals(templateId)){
            view = new WeeklyPreviewTemplate(context , "t_hset_1");
        } else if("t_livesports_1".equals(templateId)){
            view = new SportsLiveTemplate(context , "t_livesports_1");
        } else if("t_feeset_1".equals(templateId)){
            view = new VipPriceTemplate(context , "t_feeset_1");
        } else if("t_data_2".equals(templateId)){
            view = new VipCoverTemplate(context , "t_data_2");
        } else if("t_custom_title_1".equals(templateId)){
            // All three "t_custom_" ids are excluded by isNormalTemplate, while isCustomTemplate
            // matches only the title and date ones.
            view = new TitleTemplate(context , "t_custom_title_1");
        } else if("t_custom_date_1".equals(templateId)){
            view = new DateTemplate(context , "t_custom_date_1");
        }else if("t_custom_live_pragram_1".equals(templateId)){
            view = new LivePragramItemTemplate(context , "t_custom_live_pragram_1");
        }
        // A null result covers both an empty id and an unmatched one. The return value does not
        // distinguish them; only the empty case writes a log line.
        return view;
    }

    /**
     * Returns true only when the id equals one of the listed constants, and false for null, empty
     * or unknown ids. The list and createView's branches overlap only in part. Ids such as
     * "t_slide_1", "t_share_login_1" and "t_liverecom_1" pass here but have no branch in
     * createView, so true does not guarantee a non-null view. Likewise, false does not rule one
     * out.
     */
    public static boolean isSupportedTemplate(String templateId){
        // The || chain stops at the first match, so an id listed twice costs one extra comparison
        // at most and does not change the answer.
        return "t_horizontal_1".equals(templateId) || "t_vertical_1".equals(templateId)
                || "t_topic_1".equals(templateId) || "t_topic_2".equals(templateId)
                || "t_banner_1".equals(templateId) || "t_vertical_2".equals(templateId)
                || "t_slide_1".equals(templateId) || "t_data_1".equals(templateId)
                || "t_horizontal_2".equals(templateId) || "t_usercenter_login".equals(templateId)
                || "t_usercenter_item".equals(templateId) || "t_livegame_1".equals(templateId)
                || "t_usercenter_local".equals(templateId) || "t_share_post_2".equals(templateId)
                || "t_share_time_1".equals(templateId) || "t_share_login_1".equals(templateId)
                || "t_discover_2".equals(templateId) || "t_character_1".equals(templateId)
                || "t_cate_1".equals(templateId) || "t_group_1".equals(templateId)
                || "t_filter_2".equals(templateId) || "t_topic_8".equals(templateId)
                || "t_recommend_5".equals(templateId) || "t_recommend_4".equals(templateId)
                || "t_recommend_2".equals(templateId) || "t_recommend_1".equals(templateId)
                || "t_recommend_3".equals(templateId) || "t_footer_1".equals(templateId)
                || "t_footer_2".equals(templateId) || "t_preview_1".equals(templateId)
                || "t_usercenter_verup".equals(templateId) || "t_filter_3".equals(templateId)
                || "t_soft_1".equals(templateId) || "t_topic_15".equals(templateId)
                || "t_discover_3".equals(templateId) || "t_horizontal_4".equals(templateId)
                || "t_vscroll_3".equals(templateId) || "t_openvip_1".equals(templateId)
                || "t_vipenter_1".equals(templateId) || "t_chart_2".equals(templateId)
                || "t_topic_13".equals(templateId) || "t_hscroll_1".equals(templateId)
                || "t_hscroll_2".equals(templateId) || "t_topic_14".equals(templateId)
                || "t_slide_3".equals(templateId) || "t_discover_3".equals(templateId)
                || "t_vscroll_4".equals(templateId) || "t_hset_2".equals(templateId)
                || "t_teletext_1".equals(templateId) || "t_vset_1".equals(templateId)
                || "t_chart_1".equals(templateId) || "t_hchart_1".equals(templateId)
                || "t_topic_4".equals(templateId) || "t_hset_3".equals(templateId)
                || "t_vset_2".equals(templateId) || "t_hset_1".equals(templateId)
                || "t_livesports_1".equals(templateId) || "t_feeset_1".equals(templateId)
                || "t_data_2".equals(templateId) || "t_slide_2".equals(templateId)
                || "t_filter_4".equals(templateId) || "t_livecord_1".equals(templateId)
                || "t_custom_title_1".equals(templateId) || "t_custom_date_1".equals(templateId)
                || "t_custom_live_pragram_1".equals(templateId) || "t_liverecom_1".equals(templateId)
                || "t_topic_16".equals(templateId) || "t_topic_18".equals(templateId)
                || "t_topic_19".equals(templateId);
    }

    /**
     * Returns true for a fixed list of ids plus one case that depends on the module. For every id
     * except "t_usercenter_item", moduleId is ignored. For example, "t_banner_1" gives true with
     * any moduleId, including null, and an id not listed, such as "t_topic_1", gives false. A null
     * templateId matches nothing and gives false whatever moduleId is.
     */
    public static boolean isOrderTemplate(String templateId, String moduleId){
        // "t_usercenter_item" counts only when moduleId is "usercenter_shandongliantong" or
        // "unicomOrder". With "unicomOrder" the nested clause is true. With any other module id,
        // or null, that clause is false and no other clause names this id, so the whole result is
        // false.
        return "t_soft_1".equals(templateId)
                || "t_vertical_1".equals(templateId)
                || "t_horizontal_1".equals(templateId)
                || "t_horizontal_2".equals(templateId)
                || "t_liverecom_1".equals(templateId)
                || "t_vertical_2".equals(templateId)
                || "t_share_login_1".equals(templateId)
                || "t_recommend_3".equals(templateId)
                || "t_banner_1".equals(templateId)
                || "t_livegame_1".equals(templateId)
                || ("t_usercenter_item".equals(templateId) && ("usercenter_shandongliantong".equals(moduleId) || "unicomOrder".equals(moduleId)))
                || "t_usercenter_verup".equals(templateId)
                || "t_horizontal_4".equals(templateId)
                || "t_vscroll_3".equals(templateId)
                || "t_vscroll_4".equals(templateId)
                || "t_chart_1".equals(templateId)
                || "t_hchart_1".equals(templateId)
                || "t_livesports_1".equals(templateId);
    }

    /**
     * Compares the id against exactly three constants; null or any other string gives false.
     */
    public static boolean isUserCenterTemplate(String templateId){
        return "t_usercenter_login".equals(templateId) || "t_usercenter_local".equals(templateId) || "t_usercenter_item".equals(templateId);
    }

    /**
     * Acts as the catch-all: true when the id falls in none of the excluded groups. An unknown id,
     * or null, therefore gives true, because every equals check fails and every negation holds. A
     * worked case: "t_usercenter_item" with moduleId "unicomOrder" is excluded by isOrderTemplate,
     * and with any other moduleId it is still excluded by isUserCenterTemplate, so it is never
     * normal.
     */
    public static boolean isNormalTemplate(String templateId, String moduleId){
        // moduleId reaches the result only through isOrderTemplate. Some ids named after the two
        // group calls, such as "t_usercenter_verup", "t_vscroll_3", "t_vscroll_4" and
        // "t_livesports_1", are already excluded by isOrderTemplate, so listing them again leaves
        // the result unchanged. "t_topic_1" passes every check and yields true.
        return !isOrderTemplate(templateId, moduleId) && !isUserCenterTemplate(templateId)
                && !"t_tips_1".equals(templateId) && !"t_overlay_1".equals(templateId)
                && !"t_overlap_1".equals(templateId) && !"t_footer_1".equals(templateId)
                && !"t_footer_2".equals(templateId) && !"t_usercenter_verup".equals(templateId)
                && !"t_openvip_1".equals(templateId) && !"t_vscroll_3".equals(templateId)
                && !"t_vscroll_4".equals(templateId) && !"t_livesports_1".equals(templateId)
                && !"t_vset_2".equals(templateId) && !"t_hset_1".equals(templateId)
                && !"t_custom_title_1".equals(templateId) && !"t_custom_date_1".equals(templateId)
                && !"t_custom_live_pragram_1".equals(templateId);
    }

    /**
     * The argument is compared with two "t_custom_" template ids, not with anything from a module
     * list. "t_custom_live_pragram_1" is not among them, so that id returns false, as do null and
     * every other string.
     */
    public static boolean isCustomTemplate(String moduleId){
        return "t_custom_title_1".equals(moduleId)
                || "t_custom_date_1".equals(moduleId);
    }
}
