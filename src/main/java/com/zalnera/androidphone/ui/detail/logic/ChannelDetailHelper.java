/*
 * Static helpers for a channel detail screen that turn ChannelDetailInfo, VideoEx and Video data
 * into integer codes, strings and page descriptions for the UI. getListType sorts a channel into a
 * list type from 1 to 5, and getVideoPlayState combines that type with each video's fields to pick
 * a per-item state code. calcPageCount, buildPages and getPageIndex share one paging scheme of
 * rowCount * colCount items per page. Other helpers pick the video to start, load virtual channel
 * pages, show toasts and the buy dialog, and report recommendation clicks. formatDuration is the
 * only user of the static builder and formatter, which every call shares.
 */
package com.zalnera.androidphone.ui.detail.logic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.common.ServerClock;
import com.zalnera.android.data.dac.StatsTracker;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.DetailFeature;
import com.zalnera.android.data.model.DetailFeature.FeatureItem;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.model.RecommendResult$RecommendItem;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.android.data.model.VirtualChannel;
import com.zalnera.android.data.model.VirtualSite;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.TimeUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.ui.detail.layout.VerticalCenterImageSpan;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public class ChannelDetailHelper {

    /**
     * The formatter appends into this builder; formatDuration empties it before each format, so
     * the returned string holds only that call's text.
     */
    private final static StringBuilder builder = new StringBuilder();
    private final static Formatter formatter = new Formatter(builder, Locale.getDefault());

    /**
     * Ceiling division of totalCount by the page size rowCount * colCount, e.g. 25 items in 3x4
     * pages gives 2 full pages plus one partial, so 3; a zero row or column count makes the
     * division throw ArithmeticException.
     */
    public static int calcPageCount(int totalCount, int rowCount, int colCount) {
        if (totalCount % (rowCount * colCount) != 0) {
            return totalCount / (rowCount * colCount) + 1;
        } else {
            return totalCount / (rowCount * colCount);
        }
    }

    /**
     * Returns 0 for null input or when no download record exists, 1 when the download control
     * value is 3, and 2 for any other existing record; virtual videos are looked up by vid alone,
     * others by play code and vid.
     */
    public static int getDownloadStatus(Context context, Video video) {
        if (context == null || video == null) {
            return 0;
        }
        if (video.isVirtual() ? DownloadHelper.isVirtualExist(context, video.getVid()) : DownloadHelper.isExist(context, video.getPlayCode(), video.getVid())) {
            if (DownloadHelper.getDownloadControl(context, video.getPlayCode(), video.getVid()) == 3) {
                return 1;
            } else {
                return 2;
            }
        }
        return 0;
    }

    /**
     * The first matching branch wins, so a channel with numbered titles is type 1 even if its vt
     * and type would also match 2 or 3; null info and anything unmatched fall through to 5.
     */
    public static int getListType(ChannelDetailInfo info) {
        if (info != null) {
            if (info.isVideoTitleNumber() || isVirtualNumbered(info)) {
                return 1;
            } else if ("3".equals(info.vt) && ("1".equals(info.getType()) || "75099".equals(info.getType())) && info.contype == 0) {
                return 2;
            } else if ("22".equals(info.vt) && ("1".equals(info.getType()) || "75099".equals(info.getType())) && info.contype == 0) {
                return 3;
            } else if (!info.isVirturl() && "4".equals(info.getType()) && hasLeadingTrailer(info) && countTrailers(info) > 1) {
                return 4;
            }
        }
        return 5;
    }

    /**
     * Returns 1 only for a video that has begun and has vip "1"; every other case, including a
     * video not yet begun, returns 5.
     */
    public static int getVipType(VideoEx video) {
        if (video.isVideoBegin() && "1".equals(video.vip)) {
            return 1;
        } else {
            return 5;
        }
    }

    /**
     * Returns 0 for null input; otherwise a video that has not begun is 5, and for a begun video
     * the checks run in order, so pay "1" outranks contentType and played or current-video checks
     * outrank the position rules.
     */
    public static int getVideoPlayState(VideoEx video, long curVid, int videoPosition, int realPosition, ChannelDetailInfo info) {
        int state = 0;
        if (video == null || info == null) {
            return state;
        }
        String vt = info.vt;
        String type = info.getType();
        String vsValue = info.vsValue;
        int listType = getListType(info);

        if (video.isVideoBegin()) {
            // The video != null test always passes here because null input already returned above.
            if (listType == 4 && video != null && "0".equals(video.contentType)) {
                state = 7;
            } else if (listType == 2 && realPosition == 0) {
                state = 6;
            } else if ("1".equals(video.pay)) {
                state = 1;
            } else if ("1".equals(video.contentType)) {
                state = 2;
            } else if (!"0".equals(video.contentType)) {
                state = 3;
            } else if (video.getVideoPlayedInfo().isPlayed()) {
                state = 0;
            } else if (curVid == video.getVid()) {
                state = 0;
            } else if ("21".equals(vt) || "22".equals(vt)) {
                if (listType == 1 && ("2".equals(type) || "75099".equals(type)) && "4".equals(vsValue)) {
                    // Here both the item at videoPosition and the one just before it get state 4,
                    // e.g. videoPosition 10 marks realPosition 10 and 9.
                    if (videoPosition == realPosition || videoPosition - 1 == realPosition) {
                        state = 4;
                    } else {
                        state = 0;
                    }
                } else {
                    // Outside the numbered case only the exact position gets 4, and a vsValue
                    // other than "4" leaves the state at 0.
                    if ("4".equals(vsValue)) {
                        if (videoPosition == realPosition) {
                            state = 4;
                        } else {
                            state = 0;
                        }
                    }
                }
            }
        } else {
            state = 5;
        }
        return state;
    }

    /**
     * Finds the video by reference, not by vid, and returns i / countPerPage, e.g. index 25 with
     * 12 per page is page 2; a list shorter than one page, a missing video or bad input all give
     * page 0.
     */
    public static int getPageIndex(VideoEx video, ArrayList<VideoEx> videolist, int countPerPage) {
        int pageIndex = 0;
        if (video != null && videolist != null && countPerPage > 0) {
            int videoCount = videolist.size();
            if (videoCount < countPerPage)
                return pageIndex;
            find_page_index:
            for (int i = 0; i < videoCount; i++) {
                if (video == videolist.get(i)) {
                    pageIndex = i / countPerPage;
                    break find_page_index;
                }
            }
        }
        return pageIndex;
    }

    /**
     * 返回最后一个已开始且 contentType 为 "0" 的视频的 index，没有则返回 -1
     */
    public static int findLastFeatureIndex(ArrayList<VideoEx> videolist) {
        if (videolist == null || videolist.isEmpty()) {
            return -1;
        }
        // Scanning from the end means the first hit is already the last matching index.
        for (int i = videolist.size() - 1; i >= 0; i--) {
            VideoEx video = videolist.get(i);
            if (video.isVideoBegin() && "0".equals(video.contentType)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * @param list 任何需要查找index的类型的集合
     * @param vid  视频vid
     * @return index, 如果没有，则返回0
     */
    public static int indexOfVid(ArrayList<? extends Video> list, long vid) {
        // Because a missing vid also yields 0, callers cannot tell "not found" from "found at
        // position 0".
        int index = 0;
        if (list == null) {
            return index;
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (list.get(i) != null && list.get(i).getVid() == vid) {
                index = i;
                break;
            }
        }
        return index;
    }


    /**
     * Returns null for an empty title or null context; otherwise the title gets two leading
     * spaces.
     */
    public static SpannableString buildPlayingTitle(String videoTitle, Context context) {
        SpannableString spannableString = null;
        if (!TextUtils.isEmpty(videoTitle) && context != null) {
            spannableString = new SpannableString("  " + videoTitle);
            Drawable d = context.getResources().getDrawable(R.drawable.short_playing);
            if (d != null) {
                d.setBounds(0, 0, context.getResources().getDimensionPixelSize(R.dimen.distance_image), context.getResources().getDimensionPixelSize(R.dimen.distance_image));
                VerticalCenterImageSpan span = new VerticalCenterImageSpan(d);
                // The icon span covers only the first space, replacing it with the square drawable
                // sized by distance_image, while the second space keeps a gap before the title
                // text.
                spannableString.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * Builds a toast with a custom white-text view, shows it at once, and returns it so the caller
     * can keep or cancel it.
     */
    public static Toast makeTipToast(CharSequence text, Context context) {
        Toast mToast = new Toast(context);
        LinearLayout layout = new LinearLayout(context);
        TextView tip = new TextView(context);
        tip.setTextColor(Color.WHITE);
        float dens = context.getResources().getDisplayMetrics().density;
        // The padding is 14dp converted to pixels and truncated, e.g. density 2.0 gives 28px on
        // each side.
        int padding = (int) (14 * dens);
        tip.setPadding(padding, padding, padding, padding);
        tip.setText(text);
        tip.setGravity(Gravity.LEFT | Gravity.TOP);
        tip.setBackgroundResource(R.drawable.player_popbg);
        layout.addView(tip);
        mToast.setView(layout);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.show();
        return mToast;
    }

    /**
     * Returns null for null info or an empty list; a vid of -1 means no requested video, and the
     * result falls back to the first item when neither candidate is found.
     */
    public static VideoEx pickVideoToPlay(ChannelDetailInfo info, ArrayList<VideoEx> list, long vid, boolean countinuePlay, boolean vip) {
        VideoEx video = null;
        if (info != null && list != null && list.size() != 0) {
            VideoEx playingVideo = null;
            VideoEx playedVideo = null;
            for (int i = 0; i < list.size(); i++) {
                // Both candidates keep the last match in the list; because of the else-if, the
                // item matching vid is never taken as the last-played item.
                if (vid != -1 && vid == list.get(i).vid) {
                    playingVideo = list.get(i);
                } else if (list.get(i).getVideoPlayedInfo().isLastPlayed()) {
                    playedVideo = list.get(i);
                    // With countinuePlay the item after the last-played one is chosen, unless the
                    // last-played item is the final one in the list.
                    if (countinuePlay && i < list.size() - 1) {
                        playedVideo = list.get(i + 1);
                    }
                }
            }
            // For vip requests on type "2" or "3" the last-played candidate wins over the
            // requested vid; in every other case the requested vid wins; getType() must be
            // non-null when vip is true.
            if (vip && (info.getType().equals("2") || info.getType().equals("3"))) {
                video = playedVideo == null ? playingVideo : playedVideo;
            } else {
                video = playingVideo == null ? playedVideo : playingVideo;
            }
            if (video == null) {
                video = list.get(0);
            }
        }
        return video;
    }

    /**
     * The loop does not stop at the first hit, so with duplicate site ids the last matching site
     * is returned; null when none matches.
     */
    public static VirtualSite findVirtualSiteById(ChannelDetailInfo info, int siteId) {
        VirtualSite virtualSite = null;
        if (info != null && info.virtualSiteList != null && !info.virtualSiteList.isEmpty()) {
            //in order to avoid NullPointerException
            for (VirtualSite vs : info.virtualSiteList) {
                if (vs != null && vs.siteid == siteId) {
                    virtualSite = vs;
                }
            }
        }
        return virtualSite;
    }

    /**
     * Splits seconds into h:mm:ss when an hour or more, else mm:ss, e.g. 3725 gives "1:02:05" and
     * 125 gives "02:05".
     */
    public static String formatDuration(int duration) {
        int seconds = duration % 60;
        int minutes = duration / 60 % 60;
        int hour = duration / 3600;
        // Clearing the shared builder is required; without it the Formatter would append to the
        // previous call's output.
        builder.setLength(0);
        if (hour > 0) {
            return formatter.format("%d:%02d:%02d", Integer.valueOf(hour), Integer.valueOf(minutes), Integer.valueOf(seconds)).toString();
        }
        return formatter.format("%02d:%02d", Integer.valueOf(minutes), Integer.valueOf(seconds)).toString();
    }

    /**
     * Returns an empty string for null input or any vsValue other than "3" or "4".
     */
    public static String getVideoTitleHint(Context context, ChannelDetailInfo info) {
        String hint = "";
        if (info == null || context == null) {
            return hint;
        }
        if ("4".equals(info.vsValue)) {
            hint = "";
            if (!TextUtils.isEmpty(info.getFixupdate())) {
                // For vsValue "4" the fix-update text comes first, followed by a full-width comma,
                // and then the vsTitle hint if present; either part may be missing.
                hint += info.getFixupdate() + "，";
            }
            if (!TextUtils.isEmpty(info.vsTitle)) {
                hint += context.getResources().getString(R.string.category_cover_jishu, info.vsTitle);
            }
        } else if ("3".equals(info.vsValue)) {
            hint = context.getResources().getString(R.string.category_cover_quan, info.vsTitle);
        }
        return hint;
    }

    /**
     * True only for a virtual channel with at least one video whose first titles pass
     * hasNumericTitles.
     */
    private static boolean isVirtualNumbered(ChannelDetailInfo info) {
        if (info != null && info.isVirturl() && info.getVideoList() != null && info.getVideoList().size() > 0 && hasNumericTitles(info)) {
            return true;
        }
        return false;
    }

    /**
     * Checks at most the first four titles: a title of up to four characters that parses as an int
     * returns true at once, and one that fails to parse moves on to the next.
     */
    public static boolean hasNumericTitles(ChannelDetailInfo info) {
        if (info != null && info.getVideoList() != null) {
            int maxColNum = 4;//Column 4 title to determine the video title number
            int row = info.getVideoList().size() <= maxColNum ? info.getVideoList().size() : maxColNum;
            for (int i = 0; i < row; i++) {
                String title = info.getVideoList().get(i).getTitle();
                // A null title throws on length(); the catch turns it into a skip, the same as a
                // non-numeric title.
                try {
                    if (title.length() <= 4) {
                        Integer.parseInt(title);
                        return true;
                    }
                } catch (Exception e) {
                    continue;
                }
                // a title longer than 4 characters stops the check
                break;
            }
            return false;
        }
        return false;
    }

    /**
     * A pc of "1" is returned unchanged; otherwise a channel named in the pipe-separated blacklist
     * config keeps its pc, and when it is not listed a cld mode config of "1" forces "1".
     */
    public static String getChannelMode(Context context, String pc, String channelName) {
        try {
            if (!"1".equals(pc)) {
                String blackChannelStr = ConfigUtil.getBlackChannels(context, "");
                String[] blackChannels = null;
                if (!TextUtils.isEmpty(blackChannelStr)) {
                    // The config string is split on "|", e.g. "A|B" gives A and B, so a
                    // channelName "B" returns pc unchanged.
                    blackChannels = blackChannelStr.split("\\|");
                }
                if (blackChannels != null && channelName != null) {
                    int length = blackChannels.length;
                    for (int i = 0; i < length; i++) {
                        if (channelName.equals(blackChannels[i])) {
                            return pc;
                        }
                    }
                }
                if ("1".equals(ConfigUtil.getCldMode(context, "0"))) {
                    return "1";
                }
            }
        } catch (Exception e) {
        }
        return pc;
    }

    /**
     * Acts only when the list has more than one item and the first has contentType "0"; does
     * nothing on null or empty lists.
     */
    public static void reorderTrailers(ChannelDetailInfo info) {
        if (info == null || info.getVideoList() == null || info.getVideoList().isEmpty()) {
            return;
        }
        ArrayList<Video> videoList = info.getVideoList();
        int size = videoList.size();
        if (size > 1 && videoList.get(0) != null && "0".equals(videoList.get(0).contentType)) {

            ArrayList<Video> tempPFList = new ArrayList<Video>();
            // Collects, in order, the non-"0" items after index 0 up to the next contentType "0"
            // item; null entries are passed over and stay where they are.
            for (int i = 1; i < size; i++) {
                Video video = videoList.get(i);
                if (video != null && "0".equals(video.contentType)) {
                    break;
                }
                if (video != null && !"0".equals(video.contentType)) {
                    tempPFList.add(video);
                    // remove(Object) drops the first equal element, and the i-- and size-- that
                    // follow keep the loop on the element that shifted into slot i.
                    videoList.remove(video);
                    i--;
                    size--;
                }
            }

            if (videoList.size() > 0 && tempPFList.size() > 0) {
                // The collected items go back in directly after the first item, ahead of any null
                // entries that were passed over.
                videoList.addAll(1, tempPFList);
            }
            info.setVideoList(videoList);
        }
    }

    private static boolean hasLeadingTrailer(ChannelDetailInfo info) {
        if (info == null || info.getVideoList() == null) {
            return false;
        }

        ArrayList<Video> videos = info.getVideoList();
        return videos != null
                && videos.size() > 1
                && videos.get(0) != null
                && "0".equals(videos.get(0).contentType)
                && videos.get(1) != null && !"0".equals(videos.get(1).contentType);
    }

    private static int countTrailers(ChannelDetailInfo info) {
        int count = 0;
        if (info != null && info.getVideoList() != null) {
            for (Video video : info.getVideoList()) {
                if (video != null && "0".equals(video.contentType)) {
                    count++;
                }
            }
        }

        return count;
    }

    /**
     * Returns false for null or empty input; otherwise the date must parse as yyyyMMdd.
     */
    public static boolean isValidDate(String date) {
        if (!TextUtils.isEmpty(date)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            boolean flag = true;
            try {
                // Non-lenient parsing rejects out-of-range months and days instead of rolling them
                // into the next month.
                format.setLenient(false);
                format.parse(date);
            } catch (ParseException e) {
                flag = false;
            }
            return flag;
        }
        return false;
    }

    /**
     * Maps a numeric channel id to a display name; ids not listed fall to the default "其他".
     */
    public static String getCategoryName(String channelId) {
        switch (ParseUtil.parseInt(channelId)) {
            case 1:
                return "电影";
            case 2:
                return "电视剧";
            case 3:
                return "动漫";
            case 4:
                return "综艺";
            case 5:
                return "体育";
            case 6:
                return "热点";
            case 7:
                return "游戏";
            case 75099:
                return "VIP";
            case 75199:
                return "音乐";
            case 75340:
                return "搞笑";
            case 75374:
                return "娱乐";
            case 210548:
                return "纪录片";
            case 210602:
                return "财经";
        }
        return "其他";
    }

    /**
     * A separate table from getCategoryName, with a different set of ids; unmatched ids give an
     * empty string, and a null channelId throws on equals.
     */
    public static String getChannelName(String channelId) {
        return channelId.equals("1") ? "电影" :
                channelId.equals("2") ? "电视剧" :
                        channelId.equals("3") ? "动漫" :
                                channelId.equals("4") ? "综艺" :
                                        channelId.equals("211110") ? "明星" :
                                                channelId.equals("6") ? "热点" :
                                                        channelId.equals("5") ? "体育" :
                                                                channelId.equals("75400") ? "旅游" :
                                                                        channelId.equals("75099") ? "VIP尊享" :
                                                                                channelId.equals("1269") ? "时尚" :
                                                                                        channelId.equals("75399") ? "生活" :
                                                                                                channelId.equals("210602") ? "财经" :
                                                                                                        channelId.equals("75340") ? "搞笑" :
                                                                                                                channelId.equals("210548") ? "纪录片" :
                                                                                                                        channelId.equals("7") ? "游戏" :
                                                                                                                                channelId.equals("210784") ? "亲子" :
                                                                                                                                        channelId.equals("75289") ? "汽车" :
                                                                                                                                                channelId.equals("75199") ? "音乐" :
                                                                                                                                                        channelId.equals("75395") ? "原创" :
                                                                                                                                                                channelId.equals("210766") ? "绿色" : "";

    }

    /**
     * Swaps the size token in the URL path, using one token for index lists and another otherwise;
     * a URL without the token, and null or empty input, come back unchanged.
     */
    public static String adjustImageUrl(String sourceUrl, boolean isIndexList) {
        if (!TextUtils.isEmpty(sourceUrl)) {
            if (isIndexList) {
                sourceUrl = sourceUrl.replace("_96X128.", "_230X306.");
            } else {
                sourceUrl = sourceUrl.replace("/cp120/", "/cp308/");
            }
        }
        return sourceUrl;
    }

    public static String toThumbnailUrl(String rawUrl) {
        // Every ".jpg" occurrence is rewritten; null or empty input becomes "".
        rawUrl = TextUtils.isEmpty(rawUrl) ? "" : rawUrl.replace(".jpg", "_230X306.jpg");
        return rawUrl;
    }

    /**
     * Despite its name, the argument is treated as an absolute time in seconds: both values are
     * scaled to milliseconds, e.g. 1000 against a server time of 940 gives 60000 ms, and nothing
     * is shown once the time has passed.
     */
    public static void showCountdownToast(Context context, long millisUntilFinished) {
        long countdownInterval = millisUntilFinished * 1000 - ServerClock.getTimeSeconds() * 1000;
        if (countdownInterval >= 0) {
            String msg = String.format("剩余%s开播", TimeUtil.getLeftTime(countdownInterval));
            ChannelDetailToastUtil.showCustomToast(context, msg, Toast.LENGTH_SHORT, true);
        }
    }

    /**
     * Returns null for a null or empty list; otherwise builds one PageInfo per page, labelled by
     * the titles of its first and last videos.
     */
    public static ArrayList<PageInfo> buildPages(ArrayList<VideoEx> videoList, int rowCount, int colCount) {
        ArrayList<PageInfo> pageList = null;
        if (videoList != null && videoList.size() > 0) {
            pageList = new ArrayList<PageInfo>();
            int pageCount = calcPageCount(videoList.size(), rowCount, colCount);
            LogUtils.error("pageCount:" + pageCount);
            for (int index = 0; index < pageCount; index++) {
                // begin and end are 1-based item numbers, e.g. 25 items in 3x4 pages give page 2
                // the range 25..36, clamped to 25.
                int begin = index * rowCount * colCount + 1;
                int end = (index + 1) * rowCount * colCount;
                if (end > videoList.size()) {
                    end = videoList.size();
                }
                LogUtils.error("begin:" + begin + "end:" + end);
                PageInfo info = new PageInfo();
                if (end > begin) {
                    LogUtils.error("end>begin");
                    info.beginTitle = videoList.get(begin - 1).getTitle();
                    info.endTitle = videoList.get(end - 1).getTitle();
                    info.index = index;
                } else {
                    LogUtils.error("end=begin");
                    info.beginTitle = videoList.get(begin - 1).getTitle();
                    info.index = index;
                }
                pageList.add(info);
            }
        }
        return pageList;
    }

    /**
     * A null alertMessage falls back to the detail_if_login string; a notLoginId of 0 or at least
     * 65535 is passed to login as null.
     */
    public static void promptLogin(Activity context, String hint, String alertMessage, int notLoginId) {
        String message = alertMessage == null ? context.getString(R.string.detail_if_login) : alertMessage;
        ChannelDetailToastUtil.showCustomToast(context, message, Toast.LENGTH_SHORT, true);
        int DEFAULT_NO_ID = 0;
        int MAX_ID = 65535;
        if (notLoginId == DEFAULT_NO_ID || notLoginId >= MAX_ID) {
            PPTVAuth.login(context, null, new Bundle[0]);
        } else {
            PPTVAuth.login(context, notLoginId, new Bundle[0]);
        }
    }

    public static void reportRecommendClick(Context context, ChannelInfo info, RecommendResult result, int position, RecommendResult$RecommendItem item) {
        reportRecommendClick(context, info, result, position, item, null);
    }

    /**
     * The click position is sent 1-based; any exception is swallowed, so a reporting failure never
     * reaches the caller.
     */
    public static void reportRecommendClick(Context context, ChannelInfo info, RecommendResult result, int position, RecommendResult$RecommendItem item, String abtest) {
        try {
            StatsTracker tracker = new StatsTracker(context);
            tracker.sendData(tracker.buildRecommendClickData(info, result, item, joinRecommendIds(result), position + 1, abtest));
        } catch (Exception e) {

        }
    }

    /**
     * Joins the item ids with commas and deletes the trailing comma, e.g. ids 5 and 8 give "5,8";
     * a missing or empty item list gives "".
     */
    private static String joinRecommendIds(RecommendResult result) {
        String reclist = "";
        if (result != null && result.getItems() != null && !result.getItems().isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (RecommendResult$RecommendItem item : result.getItems()) {
                sb.append(item.getId()).append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
            reclist = sb.toString();
        }
        return reclist;
    }

    /**
     * The dialog is shown first and its window content then replaced by the custom layout; the
     * text, ok and cancel views are looked up only after that layout is set.
     */
    public static void showBuyDialog(Context context, String dialogMsg, long vid) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(R.layout.default_message_dialog);
        TextView text = (TextView) window.findViewById(R.id.text);
        text.setText(dialogMsg);
        TextView ok = (TextView) window.findViewById(R.id.ok);
        TextView cancel = (TextView) window.findViewById(R.id.cancel);
        ok.setOnClickListener(new VipDialogClickListener(vid, context, dialog));
        cancel.setOnClickListener(new CancelDialogClickListener(dialog));
    }


    /**
     * Appends to the caller's list, so any videos already in it count toward the maxTotal check.
     */
    public static void fillVideos(ArrayList<Video> videoList, Context context, int channelId, String id) {
        fillVideos(videoList, context, channelId, id, null);
    }

    public static void fillVideos(ArrayList<Video> videoList, Context context, int channelId, String id, HttpUtils.HttpListener listener) {
        if (videoList == null) {
            return;
        }
        String platform = DataCommon.platform == null ? "android" : DataCommon.platform.toString();
        int pageIndex = 1;
        VirtualChannel vc;
        for (; ; ) {
            // Requests pages of "200" items, passing channelId as a string and falling back to
            // "android" when no platform is set.
            vc = DataService.getVirtualChannel(context, id, "200", "" + pageIndex, platform, channelId + "", listener);
            // The limit check runs after the request, so at most ten pages of videos are ever
            // appended.
            if (pageIndex > 10) {
                break;
            }
            List<Video> vList = null;
            if (vc != null) {
                vList = vc.getVideos(channelId);
                if (vList != null) {
                    videoList.addAll(vList);
                }
            }
            // Paging stops on a null response, a null or empty page, or once the list holds at
            // least vc.maxTotal videos.
            if (vc == null || vList == null || vList.isEmpty() || videoList.size() >= vc.maxTotal) {
                break;
            }
            pageIndex++;
        }
        LogUtils.error("fill videos->" + videoList.size());
    }

    /**
     * Shows a network_error toast when offline and returns whether a network is available.
     */
    public static boolean checkNetwork(Context context) {
        boolean hasInternet = NetworkUtils.isNetworkAvailable(context);
        if (!hasInternet) {
            Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
        }
        return hasInternet;
    }

    /**
     * True only for the four listed type strings; null gives false.
     */
    public static boolean isVipChannelType(String type) {
        return "1".equals(type) || "2".equals(type) || "3".equals(type) ||
                "75099".equals(type);
    }

    public static ArrayList<FeatureItem> getFeatureItems(DetailFeature feature) {
        return feature != null ? feature.getItemList() : null;
    }

    /**
     * Only the first DownloadInfo is examined; an empty or null list, or a null first entry,
     * leaves the result true.
     */
    public static boolean isDownloadable(List<DownloadInfo> downloadInfos) {
        boolean downloadable = true;
        if (downloadInfos != null && !downloadInfos.isEmpty()) {
            DownloadInfo info = downloadInfos.get(0);
            if (info != null) {
                String channelType = info.channelType;
                if ("2".equals(channelType) || "3".equals(channelType)) {
                    // An unparseable title parses to -1 and stays downloadable; for type "2" or
                    // "3" a numeric title below 10000000 blocks download, e.g. "12" gives false
                    // while "12345678" stays true.
                    long videoTitle = ParseUtil.parseLong(info.videoTitle, -1);
                    if (videoTitle != -1 && videoTitle < 10000000) {
                        downloadable = false;
                    }
                }
            }
        }
        return downloadable;
    }

    /**
     * Bits are tested in priority order: 8 gives Integer.MAX_VALUE, then 4 gives MAX_VALUE - 1,
     * then any of 2, 1 or 0x20 gives MAX_VALUE - 2, and no matching bit gives 0, e.g. 12 gives
     * MAX_VALUE and 0x21 gives MAX_VALUE - 2.
     */
    public static int getMaxByFlags(int dw0) {
        int MAX_TOTAL = 0;
        if ((dw0 & 8) != 0) {
            MAX_TOTAL = Integer.MAX_VALUE;
        } else if ((dw0 & 4) != 0) {
            MAX_TOTAL = Integer.MAX_VALUE - 1;
        } else if ((dw0 & 2) != 0 || (dw0 & 1) != 0 ||
                (dw0 & 0x20) != 0) {
            MAX_TOTAL = Integer.MAX_VALUE - 2;
        }
        return MAX_TOTAL;
    }
}
