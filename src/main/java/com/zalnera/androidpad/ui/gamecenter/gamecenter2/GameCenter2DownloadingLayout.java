/*
 * Downloading page with a toggle button that switches the list between normal and selection mode.
 * The two states are indexes 0 and 1 into parallel tables of label, background, text color and
 * selection flag; toggleState flips the index and pushes all four to the button, the list adapter
 * and the click listener. initViews inflates the layout, takes the adapter and click listener from
 * the DownloadingGameListView, and installs a ListCallback. loadData runs a LoadDataTask through
 * TaskRunner.
 */
package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.zalnera.android.data.database.DownloadQueryManager;
import com.zalnera.android.util.TaskRunner;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.download.DownloadItemClickListener;
import com.zalnera.androidpad.ui.download.DownloadingListAdapter;

public class GameCenter2DownloadingLayout extends GameCenter2DownloadLayout
        implements
            View.OnClickListener {
    /** button labels per state */
    private static final int[] stateLabels = new int[2];
    /** button backgrounds per state */
    private static final int[] stateIcons = new int[2];
    /** selection mode per state */
    private static final boolean[] stateEnabled = {false, true};

    private Button toggleButton;

    DownloadingGameListView listView;

    private DownloadingListAdapter listAdapter;

    private DownloadItemClickListener itemClickListener;

    private RelativeLayout container;

    /**
     * Starts at 0, whose stateEnabled entry is false, so the list begins outside selection mode
     * and the first click turns it on.
     */
    private int stateIndex;

    StateChangeListener listener;

    /**
     * Per instance rather than static, because the first color is read from resources through the
     * constructor's context.
     */
    private final int[] stateColors = new int[2];

    /**
     * Declared volatile, so a write from one thread is visible to reads on any other.
     */
    volatile int state;

    static {
        stateLabels[0] = 2131428420;
        stateLabels[1] = 2131428421;
        stateIcons[0] = 2130838801;
        stateIcons[1] = 2130838800;
    }

    public GameCenter2DownloadingLayout(Context context) {
        super(context);
        stateColors[0] = context.getResources().getColor(2131230758);
        stateColors[1] = Color.WHITE;
        initViews();
    }

    public GameCenter2DownloadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        stateColors[0] = context.getResources().getColor(2131230758);
        stateColors[1] = Color.WHITE;
        initViews();
    }

    private void toggleState() {
        // XOR with 1 alternates between 0 and 1: 0^1=1 and 1^1=0.
        stateIndex ^= 1;
        toggleButton.setText(stateLabels[stateIndex]);
        toggleButton.setTextColor(stateColors[stateIndex]);
        toggleButton.setBackgroundResource(stateIcons[stateIndex]);
        listAdapter.setSelectionMode(stateEnabled[stateIndex]);
        // The click listener taken from the list may be null, so selection mode is forwarded only
        // when one exists.
        if (itemClickListener != null) {
            itemClickListener.setSelectMode(stateEnabled[stateIndex]);
        }
        // Redraws the rows so they pick up the new selection mode.
        listAdapter.notifyDataSetChanged();
    }

    private void initViews() {
        View v = LayoutInflater.from(context).inflate(2130903265, null);
        addView(v);
        container = (RelativeLayout) v
                .findViewById(R.id.game_center2_downloading_main_container);
        toggleButton = (Button) v
                .findViewById(R.id.game_center2_downloading_edit_download_button);
        toggleButton.setOnClickListener(this);
        listView = (DownloadingGameListView) v
                .findViewById(R.id.game_center2_downloading_main_list_view);
        // listView exists only once the layout above is inflated, so its adapter and click
        // listener are fetched after that.
        listAdapter = listView.init();
        itemClickListener = listView.getItemClickListener();
        listAdapter.setCallback(new ListCallback(this));
    }

    @Override
    public void loadData() {
        TaskRunner.execute(new LoadDataTask(this));
    }

    public void setListener(StateChangeListener l) {
        listener = l;
    }

    /**
     * Same choice as DownloadingGameListView.queryCursor: the list's provider when there is one,
     * otherwise the default downloading query.
     */
    protected Cursor getCursor() {
        if (listView != null && listView.getProvider() != null) {
            return listView.getProvider().getCursor(context);
        } else {
            return DownloadQueryManager.queryDownloadingCursor(context);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == toggleButton.getId()) {
            toggleState();
        }
    }
}
