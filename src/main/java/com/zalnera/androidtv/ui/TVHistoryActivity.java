/*
 * Lists the user's viewing history as inflated rows in a vertical layout and opens either the
 * player or a channel detail screen for a chosen record. loadHistory reads every record from
 * EpisodeLoader, drops direct-play records, and then either shows the no-history view or builds
 * the rows through showList and populateList. Each row gets the shared focus listener and click
 * listeners bound to its record, with the row index stored as the view tag. initViews registers
 * HistoryLayoutListener on the list's layout, and onItemClicked and showDeleteDialog each take a
 * record and act on it.
 */
package com.zalnera.androidtv.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelItem;
import com.zalnera.android.data.model.HistoryRecord;
import com.zalnera.android.data.model.ProgramItem;
import com.zalnera.android.data.loader.EpisodeLoader;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidtv.R;
import com.zalnera.androidtv.ui.detail.TVChannelDetailActivity;
import com.zalnera.androidtv.ui.player.TVPlayerActivity;
import com.zalnera.androidtv.utils.LayoutHelper;

import java.util.ArrayList;

/**
 * History activity
 */
public class TVHistoryActivity extends BaseActivity {
    /**
     * 0-based; the header shows it as currentIndex + 1.
     */
    int currentIndex = 0;
    /**
     * Number of records kept after direct-play entries are dropped; populateList builds this many
     * rows.
     */
    int itemCount;
    private ArrayList historyItems;
    private LayoutInflater inflater;
    LinearLayout listLayout;
    private View contentView;
    EpisodeLoader loader;
    TextView currentIndexView;
    private TextView totalCountView;
    View headerView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_history);
        if ("200".equals("230")) {
            findViewById(R.id.history_root).setBackgroundResource(R.drawable.topbg_alt);
        }

        initViews();
    }

    private void initViews() {
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listLayout = (LinearLayout) findViewById(R.id.history_layout);
        headerView = findViewById(R.id.section_header);
        contentView = findViewById(R.id.content);
        currentIndexView = (TextView) findViewById(R.id.current_index);
        totalCountView = (TextView) findViewById(R.id.total_count);
        final LayoutHelper scaleHelper = LayoutHelper.getInstance(this);
        scaleHelper.scaleView(findViewById(R.id.history_root));

        // The listener goes on the list's tree observer, so it is called on each global layout
        // pass of the list.
        listLayout.getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new HistoryLayoutListener(this));
    }

    /**
     * One listener instance shared by the two focusable views of every row.
     */
    private final View.OnFocusChangeListener focusListener = new HistoryFocusListener(this);

    /**
     * Synchronized so two calls cannot interleave rebuilding historyItems and the rows; a null or
     * empty result and a list left empty after filtering both show the no-history view.
     */
    final synchronized void loadHistory() {
        loader = new EpisodeLoader(this);
        historyItems = loader.loadAll();

        if (historyItems == null || historyItems.isEmpty()) {
            listLayout.removeAllViews();
            contentView.setVisibility(View.INVISIBLE);
            headerView.setVisibility(View.INVISIBLE);
            findViewById(R.id.top_no_history).setVisibility(View.VISIBLE);
        } else {
            itemCount = historyItems.size();
            // drop entries that are played directly
            for (int i = 0; i!=itemCount; ) {
                if (((HistoryRecord) historyItems.get(
                        i)).directPlay) {
                    historyItems.remove(i);
                    itemCount--;
                } else {
                    i++;
                }
            }
            if (itemCount > 0) {
                showList();
            } else {
                listLayout.removeAllViews();
                contentView.setVisibility(View.INVISIBLE);
                headerView.setVisibility(View.INVISIBLE);
                findViewById(R.id.top_no_history).setVisibility(View.VISIBLE);
            }
        }
    }

    private void showList() {
        // The header is hidden when five or fewer rows are shown.
        if (itemCount <= 5) {
            headerView.setVisibility(
                    View.INVISIBLE);
        }
        findViewById(R.id.top_no_history).setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        currentIndexView.setText("" + (currentIndex + 1));
        totalCountView.setText("" + itemCount);

        populateList();

        // Focus starts on the first row.
        listLayout.getChildAt(0)
                .requestFocus(
                        View.FOCUS_LEFT);
    }



    private String getItemTitle(final HistoryRecord item) {
        if (item != null && item.getChannel() != null) {
            return item.getChannel()
                    .getTitle();
        }
        return "";
    }

    /**
     * For channel types "2" and "3" the program title is read as an episode number and formatted
     * with the episode string; if it is not a number, the failure is logged and the general rule
     * applies. That rule uses the program title only if it differs from the channel title ignoring
     * case, so channel "News" with program "news" gives an empty subtitle.
     */
    private String getItemSubtitle(final HistoryRecord item) {
        String subtitle = "";
        if (item != null && item.getChannel() != null && item.getProgram() != null) {
            final ChannelItem channel = item.getChannel();
            final ProgramItem program = item.getProgram();
            String title = item.getChannel().getTitle();
            if ("2".equals(channel.getType()) || "3".equals(channel.getType())) {
                try {
                    return getString(R.string.episode_title,
                            Integer.parseInt(program.getTitle()));
                } catch (final Exception e) {
                    Logger.d(e.toString());
                }
            }
            if (program.getTitle() != null && !title.equalsIgnoreCase(program.getTitle())) {
                subtitle = program.getTitle();
            }
        }
        return subtitle;
    }

    final void onItemClicked(final Object item) {
        if (item instanceof HistoryRecord) {
            final HistoryRecord historyItem = (HistoryRecord) item;
            // Direct-play records open the player on their stored URL; all others open the channel
            // detail screen with view_from set to 5.
            if (historyItem.directPlay) {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(historyItem.playUrl));
                intent.setClass(this,
                        TVPlayerActivity.class);
                startActivity(intent);
            } else {
                final Intent intent = new Intent(this, TVChannelDetailActivity.class );
                intent.putExtra("detail", historyItem.getChannel());
                intent.putExtra("view_from",
                        5);
                startActivity(intent);
            }
        }
    }



    /**
     * OK hands the record to DeleteConfirmListener; Cancel has no listener and just closes the
     * dialog.
     */
    final void showDeleteDialog(final Object item) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(R.string.player_btn_delete)
                .setMessage(getString(R.string.delete_confirm))
                .setPositiveButton(R.string.action_ok,
                        new DeleteConfirmListener(this, item)).setNegativeButton(R.string.action_cancel,
                null).create().show();
    }

    /**
     * Populate history items.
     */
    private void populateList() {
        // Rows are rebuilt from scratch on each call; inflating with attachToRoot false and adding
        // the row afterwards gives it layout params from listLayout.
        listLayout.removeAllViews();

        for (int i = 0; i < itemCount; i++) {
            View item = inflater.inflate(R.layout.banlistitem, listLayout, false);
            Logger.d(item.getHeight() + " xxxx");
            TextView title;
            TextView sub_title;
            TextView previte_position;
            AsyncImageView itemPhoto;
            View clickable;
            RelativeLayout itemLay;
            itemPhoto = (AsyncImageView) item.findViewById(R.id.banlistitemImage);
            title = (TextView) item.findViewById(R.id.header_title);
            previte_position = (TextView) item.findViewById(R.id.banliste_position);
            sub_title = (TextView) item.findViewById(R.id.header_subtile);
            clickable = item.findViewById(R.id.history_item_layout);
            itemLay = (RelativeLayout) item.findViewById(R.id.banlistrellayout);
            final LayoutHelper scaleHelper = LayoutHelper.getInstance(this);
            scaleHelper.scaleView(item);
            final HistoryRecord history = (HistoryRecord) historyItems
                    .get(i);
            // A null record ends the loop, so no rows are built for any records after it.
            if (history == null) {
                break;
            }
            itemLay.setOnClickListener(new HistoryItemClickListener(this, history));
            // Both the row layout and the clickable area carry the index i as their tag.
            itemLay.setTag(i);
            itemLay.setOnFocusChangeListener(focusListener);

            String itemTitle = getItemTitle(history);
            String itemSubtitle = getItemSubtitle(history);
            String previte = this.getString(R.string.history_watch);
            // Positions are in milliseconds: below 60000 only the minute string is appended,
            // otherwise the whole minutes come first, so 150000 ms gives 2 followed by the minutes
            // string.
            if (history.getPosition() < 60000) {
                previte += this.getString(R.string.history_minute);
            } else {
                previte += String.valueOf(history.getPosition() / (1000 * 60));
                previte += this.getString(R.string.history_minutes);
            }
            clickable.setTag(Integer.valueOf
                    (i));
            clickable.setOnClickListener(new HistoryActionListener(this, history));

            itemPhoto.setBackgroundResource(R.drawable.poster);
            clickable.setOnFocusChangeListener(focusListener);

            title.setText(itemTitle);
            sub_title.setText(itemSubtitle);
            previte_position.setText(previte);

            listLayout.addView(item);
        }
    }
}
