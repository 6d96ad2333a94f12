/*
 * Shows the download screen as two tabs, one backed by the downloading count and one by the
 * downloaded count, with their tasks split into pages of five in a ViewPager. onFinishInflate
 * looks up the child views, and setVisibility then drives the lifecycle. Showing the view
 * registers a broadcast receiver, selects the first tab and starts DownloadService; hiding it
 * unregisters the receiver and resets the page and edit mode. switchTab recomputes the page count,
 * attaches or detaches the pager adapter and sets the page labels through onPageSelected, while
 * refreshPages and updateButtons redraw grids and the pause and resume buttons after changes. The
 * static editMode flag is shared with the grid adapters and the item click listener, which read it
 * to decide how items render and react.
 */
package com.zalnera.androidtv.ui.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.ui.download.DownloadUtils;
import com.zalnera.androidpad.ui.download.provider.DownloadController;
import com.zalnera.androidpad.ui.download.provider.DownloadService;
import com.zalnera.androidtv.R;

public class TVDownload extends LinearLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Created in the constructor, and registered and unregistered only from setVisibility.
     */
    private BroadcastReceiver downloadReceiver;
    private ViewPager viewPager;
    private View emptyView;

    View tabOne;
    private View tabOneIndicator;
    private View tabTwo;
    private View tabTwoIndicator;

    private View nextPageButton;
    private View prevPageButton;
    private TextView pageNumberText;
    private TextView pageCountText;

    private View resumeAllButton;
    private View pauseAllButton;

    private View deleteButton;
    private View editButton;

    /**
     * The selected tab, compared by identity against tabOne and tabTwo to pick which counts,
     * buttons and delete action apply; null until switchTab first runs.
     */
    View currentTab;
    private int currentPage;
    /**
     * Number of five-item pages for the current tab, cached by switchTab and read by
     * onPageSelected and refreshPages.
     */
    int pageCount;

    /**
     * Read by TVDownloadedAdapter, TVDownloadingAdapter and TVDownloadItemClickListener; when set,
     * items show edit icons and clicks toggle selection instead of playing or changing status.
     * Being static, it is shared by every instance.
     */
    public static boolean editMode;

    /** Set while edit mode is on, so that the screen holding this view hands it the next Back. */
    public static boolean interceptBack;

    PagerAdapter pageChangeListener = new PageChangeListener(this);

    /**
     * Grid views for the pager pages, held in five slots that refreshPages indexes with the page
     * number modulo 5.
     */
    View[] pageViews;

    public TVDownload(Context context, AttributeSet attrs) {
        super(context, attrs);
        downloadReceiver = new DownloadReceiver(this);
        pageViews = new View[5];
    }

    /**
     * Works even when the tab is already selected: the highlight and edit reset happen only on an
     * actual change, but the page count, pager adapter, labels and buttons are rebuilt every time,
     * which is how setVisibility refreshes the first tab.
     */
    private void switchTab(View tab) {
        if (tab != null) {
            if (currentTab != tab) {
                currentTab = tab;
                if (tab == tabOne) {
                    tabOneIndicator.setBackgroundResource(R.drawable.nav_selected_tab);
                    tabTwoIndicator.setBackgroundResource(0);
                } else {
                    tabOneIndicator.setBackgroundResource(0);
                    tabTwoIndicator.setBackgroundResource(R.drawable.nav_selected_tab);
                }

                editMode = false;
            }

            // Both arrows are hidden first and shown again by onPageSelected only when there are
            // pages on that side.
            prevPageButton.setVisibility(View.INVISIBLE);
            nextPageButton.setVisibility(View.INVISIBLE);

            pageCount = getPageCount();

            // The pager's content is about to be replaced or hidden, so focus moves to the tab
            // rather than staying on a page that may go away.
            if (viewPager.hasFocus()) {
                tab.requestFocus();
            }

            if (pageCount > 0) {
                viewPager.setVisibility(View.VISIBLE);
                viewPager.setAdapter(pageChangeListener);
                emptyView.setVisibility(View.INVISIBLE);
                // Clamps a page left over from the other tab or from a shrunk list; for example
                // page 3 with only 2 pages becomes page 0.
                if (currentPage < 0 || currentPage >= pageCount) {
                    currentPage = 0;
                }
                viewPager.setCurrentItem(currentPage);
                // Called directly so the labels and arrows are set here instead of relying on the
                // pager to report the selection.
                onPageSelected(currentPage);
            } else {
                viewPager.setVisibility(View.INVISIBLE);

                // With no pages, the adapter is detached and the labels are blanked so no stale
                // "/n" stays on screen.
                viewPager.setAdapter(null);
                pageCountText.setText("");
                pageNumberText.setText("");

                emptyView.setVisibility(View.VISIBLE);
            }

            updateButtons();
        }
    }

    /**
     * On the first tab exactly one of pause-all and resume-all is shown: pause when anything is
     * active, resume when only paused tasks remain, and pause by default when there are neither.
     * Focus moves to the button being shown before the other becomes GONE, so focus never stays on
     * a hidden view.
     */
    private void updateButtons() {
        if (currentTab == tabOne) {
            int queuedCount = DownloadTaskManager.getActiveCount(getContext());
            int pausedCount = DownloadTaskManager.getPausedCount(getContext());
            if (queuedCount > 0) {
                pauseAllButton.setVisibility(View.VISIBLE);
                if (resumeAllButton.hasFocus()) {
                    pauseAllButton.requestFocus();
                }
                resumeAllButton.setVisibility(View.GONE);
            } else {
                if (pausedCount > 0) {
                    resumeAllButton.setVisibility(View.VISIBLE);
                    if (pauseAllButton.hasFocus()) {
                        resumeAllButton.requestFocus();
                    }
                    pauseAllButton.setVisibility(View.GONE);
                } else {
                    pauseAllButton.setVisibility(View.VISIBLE);
                    if (resumeAllButton.hasFocus()) {
                        pauseAllButton.requestFocus();
                    }
                    resumeAllButton.setVisibility(View.GONE);
                }
            }
            // Nothing is left to select, so edit mode is dropped.
            if (queuedCount + pausedCount <= 0) {
                editMode = false;
            }
        } else {
            int doneCount = DownloadTaskManager.getDownloadedCount(getContext());
            // The second tab has no bulk actions, so both buttons are hidden.
            resumeAllButton.setVisibility(View.GONE);
            pauseAllButton.setVisibility(View.GONE);
            if (doneCount <= 0) {
                editMode = false;
            }
        }
    }

    /**
     * Rounds up to whole pages of five: 12 tasks give (12 + 5 - 1) / 5 = 3 pages, 10 give 2, and 0
     * give 0, which makes switchTab show the empty view. With no tab selected the count stays 0.
     */
    final int getPageCount() {
        int count = 0;
        if (currentTab == tabOne) {
            count = DownloadTaskManager.getDownloadingCount(getContext());
        } else if (currentTab == tabTwo) {
            count = DownloadTaskManager.getDownloadedCount(getContext());
        }
        // five items per page, rounded up
        count += 5;
        count = (count - 1) / 5;
        return count;
    }

    public void refreshPages() {
        // Only the current page and its two neighbours are notified, the pages a ViewPager keeps
        // built by default; each adapter's notifyDataSetChanged reloads its slice of tasks before
        // redrawing. Slots may still be empty, hence the null checks.
        GridView gridView = (GridView)pageViews[currentPage % 5];

        if (gridView != null) {
            ListAdapter adapter = gridView.getAdapter();
            if (adapter != null) {
                ((BaseAdapter)adapter).notifyDataSetChanged();
            }
        }

        // Neighbours are skipped at the ends: there is no previous page on page 0 and no next page
        // on the last one.
        if (currentPage > 0) {
            gridView = (GridView)pageViews[(currentPage - 1) % 5];

            if (gridView != null) {
                ListAdapter adapter = gridView.getAdapter();
                if (adapter != null) {
                    ((BaseAdapter)adapter).notifyDataSetChanged();
                }
            }
        }

        if (currentPage < pageCount - 1) {
            gridView = (GridView)pageViews[(currentPage + 1) % 5];

            if (gridView != null) {
                ListAdapter adapter = gridView.getAdapter();
                if (adapter != null) {
                    ((BaseAdapter)adapter).notifyDataSetChanged();
                }
            }
        }

        // Counts may have changed with the data, so the bulk buttons and edit state are checked
        // again.
        updateButtons();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    // Called when a page is selected
    @Override
    public void onPageSelected(int pageNumber) {
        // Shows a 1-based page number with the total: with 3 pages, index 0 shows 1 and /3 with
        // only the next arrow, and index 2 shows 3 and /3 with only the previous arrow. Nothing
        // changes when there are no pages.
        currentPage = pageNumber;
        int count = pageCount;
        if (count > 0) {
            pageCountText.setText("/" + count);
            pageNumberText.setText("" + (pageNumber + 1));
            if (pageNumber > 0) {
                prevPageButton.setVisibility(View.VISIBLE);
            } else {
                prevPageButton.setVisibility(View.INVISIBLE);
            }
            if (pageNumber < count - 1) {
                nextPageButton.setVisibility(View.VISIBLE);
            } else {
                nextPageButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Tabs switch directly; the bulk, edit and delete buttons act only when the current tab
        // has tasks of the matching kind, so clicks on an empty tab do nothing.
        if (v == tabOne) {
            switchTab(v);
        } else if (v == tabTwo) {
            switchTab(v);
        } else if (v == resumeAllButton) {
            if (currentTab == tabOne) {
                if (DownloadTaskManager.getPausedCount(getContext()) > 0) {
                    DownloadController.resumeAll(getContext());
                }
            } else if (currentTab == tabTwo) {
            }
        } else if (v == pauseAllButton) {
            if (currentTab == tabOne) {
                if (DownloadTaskManager.getActiveCount(getContext()) > 0) {
                    DownloadController.pauseAll(getContext(), false);
                }
            } else if (currentTab == tabTwo) {
            }
        } else if (v == editButton) {
            if (currentTab == tabOne) {
                if (DownloadTaskManager.getDownloadingCount(getContext()) > 0) {
                    // interceptBack follows editMode so Back ends editing while it is on;
                    // refreshPages redraws the visible grids so their icons reflect the new mode.
                    editMode = !editMode;
                    interceptBack = editMode;
                    refreshPages();
                }
            } else if (currentTab == tabTwo) {
                if (DownloadTaskManager.getDownloadedCount(getContext()) > 0) {
                    editMode = !editMode;
                    interceptBack = editMode;
                    refreshPages();
                }
            }
        } else if (v == deleteButton) {
            if (currentTab == tabOne) {
                if (DownloadTaskManager.getDownloadingCount(getContext()) > 0) {
                    // Deletes the checked items, which TVDownloadItemClickListener toggles while
                    // edit mode is on.
                    DownloadUtils.deleteCheckedDownloading(getContext());
                }
            } else if (currentTab == tabTwo) {
                if (DownloadTaskManager.getDownloadedCount(getContext()) > 0) {
                    DownloadUtils.deleteCheckedDownloaded(getContext());
                }
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        // Every view field used by switchTab, updateButtons and onClick is assigned here, so those
        // methods must not run before inflation finishes.
        super.onFinishInflate();
        viewPager = (ViewPager) findViewById(R.id.my_download_view_pager);
        viewPager.setOnPageChangeListener(this);
        emptyView = findViewById(R.id.my_download_empty_view);
        prevPageButton = findViewById(R.id.my_download_prev_page_button);
        nextPageButton = findViewById(R.id.my_download_next_page_button);
        pageNumberText = (TextView) findViewById(R.id.my_download_page_number_text);
        pageCountText = (TextView) findViewById(R.id.my_download_page_count_text);

        tabOne = findViewById(R.id.download_downloading_tab);
        tabOneIndicator = findViewById(R.id.download_downling_tab_selectde);
        tabOne.setOnClickListener(this);
        // Only the first tab gets the extra key listener.
        tabOne.setOnKeyListener(new DownloadKeyListener(this));

        tabTwo = findViewById(R.id.download_finished_tab);
        tabTwoIndicator = findViewById(R.id.download_finished_tab_selectde);
        tabTwo.setOnClickListener(this);

        resumeAllButton = findViewById(R.id.my_download_resume_all_download_button);
        resumeAllButton.setOnClickListener(this);

        pauseAllButton = findViewById(R.id.my_download_pause_all_download_button);
        pauseAllButton.setOnClickListener(this);

        deleteButton = findViewById(R.id.my_download_delete_button);
        deleteButton.setOnClickListener(this);

        editButton = findViewById(R.id.my_download_edit_button);
        editButton.setOnClickListener(this);

        // Starts each inflated instance outside edit mode, since the static flag may still be set
        // from an earlier one.
        editMode = false;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Shown: the receiver is registered, the first tab is selected with fresh counts and the
        // download service is started.
        if (visibility == View.VISIBLE) {
            try {
                IntentFilter intentFilter = new IntentFilter("android.intent.action.DOWNLOAD_NOTIFY_PPTV");
                getContext().registerReceiver(downloadReceiver, intentFilter);
            } catch (IllegalArgumentException e) {
                // The failure is only logged, so the tab is still shown and the service still
                // started.
                Logger.e("e.getMessage:" + e.getMessage());
            }
            switchTab(tabOne);

            //start download service
            Intent req = new Intent(getContext(), DownloadService.class);
            getContext().startService(req);
        } else {
            try {
                // unregisterReceiver throws IllegalArgumentException when the receiver is not
                // registered, for example when the view is hidden before it was ever shown; that
                // is logged and ignored.
                getContext().unregisterReceiver(downloadReceiver);
            } catch (IllegalArgumentException e) {
                Logger.e("e.getMessage:" + e.getMessage());
            }
            // The next showing starts on the first page and outside edit mode.
            currentPage = 0;
            editMode = false;
        }
    }

    /** Back while editing: edit mode ends. */
    public void handleBack() {
        editMode = false;
        // Redraws the visible grids so items drop their edit-mode icons, and checks the buttons
        // again.
        refreshPages();
    }
}
