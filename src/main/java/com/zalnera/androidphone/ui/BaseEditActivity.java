/*
 * Provides a base screen for a list with an edit mode, where subclasses supply the adapter through
 * createAdapter. onCreate inflates the shared layout, then initViews finds the views and attaches
 * the adapter, then bindListeners connects click, item and selection listeners to them. Edit mode
 * lives in the adapter and is refused while the list is empty. The edit bar, delete button and
 * select-all label follow that mode and the selection count reported back to updateDeleteState.
 */
package com.zalnera.androidphone.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.EditButton;
import com.zalnera.androidphone.layout.EmptyView;
import com.zalnera.androidphone.layout.TitleBar;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.ui.teensstyle.BaseFragmentActivity;

public abstract class BaseEditActivity extends BaseFragmentActivity {

    protected PullToRefreshListView listView = null;
    public BaseEditActivity$BaseEditAdapter adapter;
    public EmptyView emptyView = null;
    protected View progressView = null;
    protected EditButton editButton;
    protected View editLayout;
    protected TextView selectAllButton;
    protected TextView deleteButton;
    public EditActionListener tipsHelper = null;

    /**
     * 获得数据适配器
     */
    public abstract BaseEditActivity$BaseEditAdapter createAdapter();

    /**
     * 删除状态更新
     */
    void updateDeleteState(int count, boolean selectAll) {
        // For example, a count of 3 enables the button and labels it with the delete text followed
        // by (3); a count of 0 or less disables it and shows the bare text.
        if (count > 0) {
            deleteButton.setEnabled(true);
            deleteButton.setText(getString(R.string.delete) + "(" + count + ")");
        } else {
            deleteButton.setEnabled(false);
            deleteButton.setText(getString(R.string.delete));
        }
        // When everything is already selected, the button offers to unselect all.
        selectAllButton.setText(selectAll ? R.string.unselect_all : R.string.select_all);
    }

    protected CharSequence getDefaultTitle() {
        return "";
    }

    protected void setEditMode(boolean isEdit) {
        // An empty list can never enter edit mode, whatever isEdit asks for.
        if (adapter.isEmpty()) {
            adapter.setEditMode(false);
        } else {
            adapter.setEditMode(isEdit);
        }
        adapter.notifyDataSetChanged();

        // Reads the adapter's mode back instead of isEdit, because the empty check may have
        // overruled the request; entering edit mode resets the delete button to zero selected.
        if(adapter.isEditMode()) {
            editButton.setEdit(true);
            editLayout.setVisibility(View.VISIBLE);
            updateDeleteState(0, false);
        } else {
            editButton.setEdit(false);
            editLayout.setVisibility(View.GONE);
        }
        // The edit button is disabled whenever there is nothing to edit.
        editButton.setDisable(adapter.isEmpty());
    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode, and only a press outside edit mode closes the screen.
        if(adapter.isEditMode()) {
            setEditMode(false);
        } else
            super.onBackPressed();
    }

    public void showTipsWithText(int visible, int textId){
        findViewById(R.id.tips).setVisibility(visible);
        // A textId of 0 or below keeps the current text, which is how showTips changes visibility
        // alone.
        if(textId > 0)
            ((TextView)findViewById(R.id.tips_tv)).setText(textId);
    }

    public void showTips(int visible) {
        showTipsWithText(visible, 0);
    }

    public void setLoading(boolean isLoading) {
        if (isLoading) {
            progressView.setVisibility(View.VISIBLE);
            // While loading an empty list, the empty view is hidden and detached so the empty
            // state does not show before data arrives.
            if(adapter.isEmpty()) {
                emptyView.setVisibility(View.GONE);
                listView.setEmptyView(null);
            }
        } else {
            // Reattaches the empty view that a loading call may have removed, then shows it only
            // if the list is still empty.
            listView.setEmptyView(emptyView);
            progressView.setVisibility(View.GONE);
            emptyView.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_edit);
        // initViews must come before bindListeners, which uses the views and the adapter it
        // assigns.
        initViews();
        bindListeners();
    }

    private void initViews() {
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);

        emptyView = (EmptyView) findViewById(R.id.list_empty);
        listView.setEmptyView(emptyView);

        // The subclass adapter is created once here, so adapter is null until onCreate runs, and
        // the methods that read it rely on that having happened.
        adapter = createAdapter();
        listView.setAdapter(adapter);

        editButton = (EditButton) findViewById(R.id.edit_btn);
        editLayout = findViewById(R.id.edit_layout);
        selectAllButton = (TextView) findViewById(R.id.select_all_button);
        deleteButton = (TextView) findViewById(R.id.delete_button);
        progressView = findViewById(R.id.progress);

        // A non-empty EXTRA_TITLE_STR extra takes priority over getDefaultTitle, which returns
        // empty text unless a subclass overrides it.
        String title = getIntent().getStringExtra("EXTRA_TITLE_STR");
        CharSequence ch = TextUtils.isEmpty(title) ? getDefaultTitle() : title;
        ((TitleBar) findViewById(R.id.title_bar)).setText(ch);
    }

    private void bindListeners() {
        findViewById(R.id.title_bar_back).setOnClickListener(new BaseEditFinishListener(this));
        editButton.setOnClickListener(new BaseEditToggleListener(this));
        selectAllButton.setOnClickListener(new BaseEditSelectAllListener(this));
        deleteButton.setOnClickListener(new BaseEditDeleteListener(this));
        listView.setOnItemClickListener(new BaseEditItemClickListener(this));
        // The adapter reports selection changes back to the activity through this callback.
        adapter.setSelectionListener(new BaseEditSelectionCallback(this));

        findViewById(R.id.tips_close_button).setOnClickListener(new BaseEditShowActionListener(this));
        findViewById(R.id.tips).setOnClickListener(new BaseEditActionClickListener(this));
    }
}
