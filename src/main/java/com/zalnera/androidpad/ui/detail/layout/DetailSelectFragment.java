/*
 * Shows a channel's episodes in a GridView with a row of RadioButton tabs above it. loadData
 * copies the channel and picks one of two layouts: fixed-size pages (columns × rows) with one
 * range button per page, or a year/month date index with one button per month. It then loads the
 * episodes with their play state from HistoryDatabase, finds the current episode and its page, and
 * rebuilds the tabs. sectionCheckListener and yearCheckListener, both set on rangeGroup, turn a
 * checked button into a page slice for showVideoGrid or a month row from showMonths. Views are
 * created once in onCreateView and must exist before loadData does any work. Grid clicks pass
 * episodes to the VideoClickCallback, or start a LoadVideoTask for trailer-type items.
 */
package com.zalnera.androidpad.ui.detail.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.history.HistoryDatabase;
import com.zalnera.android.data.follow.ChannelFollowItem;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.EpisodeItem;
import com.zalnera.android.data.model.TitbitGroup;
import com.zalnera.android.data.model.TitbitItem;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.util.DensityUtil2;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.TaskRunner;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.detail.helper.DetailHelper;
import com.zalnera.androidpad.ui.detail.helper.DetailPageItem;
import com.zalnera.androidpad.ui.detail.layout.holder.ItemHolder;
import com.zalnera.androidpad.utils.ImageUrlBuilder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 详情页选集面板 Fragment
 *
 */
public class DetailSelectFragment extends Fragment implements AdapterView.OnItemClickListener {
    private LayoutInflater inflater;

    private RadioGroup rangeGroup;

    protected GridView gridView;
    private Context context;

    /**
     * Filled by HistoryDatabase.queryEpisodes in loadData; getPageVideos slices it into pages, and
     * getCurrentVideo falls back to its first entry.
     */
    public ArrayList<EpisodeItem> videos = null;// 当前列表里视频

    private ImageUrlBuilder viewUtils;

    public ChannelInfo detailData; // 节目详情数据，主要用于显示节目相关信息

    /**
     * loadData compares this with DetailHelper.getPageType; any other value selects the date-index
     * layout.
     */
    private static final int LAYOUT_MODE_BY_PAGES = 0X01;// 分集－分页形式的分类
    private int layoutMode = 0;
    /**
     * columns × rows is the page size used by getPageVideos, pageOfIndex and
     * DetailHelper.buildPages. The default 5 × 3 gives 15 per page. loadData overwrites columns in
     * every case, but rows only in some branches.
     */
    protected int columns = 5, rows = 3;

    /**
     * Set by loadData through pageOfIndex and by sectionCheckListener. showRangeButtons checks the
     * button whose position equals this value.
     */
    private int currentPage = 0;

    private EpisodeItem currentVideo; // 当前正在播放的video
    public DetailVideoAdapter videoAdapter;

    /**
     * When set, refreshSections adds the trailer, interactive and bonus tabs straight away; while
     * it is null, refreshSections runs a LoadTask instead.
     */
    TitbitGroup tabGroup;

    ImageButton scrollButton;

    NavGroupScrollView tabScrollView;

    private DetailTitbitAdapter titbitAdapter;
    private View rootView;
    private View emptyView;

    /**
     * Compares numerically rather than lexically, so "9" sorts before "10". Integer.valueOf throws
     * NumberFormatException for a non-numeric string, so only digit strings may be used as keys.
     */
    private Comparator<String> stringComparator = new Comparator<String>() {

        public int compare(String s1, String s2) {
            return Integer.valueOf(s1).compareTo(Integer.valueOf(s2));
        }
    };
    /**
     * Year to sorted months, both numeric strings. For example, "20150312" and "20151201" give
     * "2015" -> {"03", "12"}.
     */
    private final TreeMap<String, TreeSet<String>> monthsByYear = new TreeMap<String, TreeSet<String>>(stringComparator);

    /**
     * The keys of monthsByYear in ascending order, so years.get(0) is the earliest year.
     */
    final List<String> years = new ArrayList<String>();

    /**
     * Month buttons are tagged year+month (e.g. "201503") and the fallback button is tagged with
     * its own label. Neither tag is in years, so checking those buttons does not re-enter
     * showMonths.
     */
    private final RadioGroup.OnCheckedChangeListener yearCheckListener = new RadioGroup.OnCheckedChangeListener() {

        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (!years.contains(group.findViewById(checkedId).getTag())) {
                return;
            }
            String year = (String) group.findViewById(checkedId).getTag();
            dateView.setText(year);
            showMonths(year);
        }
    };

    /**
     * Only page buttons from showRangeButtons carry Integer tags, so checks on month, date or tab
     * buttons do nothing here.
     */
    private final RadioGroup.OnCheckedChangeListener sectionCheckListener = new RadioGroup.OnCheckedChangeListener() {

        public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (group.findViewById(checkedId) != null && group.findViewById(checkedId).getTag() instanceof Integer) {
                    currentPage = (Integer) group.findViewById(checkedId).getTag();
                    ArrayList<EpisodeItem> showVideos;
                    showVideos = getPageVideos(currentPage);
                    // showVideoGrid builds a fresh adapter only when videoAdapter is null. Nulling
                    // it makes the new page use a new adapter with the current title settings.
                    videoAdapter = null; //reset element item view showMode
                    showVideoGrid(showVideos);
                }
        }
    };

    final Handler loadHandler = new LoadHandler(this);

    Handler videoHandler = new VideoHandler(this);

    TextView dateView; // 当前日期显示

    /**
     * Holds the tapped titbit view while its LoadVideoTask runs.
     */
    View clickedView;
    /**
     * When null, onItemClick ignores every tap.
     */
    VideoClickCallback itemClickListener;
    
    /**
     * Leaves detailData and the callback null. loadData then hides the panel until setChannel
     * supplies a channel, and grid taps are ignored.
     */
    public DetailSelectFragment() {
    }

    /**
     * The CustomViewPager argument is not stored.
     */
    public DetailSelectFragment(CustomViewPager parent, ChannelInfo detail, VideoClickCallback callback) {
        super();
        this.itemClickListener = callback;
        this.detailData = detail;
     }

    /**
     * -1 means there is no target video. loadData then falls back to the entry whose getPlayState().isCurrent() is
     * true.
     */
    private long targetVideoId = -1L; // 需要定位的videoid

    /**
     * videoId is unboxed into a long, so it must not be null.
     */
    public DetailSelectFragment(CustomViewPager parent, ChannelInfo detail, Long videoId, VideoClickCallback callback) {
        this(parent, detail, callback);
        this.targetVideoId = videoId;
        
    }

    /**
     * 反转List
     * 
     */
    private ArrayList<VideoInfo> reverseList(ArrayList<VideoInfo> videos) {
        // Returns null, not an empty list, for null or empty input. [A, B, C] becomes [C, B, A].
        ArrayList<VideoInfo> localList = null;
        if (videos != null && videos.size() > 0) {
            localList = new ArrayList<VideoInfo>();
            for (int i = videos.size() - 1; i >= 0; i--) {
                localList.add(videos.get(i));
            }
        }
        return localList;
    }

    // 章节添加套头
    void addTabButtons(TitbitGroup group) {

        // 10 dp converted to pixels and truncated; a density of 1.5 gives 15 px.
        int horizontal = (int) ((10 * this.resolveContext().getResources().getDisplayMetrics().density));
         if (group != null) {
             

            // The fixed order maps getTrailers() to the trailer label, getInteractive() to interactive and getBonus() to bonus.
            // A button is added only for a non-empty list.
            for (int i = 0; i < 3; i++) {
                List<TitbitItem> list = null;
                if (i == 0) {
                    list = group.getTrailers();
                } else if (i == 1) {
                    list = group.getInteractive();
                } else {
                    list = group.getBonus();
                }

                if (list != null && list.size() > 0) {

                    // The buttons are appended after the range or month buttons already in
                    // rangeGroup, so they share its single checked state.
                    RadioButton radio = new RadioButton(this.resolveContext());
                    radio.setTextSize(16); // 字号
                    radio.setPadding(horizontal, 0, horizontal, 0);
                    radio.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                    radio.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // WRAP_CONTENT, so the width follows the label text.
                    radio.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil2.dipToPx(context, 30)));
                    radio.setTextColor(this.resolveContext().getResources()
                            .getColorStateList(R.color.detail_radio_button_text_color));
                    radio.setSingleLine();
                    radio.setText(i == 0 ? this.resolveContext().getString(R.string.detail_select_panel_trailer) : i == 1 ? this.resolveContext().getString(
                            R.string.detail_select_panel_interactive) : this.resolveContext().getString(R.string.detail_select_panel_bonus));

                    // The label text is the tag. It is neither an Integer nor a year, so neither
                    // group-level listener reacts to these buttons.
                    radio.setTag(radio.getText());

                    radio.setOnCheckedChangeListener(new TabCheckListener(this, horizontal));
                    rangeGroup.addView(radio);

                }
            }

        }
    }

    /**
     * tag 2 selects list type 1, tag 1 selects type 2, and tag 3 selects type 3. Any other tag
     * leaves the grid adapter unchanged. The grid is forced to one column only when detailData.isShowTitle()
     * is true; otherwise it keeps its current column count.
     */
    final void setTitbitAdapter(TitbitGroup group, int tag) {
        // Passed as the adapter's layout type: 2, the horizontal item layout, when the grid has
        // two columns; otherwise 1.
        int listType = columns == 2 ? 2 : 1;
        if (tag == 2) {
            titbitAdapter = new DetailTitbitAdapter(context, group, listType, 1, detailData.isShowTitle());
            gridView.setAdapter(titbitAdapter);
            if (detailData.isShowTitle()) {
                gridView.setNumColumns(1);
            }
        } else if (tag == 1) {
            titbitAdapter = new DetailTitbitAdapter(context, group, listType, 2, detailData.isShowTitle());
            gridView.setAdapter(titbitAdapter);
            if (detailData.isShowTitle()) {
                gridView.setNumColumns(1);
            }
        } else if (tag == 3) {
            titbitAdapter = new DetailTitbitAdapter(context, group, listType, 3, detailData.isShowTitle());
            gridView.setAdapter(titbitAdapter);
            if (detailData.isShowTitle()) {
                gridView.setNumColumns(1);
            }
        }

    }

    /**
     * 展示某一年的月份
     * 
     * @param year
     */
    void showMonths(String year) {

        // This also removes any tab buttons; loadData re-adds them afterwards through
        // refreshSections.
        rangeGroup.removeAllViews(); // TabGroup中view删除·

        int horizontal = (int) ((10 * this.resolveContext().getResources().getDisplayMetrics().density));

        // This path is taken after loadData clears the index because buildDateIndex failed, and it
        // calls this method with null. It shows a single checked button with the generic date
        // label.
        if (this.monthsByYear == null || this.monthsByYear.size() <= 0 || year == null) {

            // The 6 dp side padding is applied only while dateView is hidden.
            if (dateView.getVisibility() == View.GONE) {
                rangeGroup.setPadding(DensityUtil2.dipToPx(context,6), 0, DensityUtil2.dipToPx(context,6), 0);
            }
            RadioButton radio = new RadioButton(this.resolveContext());
            radio.setTextSize(16); // 字号
            radio.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
            radio.setText(this.resolveContext().getString(R.string.detail_select_panel_date));
            radio.setPadding(horizontal, 0, horizontal, 0);
            radio.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil2.dipToPx(context,30)));
            radio.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            radio.setSingleLine();
            radio.setTextColor(this.resolveContext().getResources().getColorStateList(R.color.detail_radio_button_text_color));
            radio.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The tag is the label, which is not in years, so the yearCheckListener set before
            // this call returns early when the button is checked below.
            radio.setTag(radio.getText());
            radio.setOnCheckedChangeListener(new SuggestionPanel(this, horizontal));
            rangeGroup.addView(radio);
            radio.setChecked(true);
        } else {
            boolean contains = false;

            // year must be a key of monthsByYear, or get returns null. loadData passes
            // years.get(0), and yearCheckListener passes only tags found in years.
            for (String month : monthsByYear.get(year)) {

                RadioButton radio = new RadioButton(this.resolveContext()); // 月份按钮
                radio.setTextSize(16); // 字号
                radio.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                // For example, month "03" is labelled "03月".
                radio.setText(month + "月");
                radio.setPadding(horizontal, 0, horizontal, 0);
                radio.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil2.dipToPx(context, 30)));
                radio.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
                radio.setSingleLine();
                radio.setTextColor(this.resolveContext().getResources().getColorStateList(R.color.detail_radio_button_text_color));
                radio.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                radio.setTag(year + month);
                radio.setOnCheckedChangeListener(new MonthCheckListener(this, horizontal));
                rangeGroup.addView(radio);
                 // This matches on the first six characters of getDate(), e.g. "20150312" starts with
                 // "201503".
                 if (null != this.currentVideo && this.currentVideo.getDate().startsWith(year + month)) {

                    radio.setChecked(true);
                    contains = true;
                }

            }
            // If no month holds the current video, the first month is checked. Every month set has
            // at least one entry, so child 0 exists.
            if (!contains) {
                ((CompoundButton) this.rangeGroup.getChildAt(0)).setChecked(true);
            }
        }
    }

    /**
     * 设置面板可见性
     */
    private void setPanelVisibility(int visibility) {
        // Does nothing until onCreateView has inflated rootView.
        if (rootView != null) {
            rootView.setVisibility(visibility);
        }
    }

    /**
     * 构建日期索引·
     * 
     * @param detail
     * @return
     */
    private boolean buildDateIndex(ChannelInfo detail) {
        // Returns true only if every video has an 8-character date made entirely of digits. A null
        // entry or a date of the wrong length returns false and can leave earlier entries in the
        // index; loadData clears the index in that case.
        if (monthsByYear != null) {
            years.clear();
            monthsByYear.clear();
            if (detail != null) {
                if (detail.getVideos() != null && detail.getVideos().size() > 0) {

                    Pattern numberPattern = Pattern.compile("\\d{8}"); // 8位日期

                    for (int i = 0; i < detail.getVideos().size(); i++) {
                        VideoInfo videos = detail.getVideos().get(i); //获取每集影片信息

                        if (videos == null) {
                            return false;
                        }
                        String title = videos.getDate();// 日期
                        // The length check plus an 8-digit find means the whole string must be
                        // digits. "20150312" gives year "2015" and month "03".
                        if (!TextUtils.isEmpty(title) && title.length() == 8) {
                            final Matcher m = numberPattern.matcher(title);
                            if (m.find()) {
                                final String date = m.group();
                                final String year = date.substring(0, 4);
                                final String month = date.substring(4, 6);
                                if (monthsByYear.containsKey(year)) {
                                    monthsByYear.get(year).add(month);
                                } else {
                                    TreeSet<String> months = new TreeSet<String>(stringComparator);
                                    months.add(month);
                                    monthsByYear.put(year, months);
                                }
                            } else {// 根据整体日期规则没有找到日期则直接退出
                                monthsByYear.clear();
                                return false;
                            }

                        } else {
                            Logger.e("nodate?->" + title + "  title->" + videos.getShortTitle());
                            return false;
                        }
                    }

                    // keySet iterates in comparator order, so years ends up ascending.
                    for (String key : monthsByYear.keySet()) {
                        years.add(key);
                    }
                    // dateView first shows the earliest year, which matches the year loadData
                    // passes to showMonths.
                    dateView.setText(years.get(0));
                    return true;
                }
               
            }

        }
        return false;
    }

    /**
     * Returns the slice [page × size, (page + 1) × size − 1], clipped to the list end. Null
     * entries are skipped. With 5 × 3 and 20 videos, page 1 covers indices 15..19; a page past the
     * end gives an empty list. Returns null when videos is null.
     */
    private ArrayList<EpisodeItem> getPageVideos(int showPage) {
        ArrayList<EpisodeItem> showVideos = null;

        if (videos != null) {
            showVideos = new ArrayList<EpisodeItem>();
            int begin = showPage * (columns * rows);
            int end = (showPage + 1) * (columns * rows) - 1;
            if (end > videos.size() - 1) {
                end = videos.size() - 1;
            }
            Logger.e("begin:" + begin + "--end:" + end);
            while (begin <= end) {
                if (videos.get(begin) != null) {
                    showVideos.add(videos.get(begin));
                }
                begin++;
            }

        }
        return showVideos;
    }

    /**
     * 显示选集列表面板·
     * 
     * 
     */
    private void showRangeButtons(ArrayList<DetailPageItem> range) {
        // dateView and rangeGroup come from onCreateView, so this must not run before it.
        if (dateView.getVisibility() == View.GONE) {
            rangeGroup.setPadding(DensityUtil2.dipToPx(context,6), 0, DensityUtil2.dipToPx(context,6), 0);
        }
        rangeGroup.removeAllViews();
        int horizontal = (int) ((10 * this.resolveContext().getResources().getDisplayMetrics().density));
        if (range != null && range.size() > 0 && rangeGroup != null) {

            // This replaces yearCheckListener, so the page-based layout and the date-based layout
            // never listen at the same time.
            rangeGroup.setOnCheckedChangeListener(sectionCheckListener);
            for (int i = 0; i < range.size(); i++) {
                DetailPageItem item = range.get(i);
                RadioButton radio = new RadioButton(this.resolveContext());
                radio.setTextSize(16); // 字号
                radio.setPadding(horizontal, 0, horizontal, 0);
                radio.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                radio.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
                radio.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil2.dipToPx(context, 30)));
                radio.setTextColor(this.resolveContext().getResources()
                        .getColorStateList(R.color.detail_radio_button_text_color));
                radio.setSingleLine();
                String finalText;
                // Labels read "start-end", e.g. "1-15", or just the start label when there is no
                // end label.
                if (item.endLabel != null) {
                    finalText = item.startLabel + "-" + item.endLabel;
                }else{
                    finalText = item.startLabel ;
                }
                
                radio.setText(finalText);
                radio.setOnCheckedChangeListener(new PageCheckListener(this, horizontal));
                // item.pageIndex is read as an Integer by sectionCheckListener.
                radio.setTag(item.pageIndex);
                rangeGroup.addView(radio);
                // This compares the list position with currentPage, so it relies on buildPages
                // returning pages in order. Checking the button fires sectionCheckListener, which
                // fills the grid with that page.
                if (i == currentPage) {
                    radio.setChecked(true);
                }

            }
        }
      
    }

    /**
     * Integer division by the page size; with 5 × 3, index 17 is on page 1.
     */
    private int pageOfIndex(int index) {
        return index / (columns * rows);
    }

    // 显示关联剧集
    void showRelatedItems(ArrayList<ChannelFollowItem> relevances) {
            // Needs rootView, because findView reads from it.
            if (relevances == null || relevances.isEmpty()) {
                return;
            }
            LinearLayout l = (LinearLayout) this.findView(R.id.related_list);
            l.setVisibility(View.VISIBLE);
            TextView more = (TextView) l.findViewById(R.id.section_more);
            // With fewer than 3 items the "more" label loses its drawables and gets no click
            // handler.
            if (relevances.size() < 3) {
                more.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                more.setOnClickListener(new DateClickListener(this));
            }
            for (ChannelFollowItem item : relevances) {
                // Inflated against l only for its layout params, then added explicitly below.
                View inflate = LayoutInflater.from(this.resolveContext()).inflate(R.layout.detail_channel_follow_item, l,
                        false);
                ((AsyncImageView) inflate.findViewById(R.id.al_channel_img)).setImageUrl(item.d);
                
               
                ((TextView) inflate.findViewById(R.id.al_channel_name)).setText(item.c);
                ((TextView) inflate.findViewById(R.id.al_channel_score)).setText(item.e);
                l.addView(inflate);
                inflate.setOnClickListener(new ChannelItemClickListener(this, item));
            }

    }
    

    /**
     * Only valid after onCreateView has set rootView.
     */
    protected View findView(int id) {
        return rootView.findViewById(id);
    }

    /**
     * The channel's episodes changed (a new episode list was loaded): the fragment keeps it and
     * shows it again; before the view exists it is kept for onResume.
     */
    public void setChannel(ChannelInfo channel) {
        this.detailData = channel;
        // Forces showVideoGrid to build a new adapter for the new episode list.
        this.videoAdapter = null;
        loadData(channel);
    }

    public void loadData(ChannelInfo detail) {
        // Before the view exists nothing happens; detailData is still set, so onResume loads it
        // later.
        if (rootView==null) {
            return;
        }

        Logger.e("---data loading---");
         // With no context or no episodes, the panel is hidden. The empty view is shown only when
         // isOverlayMode is false.
         if (this.resolveContext() == null || detail == null || detail.getVideos() == null
                || detail.getVideos().size() == 0) {
            findView(R.id.detail_video_panel).setVisibility(View.GONE);
            if (!this.isOverlayMode()) {
                emptyView.setVisibility(View.VISIBLE);

            }
            return;
        }
         this.setPanelVisibility(View.VISIBLE);
        findView(R.id.detail_video_panel).setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
         // Later steps work on the clone: setVideos below replaces the list on detailData, not on
         // detail. isShowTitle and getType are still read from detail.
         detailData = (ChannelInfo) detail.clone();
          layoutMode = DetailHelper.getPageType(detailData);
         ArrayList<VideoInfo> source = detailData.getVideos();

        if (layoutMode == LAYOUT_MODE_BY_PAGES) {
            // Page mode uses 6 × 3 = 18 episodes per page with titles, and 5 × 3 = 15 without.
            columns = detail.isShowTitle() ? 6 : 5;
            rows = 3;

            // Lists of more than 60 are reversed when DetailHelper.isSameRange accepts the first
            // and last short titles.
            if (source.size() > 60) {
                VideoInfo lastVideo = source.get(source.size() - 1);
                VideoInfo firstVideo = source.get(0);
                if (DetailHelper.isSameRange(firstVideo.getShortTitle(), lastVideo.getShortTitle())) {
                    ArrayList<VideoInfo> reverselist = reverseList(source);
                    detailData.setVideos(reverselist);
                }
            }

        } else {
            // Date mode: one column when titles are shown. Types other than "1", "2" and "3" get 2
            // columns and 15 rows. Otherwise there are 5 columns, and rows keeps its previous
            // value.
            if (detail.isShowTitle()) {
                columns = 1;
            } else {
                if (!detail.getType().equals("1") && !detail.getType().equals("2") && !detail.getType().equals("3")) {
                    columns = 2;
                    rows = 15;
                } else {
                    columns = 5;
                }

            }
        }

        // Queried from detailData, so any reversal above is reflected in the episode order.
        videos = HistoryDatabase.queryEpisodes(this.resolveContext(),
                detailData);

         // On failure a toast is shown and the grid and tabs keep whatever they held before.
         if (videos == null || videos.size() <= 0) {
             Toast.makeText(this.resolveContext(), R.string.detail_get_channel_info_fail, Toast.LENGTH_SHORT).show();
            return;
        }
         for (int i = 0; i < videos.size(); i++) {
            // A matching target id wins and stops the scan. Otherwise the last entry whose getPlayState().isCurrent()
            // is true becomes current. currentVideo is not cleared first, so an earlier value
            // survives when nothing matches.
            if (targetVideoId != -1 && targetVideoId == videos.get(i).a) {
                currentVideo = videos.get(i);
                currentPage = pageOfIndex(i);
                break;
            } else if (videos.get(i).getPlayState().isCurrent()) {
                currentVideo = videos.get(i);
                Logger.e("currentVideoPage i:" + i);
                currentPage = pageOfIndex(i);
                Logger.e("currentVideoPage:" + currentPage);
            }
        }

         // In page mode the grid is filled when showRangeButtons checks the button for
         // currentPage.
         if (layoutMode == LAYOUT_MODE_BY_PAGES) {
             rangeGroup.setVisibility(View.VISIBLE);
             gridView.setNumColumns(columns);

             ArrayList<DetailPageItem> range = DetailHelper.buildPages(videos, columns, rows);
            showRangeButtons(range);
        } else {
            gridView.setNumColumns(columns);
            if (buildDateIndex(detail)) {
                rangeGroup.setOnCheckedChangeListener(yearCheckListener);
                Logger.e("全部是日期");
                rangeGroup.setVisibility(View.VISIBLE);
                dateView.setVisibility(View.VISIBLE);
                showMonths(years.get(0));
                // 只有一年时不显示下拉箭头
                if (!years.isEmpty() && years.size() >= 2) {
                    dateView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.detail_select_list_icon, 0);
                } else {
                    dateView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

            } else {
                Logger.e("有非法日期");
                // This clears any partial index left by buildDateIndex, so showMonths(null) takes
                // its single-button fallback.
                monthsByYear.clear();
                rangeGroup.setOnCheckedChangeListener(yearCheckListener);
                showMonths((String) null);
                rangeGroup.setVisibility(View.VISIBLE);
            }
        }
        // This must come after the range or month buttons, because showMonths and showRangeButtons
        // remove every child of rangeGroup.
        refreshSections(); // 刷新套头
         tabScrollView = (NavGroupScrollView) findView(R.id.tab_panel);
        // The scroll button starts hidden; tabScrollView receives it as its overflow view.
        scrollButton.setVisibility(View.INVISIBLE);
         tabScrollView.setOverflowView(this.scrollButton);


    }

    /**
     * Returns false here. When true, the empty view stays hidden on missing data and
     * refreshSections adds no tabs.
     */
    protected boolean isOverlayMode() {
        return false;
    }

    /**
     * Prefers the episode found by loadData, then the first loaded episode, then null.
     */
    public VideoInfo getCurrentVideo() {
        if (this.currentVideo != null) {
            return currentVideo;
        }

        if (null == videos || videos.isEmpty()) {
            return null;
        } else {
            return videos.get(0);
        }
    }

    /**
     * Style 2 is the two-column item style. An existing adapter gets only the new list and display
     * mode; the default title and show-title flag are set only when a new adapter is built.
     */
    protected void showVideoGrid(ArrayList<EpisodeItem> videos) {

        int style = columns == 2 ? 2 : 1;
        gridView.setNumColumns(columns);
        if (this.videoAdapter == null) {
            videoAdapter = new DetailVideoAdapter(this.resolveContext(), videos, style, detailData.getType());
            boolean isOver = detailData.isShowTitle();

            if (isOver) {
                videoAdapter.setDefaultTitle(detailData.getTitle());
            }
            videoAdapter.setDisplayMode(columns);
            videoAdapter.setShowTitle(isOver);
            gridView.setAdapter(videoAdapter);
        } else {
            videoAdapter.setDisplayMode(columns);
            videoAdapter.setVideos(videos, style);
            gridView.setAdapter(videoAdapter);
        }
    }

    /**
     * context is set in onCreateView. Before that it falls back to getActivity, which is null
     * while the fragment is detached.
     */
    public Context resolveContext() {
        return context == null ? this.getActivity() : context;
    }

    /**
     * Tabs are added only when isOverlayMode is false.
     */
    protected void refreshSections() {
        if (!isOverlayMode()) {

            if (tabGroup != null) {
                addTabButtons(tabGroup);
            } else {
                TaskRunner.execute(new LoadTask(this));

            }

        }
    }

    static int instanceCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // rootView is kept across calls, so a recreated view reuses the first inflation and its
        // listeners.
        this.context = inflater.getContext();
         viewUtils = new ImageUrlBuilder(context);
        this.setPanelVisibility(View.GONE); // 初始化隐藏选集列表
        this.inflater = inflater;
        if (rootView == null) {

             rootView = inflater.inflate(R.layout.detail_panel_select, container, false);
             emptyView = rootView.findViewById(R.id.no_data_empty);

             rangeGroup = (RadioGroup) rootView.findViewById(R.id.tab_group);
             // findView works here only because rootView was assigned just above.
             scrollButton = (ImageButton) findView(R.id.scrollButton);
            gridView = (GridView) rootView.findViewById(R.id.video_grid);
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridView.setOnItemClickListener(this);
             dateView = (TextView) rootView.findViewById(R.id.divide_bt);
            dateView.setOnClickListener(new OverflowClickListener(this));

        }

        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both adapters tag each cell with an ItemHolder. An episode goes to the callback with the
        // view and channel; a titbit item needs the network before its id is handed to
        // LoadVideoTask.
        if (this.itemClickListener != null) {
            ItemHolder holder = (ItemHolder) view.getTag();
            if (holder.episode != null) {
                this.itemClickListener.a(view, this.detailData, holder.episode);
            } else if (holder.titbitItem != null) {
                if (!NetworkUtil.isNetworkAvailable(this.getActivity())) {
                    Toast.makeText(this.getActivity(), R.string.detail_net_not_avaliable, 
                            Toast.LENGTH_SHORT).show(); 
                } else {
                    String vid = holder.titbitItem.a;
                    this.clickedView = view;
                    com.zalnera.android.util.TaskRunner.execute(new LoadVideoTask(this, vid));
                }
            }
        }
    }

    @Override
    public void onResume() {
        // When the view exists, the channel is reloaded and the current adapter is asked to
        // redraw. super.onResume is called only on this path.
        if(rootView!=null){
            if (this.detailData!=null) {
                this.loadData(detailData);
            }
            BaseAdapter adapter = (BaseAdapter) this.gridView.getAdapter();
            
            if (adapter != null) {
                adapter.notifyDataSetChanged();    
            }
            
            super.onResume();
        }
    }

}
