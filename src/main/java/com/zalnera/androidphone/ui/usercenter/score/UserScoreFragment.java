/*
 * Builds the score screen: a header with the points total and links to the rule and gift pages,
 * plus a two-page pager with the task list and the credit record list. initViews creates the pager
 * and its pages, then moves to page 1 if the "selected_record" argument is true. selectTab keeps
 * the pager position, the tab text colors and the underline views in step. On each resume
 * refreshScore registers a ScoreLoginListener, whose callback updates the shown points.
 */
package com.zalnera.androidphone.ui.usercenter.score;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.category.CategoryLinkRouter;
import com.zalnera.androidphone.ui.login.UserBillingManager;
import com.zalnera.androidphone.ui.usercenter.BaseUserCenterFragment;
import com.zalnera.androidphone.ui.usercenter.InfoActivity;
import com.zalnera.androidphone.ui.usercenter.task.TaskFragment;

public class UserScoreFragment extends BaseUserCenterFragment implements View.OnClickListener {


    /**
     * Index 0 is the selected color and index 1 the unselected one; selectTab gives the task tab
     * the color at index and the record tab the color at 1 - index.
     */
    private static int[] tabTextColors = { R.color.model_clicked_text, R.color.model_hint};
    /**
     * Package-private so that ScoreTextUpdater can read the manager and write the score text.
     */
    UserBillingManager loginManager;
    TextView scoreView;

    private TextView taskTabText;
    private TextView scoreListTabText;
    private ViewPager viewPager = null;
    private ScorePagerAdapter pagerAdapter = null;
    private TaskFragment taskFragment = null;
    private ScoreRecordFragment recordFragment = null;

    private boolean recordSelected = false;


    /**
     * Stores the choice in the arguments bundle, where it survives re-creation of the fragment and
     * selectRecordTabIfRequested reads it back.
     */
    public static UserScoreFragment newInstance(boolean defaultTabRecord) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("selected_record", defaultTabRecord);
        UserScoreFragment fragment = new UserScoreFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    void selectTab(int index) {
        // Valid tabs are 0 and 1; a larger index returns without changing anything.
        if (index > 1) {
            return;
        }

        viewPager.setCurrentItem(index);
        taskTabText.setTextColor(getResources().getColor(tabTextColors[index]));
        // For example, index 1 gives the task tab tabTextColors[1] and the record tab
        // tabTextColors[0].
        scoreListTabText.setTextColor(getResources().getColor(tabTextColors[tabTextColors.length - 1 - index]));

        if (index == 0) {
            rootView.findViewById(R.id.task_list_line).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.score_list_line).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.task_list_line).setVisibility(View.GONE);
            rootView.findViewById(R.id.score_list_line).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Missing arguments or a false flag leave the pager on its first page, the task list.
     */
    private void selectRecordTabIfRequested() {
        Bundle arg = getArguments();
        if (arg == null) {
            return;
        }
        boolean selectTabRecord = arg.getBoolean("selected_record");
        if (selectTabRecord) {
            selectTab(1);
        }
    }

    @Override
    public void initViews() {
        loginManager = UserBillingManager.getInstance(context);
        scoreView = (TextView) rootView.findViewById(R.id.score_tv);
        scoreListTabText = (TextView) rootView.findViewById(R.id.score_list_tv);

        taskTabText = (TextView) rootView.findViewById(R.id.task_list_tv);
        // The task tab starts in the selected color, which matches the pager's default first page.
        taskTabText.setTextColor(getResources().getColor(tabTextColors[0]));
        rootView.findViewById(R.id.score_list_tab).setOnClickListener(this);
        rootView.findViewById(R.id.task_list_tab).setOnClickListener(this);

        rootView.findViewById(R.id.score_gift_tv).setOnClickListener(this);
        rootView.findViewById(R.id.score_rule_tv).setOnClickListener(this);

        View header = rootView.findViewById(R.id.score_header_info);
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        if ( lp != null) {
            // Header height is a fixed fraction of the display width, width / 4.6 * 3.6 * 0.25; a
            // width of 1080 px gives 211.3, truncated to 211.
            lp.height = (int) (DeviceInfo.getDisplayWidth(context) / 4.6 * 3.6 * 0.25);
        }

        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        // The child fragment manager ties the two pages to this fragment's lifecycle.
        pagerAdapter = new ScorePagerAdapter(this.getChildFragmentManager());
        taskFragment = new TaskFragment();
        pagerAdapter.addFragment(taskFragment);
        recordFragment = new ScoreRecordFragment();
        pagerAdapter.addFragment(recordFragment);


        viewPager.setAdapter(pagerAdapter);

        viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
        // Runs last, after the adapter is set, because selectTab moves the pager to the chosen
        // page.
        selectRecordTabIfRequested();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_score;
    }


    public void refreshScore() {
        // The points text changes only when the manager calls the listener's onResult.
        loginManager.addListener(new ScoreLoginListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.score_rule_tv:
                // The rule page receives its title and its paired title and content arrays as
                // resource ids in extras.
                Intent intent = new Intent(context, InfoActivity.class);
                intent.putExtra("EXTRA_TITLE_RES", R.string.usercenter_credit_rule);
                intent.putExtra("EXTRA_TITLE_ARRAY_RES", R.array.point_rule_title);
                intent.putExtra("EXTRA_CONTENT_ARRAY_RES", R.array.point_rule_content);
                startActivity(intent);
                break;
            case R.id.score_gift_tv:
                // Builds a link item for the points store page and hands it to
                // CategoryLinkRouter.openModel.
                Module$DlistItem item = new Module$DlistItem();
                item.link = "http://m.shop.example/";
                item.title = "积分商城";
                item.target = "html5";
                item.id = "scorestore";
                CategoryLinkRouter.openModel(context, item, 26);
                break;
            case R.id.task_list_tab:
                selectTab(0);
                break;
            case R.id.score_list_tab:
                selectTab(1);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.debug("july31:UserScoreFragment onCreateView run");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.debug("july31:UserScoreFragment onDestroy run");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.debug("july31:UserScoreFragment onPause run");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the points each time the screen comes back to the foreground.
        refreshScore();
        LogUtils.debug("july31:UserScoreFragment onResume run " + getId());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.debug("july31:UserScoreFragment onStop run");
    }



}
