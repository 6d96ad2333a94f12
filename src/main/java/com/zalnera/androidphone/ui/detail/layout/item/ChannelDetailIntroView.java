/*
 * Expandable detail block with a horizontal star list and rows for type, area, year, introduction
 * and duration. On each index change it takes the base detail info and the last video from the
 * DetailCallback component and binds them. Binding queues a background DetailInfoLoader, sets
 * layoutKind from the channel type and fills each row. Each row hides both its title and its value
 * when the value is empty. A BriefToggleListener is attached to the show-brief text.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.ChannelDetailInfo.People;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.TimeUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.horizontallistview.HListView;
import com.zalnera.androidphone.ui.abstract_detail.ComponentHost;
import com.zalnera.androidphone.ui.abstract_detail.DetailDialogHelper;
import com.zalnera.androidphone.ui.detail.DetailCallback;
import com.zalnera.androidphone.ui.detail.layout.IndexChangedListener;

import java.util.ArrayList;

public class ChannelDetailIntroView extends LinearLayout implements IndexChangedListener {

    private TextView yearText;
    private TextView areaText;

    private TextView introText;
    private TextView timeText;
    private TextView typeText;

    private HListView starList;
    /**
     * Context given to the constructor; initViews inflates with it.
     */
    Context context;

    ChannelDetailInfo channelInfo;
    /**
     * Set during binding: 2 for channel type "3", 1 for any other type.
     */
    int layoutKind;

    TextView showBriefText;

    DetailDialogHelper detailCallback;
    private DetailCallback detailProvider;


    public ChannelDetailIntroView(Context context) {
        // Delegates with null attributes, so both constructors run the same initViews.
        this(context, null);
    }

    public ChannelDetailIntroView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        inflate(context, R.layout.channel_brief_layout, this);
        setOrientation(VERTICAL);

        starList = (HListView) this.findViewById(R.id.star_horizontal_listview);
        starList.setSelector(new ColorDrawable(0));
        starList.setCacheColorHint(0);

        areaText = (TextView) findViewById(R.id.brief_intro_area);
        yearText = (TextView) findViewById(R.id.brief_intro_year);
        introText = (TextView) findViewById(R.id.introduce_brife);
        typeText = (TextView) findViewById(R.id.brief_intro_type);
        showBriefText = (TextView) this.findViewById(R.id.show_brief_tx);
        timeText = (TextView) this.findViewById(R.id.brief_intro_time);
        // This is the only place the providers are fetched; without a ComponentHost,
        // onIndexChanged never binds anything.
        if (getContext() instanceof ComponentHost) {
            detailCallback = ((ComponentHost) this.getContext()).getComponent(DetailDialogHelper.class);
            detailProvider = ((ComponentHost) this.getContext()).getComponent(DetailCallback.class);
        }
        showBriefText.setOnClickListener(new BriefToggleListener(this));
    }

    private void bindInfo(ChannelDetailInfo info, VideoEx video) {
        // A null info or video leaves every field with its previous content.
        if (info != null && video != null) {
            this.channelInfo = info;
            // Every bind queues a new loader before the rows are filled.
            loadInBackground();

            if ("3".equals(info.getType())) {
                layoutKind = 2;
            } else {
                layoutKind = 1;
            }
            // Directors come first, then actors. People without a picture are skipped, and a
            // person in both lists appears twice. One director with a pic and two actors, one
            // without, gives 2 entries.
            ArrayList<ChannelDetailInfo.People> array = new ArrayList<>();
            ArrayList<ChannelDetailInfo.People> actorList = info.getActorList();
            ArrayList<ChannelDetailInfo.People> directorList = info.getDirectorList();

            if (directorList != null) {
                for (ChannelDetailInfo.People people : directorList) {
                    if (people != null && !TextUtils.isEmpty(people.pic)) {
                        array.add(people);
                    }
                }
            }
            if (actorList != null) {
                for (ChannelDetailInfo.People people : actorList) {
                    if (people != null && !TextUtils.isEmpty(people.pic)) {
                        array.add(people);
                    }
                }
            }

            if (array.size() == 0) {
                findViewById(R.id.star_horizontal_listview_title).setVisibility(View.GONE);
                starList.setVisibility(View.GONE);
            } else {
                findViewById(R.id.star_horizontal_listview_title).setVisibility(View.VISIBLE);
                starList.setVisibility(View.VISIBLE);
                final StarListAdapter starListAdapter;
                // The adapter is made once and then reused; setPeople replaces its list on every
                // bind.
                if (starList.getAdapter() == null) {
                    starListAdapter = new StarListAdapter(this);
                    starList.setAdapter(starListAdapter);
                }
                ((StarListAdapter) starList.getAdapter()).setPeople(array);
            }

            String area = info.getArea();
            String year = info.getYear();
            String content = info.getContent();
            String type = info.getCatalog();
            // Seconds become milliseconds before the int cast. For example, 90.5 seconds gives
            // 90500. Fractions of a millisecond are dropped.
            String duration = TimeUtil.stringForHMS((int) (video.durationSecond * 1000.0));

            // 类型：
            if (TextUtils.isEmpty(type)) {
                findViewById(R.id.brief_intro_type_title).setVisibility(View.GONE);
                typeText.setVisibility(View.GONE);
            } else {
                findViewById(R.id.brief_intro_type_title).setVisibility(View.VISIBLE);
                typeText.setVisibility(View.VISIBLE);
                typeText.setText(type);
            }

            // 地区：
            if (TextUtils.isEmpty(area)) {
                findViewById(R.id.brief_intro_area_title).setVisibility(View.GONE);
                areaText.setVisibility(View.GONE);
            } else {
                findViewById(R.id.brief_intro_area_title).setVisibility(View.VISIBLE);
                areaText.setVisibility(View.VISIBLE);
                areaText.setText(area);
            }

            // 上映：
            if (TextUtils.isEmpty(year)) {
                findViewById(R.id.brief_intro_year_title).setVisibility(View.GONE);
                yearText.setVisibility(View.GONE);
            } else {
                findViewById(R.id.brief_intro_year_title).setVisibility(View.VISIBLE);
                yearText.setVisibility(View.VISIBLE);
                yearText.setText(year);
            }

            // 简介：
            if (TextUtils.isEmpty(content)) {
                findViewById(R.id.brief_intro_title).setVisibility(View.GONE);
                introText.setVisibility(View.GONE);
            } else {
                findViewById(R.id.brief_intro_title).setVisibility(View.VISIBLE);
                introText.setVisibility(View.VISIBLE);
                introText.setText(content);
            }

            // 片长：
            if (TextUtils.isEmpty(duration)) {
                findViewById(R.id.brief_intro_time_title).setVisibility(View.GONE);
                timeText.setVisibility(View.GONE);
            } else {
                findViewById(R.id.brief_intro_time_title).setVisibility(View.VISIBLE);
                timeText.setVisibility(View.VISIBLE);
                timeText.setText(duration);
            }
        }


    }

    private void loadInBackground() {
        ThreadPool.add(new DetailInfoLoader(this));
    }

    @Override
    public void onIndexChanged(int index) {
        if (detailProvider != null && detailProvider.getBaseDetailInfo() != null) {
            // Only the base info is checked here. A null last video makes bindInfo do nothing.
            bindInfo(detailProvider.getBaseDetailInfo(), detailProvider.getLastVideo());
        }
    }
}
