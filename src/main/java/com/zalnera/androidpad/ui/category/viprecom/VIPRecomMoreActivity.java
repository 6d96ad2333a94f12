/*
 * Shows a paged channel list for one category, next to an expandable tree of groups and a sort
 * selector. onCreate picks the starting id, builds the views and starts a PageTask. That task's
 * result arrives through the handler, fills the shared group list, selects the first group and
 * triggers refresh, which clears the list and starts a CategoryTask for page 1. Each list result
 * appends to items and advances page, and scrolling near the footer posts a handler message that
 * fetches the next page. Every result handler ignores a task that is not the one currently stored,
 * and the loading flag keeps list fetches from overlapping.
 */
package com.zalnera.androidpad.ui.category.viprecom;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalnera.android.data.model.CategoryParam;
import com.zalnera.android.data.model.ChannelGroup;
import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.TaskRunner;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.BigBackgroudDrawable;
import com.zalnera.androidpad.ui.category.CategoryAdapter;
import com.zalnera.androidpad.utils.DacUtils;

import java.util.ArrayList;

public class VIPRecomMoreActivity extends BaseActivity {
    /**
     * Used when the intent carries no CategoryParam under "type". handlePageResult replaces it
     * with the first group's id once the groups arrive.
     */
    int categoryId = 75099;

    /**
     * True while a list fetch is pending. loadMoreIfNeeded starts nothing until a result, empty or
     * done handler, refresh, or a network failure clears it.
     */
    private boolean loading = false;

    /**
     * Next page to request. refresh resets it to 1, and each list result sets it to one past the
     * page that task fetched.
     */
    private int page = 1;

    private final ArrayList<ChannelInfo2> items = new ArrayList<ChannelInfo2>();

    private CategoryTask categoryTask;

    private CategoryAdapter categoryAdapter;

    private ListView listView;

    TextView footerText;

    View footerView;

    private View emptyView;

    private TreeAdapter treeAdapter;

    private ExpandableListView treeList;

    private RadioGroup sortGroup;

    String order = "order=n";

    /**
     * Static, so every instance of this activity shares the group list. The tree adapter is built
     * on this same list and sees its contents replaced in handlePageResult.
     */
    static final ArrayList<ChannelGroup> groups = new ArrayList<ChannelGroup>();

    final Handler handler = new ListHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.category_list_main);

        findViewById(R.id.layout_root)
                .setBackgroundDrawable(new BigBackgroudDrawable(this));

        Intent it = getIntent();
        CategoryParam param = (CategoryParam) it.getSerializableExtra("type");
        if (param != null)
            categoryId = param.getId();

        initViews();

        loadPage(categoryId);
    }

    /**
     * Cancels any PageTask still running, so only the newest one is stored and only its result is
     * accepted.
     */
    private void loadPage(int typeId) {
        if (checkNetwork()) {
            if (pageTask != null) {
                pageTask.cancel();
            }

            pageTask = new PageTask(this, typeId);
            TaskRunner.execute(pageTask);
        }
    }

    final void loadMoreIfNeeded(final AbsListView view) {
        // message 7 loads the next page
        if (!loading && !handler.hasMessages(7)) {
            // Set before the checks so a second scroll callback cannot get in. Every early exit
            // below clears it again; checkNetwork does so itself.
            loading = true;

            Logger.debug(items.size()+"|||||||||||||"+totalCount);

            // Stops when every item is loaded or the user is not yet near the end. With a list
            // count of 22 (adapter rows plus the footer), last visible positions up to 19 do
            // nothing, and 20 or 21 go on to load.
            if (items.size() >= totalCount || view.getLastVisiblePosition() < view.getCount() - 2) {
                loading = false;
                return;
            }

            if (!checkNetwork())
                return;

            // Posting instead of loading directly lets the hasMessages(7) check above reject
            // further scroll events while the request is queued.
            Message message = handler.obtainMessage();
            message.what = 7;
            handler.sendMessageDelayed(message, 0);
        }
    }

    /**
     * Shows the loading footer and cancels the previous CategoryTask. A late result from that task
     * then fails the identity check in each handler.
     */
    final void loadCategoryPage(int typeId) {
        if (checkNetwork()) {
            loading = true;

            footerText.setText(R.string.loading);
            footerView.setVisibility(View.VISIBLE);

            if (categoryTask != null) {
                categoryTask.cancel();
            }

            categoryTask = new CategoryTask(this, typeId, page);

            TaskRunner.execute(categoryTask);
        }
    }

    final void handlePageResult(Message msg) {
        PageTask task = null;
        if (msg.obj instanceof PageTask) {
            task = (PageTask) msg.obj;
        }
        // A result from a cancelled or replaced task is dropped, because it no longer matches
        // pageTask.
        if (task == null || task != pageTask) {
            return;
        }

        sortGroup.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.VISIBLE);
        // Replacing the static list's contents in place keeps the tree adapter, which holds the
        // same list, in step. The first group's id becomes the category to show, so the result
        // must hold at least one group.
        groups.clear();
        groups.addAll(task.groups);
        ChannelGroup g = groups.get(0);
        categoryId = g.getId();
        switchType();
    }

    final void handleListResult(Message msg) {
        // The progress indicator is hidden before the staleness check, so even a discarded result
        // stops the spinner.
        footerView.setVisibility(View.GONE);
        CategoryTask task = null;
        if (msg.obj instanceof CategoryTask) {
            task = (CategoryTask) msg.obj;
        }
        if (task == null || task != categoryTask) {
            return;
        }

        page = task.page+1;
        totalCount = task.total;

        // items is the list the adapter was built on, so appending and notifying shows the new
        // rows. The first result creates the adapter instead, and refresh drops it so that a new
        // category starts with a fresh one.
        items.addAll(task.items);
        if (null == categoryAdapter) {
            categoryAdapter = new CategoryAdapter(this, categoryId, items, 2,
                    "0",
                    "", 5, 75099);
            categoryAdapter.setItemClickListener(new CategoryClickListener(this));

            listView.setAdapter(categoryAdapter);
        } else {
            categoryAdapter.notifyDataSetChanged();
        }

        // With a total of 50 and 20 loaded, the footer reports 50 with 30 remaining. Once all 50
        // are in, it reports completion.
        if (items.size() >= totalCount)
            footerText.setText(getString(R.string.loading_done, totalCount));
        else
            footerText.setText(getString(R.string.loading_remain, totalCount, totalCount-items.size()));

        loading = false;
    }

    final void handleCategoryEmpty(Message msg) {
        CategoryTask task = null;
        if (msg.obj instanceof CategoryTask) {
            task = (CategoryTask) msg.obj;
        }
        if (task == null || task != categoryTask) {
            return;
        }

        footerView.setVisibility(View.GONE);
        // The no-data text appears only when nothing has been loaded. An empty later page leaves
        // the earlier footer text in place.
        if (items.isEmpty()) {
            footerText.setText(R.string.no_data);
        }

        loading = false;
    }

    final void handleCategoryDone(Message msg) {
        // A null message skips the task check and always marks loading as finished.
        if (msg != null) {
            CategoryTask task = null;
            if (msg.obj instanceof CategoryTask) {
                task = (CategoryTask) msg.obj;
            }
            if (task == null || task != categoryTask) {
                return;
            }
        }

        footerView.setVisibility(View.GONE);
        footerText.setText(R.string.loading_empty);

        loading = false;
    }

    private boolean checkNetwork() {
        // On failure the footer shows the network error and loading is cleared, so a later scroll
        // can try again.
        if (!DacUtils.getInstance().isNetworkAvailable(this)) {
            footerView.setVisibility(View.GONE);
            footerText.setText(R.string.np_net_error);
            loading = false;
            return false;
        }
        return true;
    }

    /**
     * 选择分类
     */
    final void selectType(int subTypeId) {
        // Nothing happens when the chosen id is already selected and rows are shown.
        if (!isTypeChanged(subTypeId)) {
            return;
        }

        treeAdapter.setSelectedId(subTypeId);
        treeAdapter.notifyDataSetChanged();

        categoryId = subTypeId;
        refresh();
    }

    private void switchType() {
        if (!isTypeChanged(categoryId)) {
            return;
        }

        treeAdapter.setSelectedId(categoryId);
        treeAdapter.notifyDataSetChanged();

        refresh();
    }

    /**
     * 检查是否改变了分类
     */
    private boolean isTypeChanged(int subTypeId) {
        // An empty list always counts as changed, so the first page result triggers a load even
        // when the tree already has that id selected.
        if ((items == null || items.isEmpty())
                || subTypeId != treeAdapter.getSelectedId()) {
            return true;
        } else {
            Logger.error("beginDown stop");
            return false;
        }
    }

    private final AbsListView.OnScrollListener scrollListener = new ListScrollListener(this);

    private PageTask pageTask;

    /**
     * 初始化
     */
    private void initViews() {
        listView = (ListView) findViewById(R.id.channel_list);

        // The footer is added before the first setAdapter call, the order ListView needs on older
        // Android releases. A placeholder CategoryAdapter then stands in until the first result.
        View view = getLayoutInflater().inflate(R.layout.loading_list_item,
                null);

        footerText = (TextView) view.findViewById(R.id.loading_empty);
        footerView = view.findViewById(R.id.progress_small_bar);

        footerText.setText(R.string.loading);
        footerView.setVisibility(View.VISIBLE);
        listView.addFooterView(view);

        listView.setAdapter(new CategoryAdapter(this));
        listView.setOnScrollListener(scrollListener);

        emptyView = findViewById(R.id.filter_layout);

        treeList = (ExpandableListView) findViewById(R.id.list_tree);
        treeAdapter = new TreeAdapter(this, groups);
        treeList.setAdapter(treeAdapter);

        treeList.setOnGroupClickListener(new GroupClickListener(this));
        treeList.setOnChildClickListener(new ChildClickListener(this));
        sortGroup = (RadioGroup) findViewById(R.id.filter_sort);
        // The sort choices stay hidden until handlePageResult has received the groups.
        sortGroup.setVisibility(View.GONE);
        sortGroup.setOnCheckedChangeListener(new CheckedChangeListener(this));
    }

    /**
     * 刷新
     */
    final void refresh() {
        // Dropping the adapter makes the next handleListResult build a new one. page, totalCount
        // and loading return to their starting values, and loadCategoryPage sets loading again
        // only when the network is available.
        items.clear();
        if (categoryAdapter != null) {
            categoryAdapter = null;
            listView.setAdapter(null);
        }
        loading = false;
        page = 1;
        totalCount = 0;
        loadCategoryPage(categoryId);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private int totalCount;
}
