/*
 * Lists the user's tasks in a pull-to-refresh list, in mode 0 for open tasks or mode 1 for
 * finished ones, chosen by the IS_FINISHED extra. onCreate inflates a freshman header and a
 * security header, adds them above the adapter rows and looks up their rows. bindFreshmanTasks and
 * bindSecurityTasks later fill those rows from a TaskInfo. Each onResume posts a ReloadTask 200 ms
 * later, and refresh or load-more calls loadTasks, which builds a TaskListRequest for the current
 * mode and runs a TaskLoadTask through TaskRunner. Task buttons carry their Task as a tag: status
 * "-" may open another screen, and status "0" sends a TaskFinishRequest.
 */
package com.zalnera.androidpad.ui.usercenter.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.account.UserSession;
import com.zalnera.android.data.usercenter.task.Task;
import com.zalnera.android.data.usercenter.task.TaskFinishRequest;
import com.zalnera.android.data.usercenter.task.TaskInfo;
import com.zalnera.android.data.usercenter.task.TaskListRequest;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.TaskRunner;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.refreshlist.OnRefreshListener;
import com.zalnera.androidpad.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidpad.ui.usercenter.PersonalDetailActivity;
import com.zalnera.androidpad.ui.usercenter.UserCreditPointActivity;

import java.util.ArrayList;

public class TaskListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnRefreshListener {
    public int mode; //0为未完成任务列表，1为已完成任务列表
    PullToRefreshListView listView;
    TaskAdapter adapter;
    /**
     * Guards gotoPersonDetail and gotoUserCreditPoint, which do nothing while it is null. It also
     * supplies the task names passed to the detail screen.
     */
    TaskInfo selectedUser;
    ArrayList<Task> taskList;
    
    private TextView emptyView;
    /**
     * Header rows are looked up once by initSecurityRows and initFreshmanRows. The bind methods
     * only toggle their visibility, so the lookups must run before any binding.
     */
    private View securityMailRow, securityPhoneRow, securityEnhanceRow, changeNicknameRow, freshmanGiftRow, securityPasswordRow, perfectInfoRow, changeFaceRow;
    private TextView finishedTaskButton;

    Handler handler = new TaskHandler(this);
    private View securityHeader; //安全任务
    private View freshmanHeader; //新手福利
    
    /**
     * Reads integer amounts after "pt:" and "vip:", each ending at the next '+' or at the end of
     * the string, so either order works. For example, "pt:10+vip:2" cuts "10+vip:2" down to "10",
     * and vip reads 2. The result is 10 with the point suffix, then " + ", then 2 with the vip
     * suffix. A missing key counts as 0, and if both are missing the result is "0" with the vip
     * suffix. A non-numeric amount makes Integer.parseInt throw NumberFormatException.
     */
    private String formatReward(String rewardString) {
        int point = 0;
        if(rewardString.contains("pt:")) {
            String temp = rewardString.substring(rewardString.indexOf("pt:") + 3);
            if(temp.contains("+"))
                temp = temp.substring(0, temp.indexOf("+"));
            point = Integer.parseInt(temp);
        }
        int vip = 0;
        if(rewardString.contains("vip:")) {
            String temp = rewardString.substring(rewardString.indexOf("vip:") + 4);
            if(temp.contains("+"))
                temp = temp.substring(0, temp.indexOf("+"));
            vip = Integer.parseInt(temp);
        }
        String rewardText = null;
        if(point == 0)
            rewardText = vip + getString(2131428541);
        else if(vip == 0)
            rewardText = point + getString(2131428538);
        else
            rewardText = point + getString(2131428538) + " + " + vip + getString(2131428541);
        return rewardText;
    }
    
    /**
     * Returns early when offline. Mode 0 asks for "getTask" with a count of 5. Mode 1 asks for
     * "getFinishedTask" without setting a count. Any other mode leaves action unset. The mode
     * travels with the request into TaskLoadTask.
     */
    public synchronized void loadTasks(int mode) {
        if(!checkNetwork())
            return;
        TaskListRequest request = new TaskListRequest(getApplicationContext());
        request.userName = UserSession.getUserName(getApplicationContext());
        request.token = UserSession.getToken(getApplicationContext());
        request.scope = "all";
        request.format = "json";
        switch(mode) {
            case 0:
                request.action = "getTask";
                request.count = 5;
                break;
            case 1:
                request.action = "getFinishedTask";
                break;
        }
        TaskRunner.execute(new TaskLoadTask(this, request, mode));
    }

    /** 显示新手福利任务，状态不为"1"的条目显示，否则隐藏 */
    public void bindFreshmanTasks(TaskInfo myInfo) {
        // The four slots are looked up by id on every call. Each button gets this activity as its
        // listener, so its clicks reach onClick.
        TextView giftTaskTitle = (TextView) freshmanHeader.findViewById(R.id.freshmanTaskTitle1);
        TextView giftTaskReward = (TextView) freshmanHeader.findViewById(R.id.freshmanTaskReward1);
        TextView giftTaskDue = (TextView) freshmanHeader.findViewById(R.id.freshmanTaskDue1);
        AsyncImageView giftTaskInfo = (AsyncImageView)freshmanHeader.findViewById(R.id.freshmanTaskInfo1);
        Button giftTaskBtn = (Button) freshmanHeader.findViewById(R.id.freshmanTaskBtn1);
        giftTaskBtn.setOnClickListener(this);
        
        TextView changeNickNameTaskTitle = (TextView) freshmanHeader.findViewById(R.id.freshmanTaskTitle2);
        TextView changeNickNameTaskReward = (TextView) freshmanHeader.findViewById(R.id.freshmanTaskReward2);
        TextView changeNickNameTaskDue = (TextView) freshmanHeader.findViewById(R.id.freshmanTaskDue2);
        AsyncImageView changeNickNameTaskInfo = (AsyncImageView)freshmanHeader.findViewById(R.id.freshmanTaskInfo2);
        Button changeNickNameTaskBtn = (Button) freshmanHeader.findViewById(R.id.freshmanTaskBtn2);
        changeNickNameTaskBtn.setOnClickListener(this);
        
        TextView silenceTaskTitle = (TextView) freshmanHeader.findViewById(R.id.freshmanTaskTitle3);
        TextView silenceTaskReward = (TextView) freshmanHeader.findViewById(R.id.freshmanTaskReward3);
        TextView silenceTaskDue = (TextView) freshmanHeader.findViewById(R.id.freshmanTaskDue3);
        AsyncImageView silenceTaskInfo = (AsyncImageView)freshmanHeader.findViewById(R.id.freshmanTaskInfo3);
        Button silenceTaskBtn = (Button) freshmanHeader.findViewById(R.id.freshmanTaskBtn3);
        silenceTaskBtn.setOnClickListener(this);
        
        TextView verifyRobotTaskTitle = (TextView) freshmanHeader.findViewById(R.id.freshmanTaskTitle4);
        TextView verifyRobotTaskReward = (TextView) freshmanHeader.findViewById(R.id.freshmanTaskReward4);
        TextView verifyRobotTaskDue = (TextView) freshmanHeader.findViewById(R.id.freshmanTaskDue4);
        AsyncImageView verifyRobotTaskInfo = (AsyncImageView)freshmanHeader.findViewById(R.id.freshmanTaskInfo4);
        Button verifyRobotTaskBtn = (Button) freshmanHeader.findViewById(R.id.freshmanTaskBtn4);
        verifyRobotTaskBtn.setOnClickListener(this);
        
        // Only tasks in the "once_fresh" group are bound. Each known code fills one fixed slot:
        // PERFECT_INFO uses the third slot's views and CHANGE_FACE the fourth. Other codes are
        // skipped, and a repeated code overwrites the slot with the later task. The rows toggled
        // here come from initFreshmanRows, which must have run first.
        ArrayList<Task> securityTaskList = TaskManager.getInstance().filterTasks("once_fresh", myInfo.tasks);
        for(Task task : securityTaskList) {
            // Computed once per task from its status and reward, before the code is matched.
            String buttonText = TaskManager.getInstance().getButtonText(getApplicationContext(), task.status, task.reward);
            if(task.code.equals("FRESHMAN_GIFT")) {
                if(!task.status.equals("1")) {
                    freshmanGiftRow.setVisibility(View.VISIBLE);
                } else {
                    freshmanGiftRow.setVisibility(View.GONE);
                }
                giftTaskTitle.setText(task.name);
                giftTaskReward.setText(getString(2131428520) + ": " + task.detail);
                giftTaskDue.setText(getString(2131428521) + ": " + formatReward(task.reward));
                giftTaskInfo.setImageUrl(task.iconUrl);
                giftTaskBtn.setText(buttonText);
                // The Task is stored as the button's tag so that gotoPersonDetail,
                // gotoUserCreditPoint and clickEvent can read it back.
                giftTaskBtn.setTag(task);
                giftTaskBtn.setBackgroundResource(TaskManager.getButtonBackground(task));
            } else if(task.code.equals("CHANGE_NICKNAME")) {
                if(!task.status.equals("1")) {
                    changeNicknameRow.setVisibility(View.VISIBLE);
                } else {
                    changeNicknameRow.setVisibility(View.GONE);
                }
                changeNickNameTaskTitle.setText(task.name);
                changeNickNameTaskReward.setText(getString(2131428520) + ": " + task.detail);
                changeNickNameTaskDue.setText(getString(2131428521) + ": " + formatReward(task.reward));
                changeNickNameTaskInfo.setImageUrl(task.iconUrl);
                changeNickNameTaskBtn.setText(buttonText);
                changeNickNameTaskBtn.setTag(task);
                changeNickNameTaskBtn.setBackgroundResource(TaskManager.getButtonBackground(task));
            } else if(task.code.equals("PERFECT_INFO")) {
                if(!task.status.equals("1")) {
                    perfectInfoRow.setVisibility(View.VISIBLE);
                } else {
                    perfectInfoRow.setVisibility(View.GONE);
                }
                silenceTaskTitle.setText(task.name);
                silenceTaskReward.setText(getString(2131428520) + ": " + task.detail);
                silenceTaskDue.setText(getString(2131428521) + ": " + formatReward(task.reward));
                silenceTaskInfo.setImageUrl(task.iconUrl);
                silenceTaskBtn.setText(buttonText);
                silenceTaskBtn.setTag(task);
                silenceTaskBtn.setBackgroundResource(TaskManager.getButtonBackground(task));
            } else if(task.code.equals("CHANGE_FACE")) {
                if(!task.status.equals("1")) {
                    changeFaceRow.setVisibility(View.VISIBLE);
                } else {
                    changeFaceRow.setVisibility(View.GONE);
                }
                verifyRobotTaskTitle.setText(task.name);
                verifyRobotTaskReward.setText(getString(2131428520) + ": " + task.detail);
                verifyRobotTaskDue.setText(getString(2131428521) + ": " + formatReward(task.reward));
                verifyRobotTaskInfo.setImageUrl(task.iconUrl);
                verifyRobotTaskBtn.setText(buttonText);
                verifyRobotTaskBtn.setTag(task);
                verifyRobotTaskBtn.setBackgroundResource(TaskManager.getButtonBackground(task));
            }
        }
    }
    
    /**
     * A null list changes nothing. An empty list shows the empty view, with one string for mode 1
     * and another for every other mode. A list with any entries hides the empty view.
     */
    public void updateEmptyView(ArrayList<Task> taskList, int mode) {
        if(taskList != null) {
            if(taskList.size() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
                if(mode == 1)
                    emptyView.setText(2131428537);
                else 
                    emptyView.setText(2131428536);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Reloads the mode this screen was opened in.
        loadTasks(mode);
    }

    /** 显示安全任务，状态不为"1"的条目显示，否则隐藏 */
    public void bindSecurityTasks(TaskInfo myInfo) {
        // Row 4 is hidden up front and shown again only if a CHANGE_PWD task with a status other
        // than "1" is in the list. Rows 1 to 3 are not reset, so a row whose task is absent keeps
        // its previous visibility. This row is looked up by the same id as the securityPasswordRow
        // field.
        View securityTaskRow4 = securityHeader.findViewById(R.id.securityTaskRow4);
        securityTaskRow4.setVisibility(View.GONE);
        TextView securityEnhanceTaskTitle = (TextView) securityHeader.findViewById(R.id.securityEnhanceTaskTitle);
        TextView securityEnhanceTaskReward = (TextView) securityHeader.findViewById(R.id.securityEnhanceTaskReward);
        TextView securityEnhanceTaskDue = (TextView) securityHeader.findViewById(R.id.securityEnhanceTaskDue);
        AsyncImageView securityEnhanceTaskInfo = (AsyncImageView)securityHeader.findViewById(R.id.securityEnhanceTaskInfo);
        Button securityEnhanceTaskBtn = (Button) securityHeader.findViewById(R.id.securityEnhanceTaskBtn);
        securityEnhanceTaskBtn.setOnClickListener(this);
        
        TextView securityMailTaskTitle = (TextView) securityHeader.findViewById(R.id.securityMailTaskTitle);
        TextView securityMailTaskReward = (TextView) securityHeader.findViewById(R.id.securityMailTaskReward);
        TextView securityMailTaskDue = (TextView) securityHeader.findViewById(R.id.securityMailTaskDue);
        AsyncImageView securityMailTaskInfo = (AsyncImageView)securityHeader.findViewById(R.id.securityMailTaskInfo);
        Button securityMailTaskBtn = (Button) securityHeader.findViewById(R.id.securityMailTaskBtn);
        securityMailTaskBtn.setOnClickListener(this);
        
        TextView securityPhoneTaskTitle = (TextView) securityHeader.findViewById(R.id.securityPhoneTaskTitle);
        TextView securityPhoneTaskReward = (TextView) securityHeader.findViewById(R.id.securityPhoneTaskReward);
        TextView securityPhoneTaskDue = (TextView) securityHeader.findViewById(R.id.securityPhoneTaskDue);
        AsyncImageView securityPhoneTaskInfo = (AsyncImageView)securityHeader.findViewById(R.id.securityPhoneTaskInfo);
        Button securityPhoneTaskBtn = (Button) securityHeader.findViewById(R.id.securityPhoneTaskBtn);
        securityPhoneTaskBtn.setOnClickListener(this);
        
        TextView securityPasswordTaskTitle = (TextView) securityHeader.findViewById(R.id.securityPasswordTaskTitle);
        TextView securityPasswordTaskReward = (TextView) securityHeader.findViewById(R.id.securityPasswordTaskReward);
        TextView securityPasswordTaskDue = (TextView) securityHeader.findViewById(R.id.securityPasswordTaskDue);
        AsyncImageView securityPasswordTaskInfo = (AsyncImageView)securityHeader.findViewById(R.id.securityPasswordTaskInfo);
        Button securityPasswordTaskBtn = (Button) securityHeader.findViewById(R.id.securityPasswordTaskBtn);
        securityPasswordTaskBtn.setOnClickListener(this);
        
        // Only tasks in the "once_security" group are bound. Codes are matched as exact strings,
        // including "ENCHANCE_SECURITY", and any other code is skipped.
        ArrayList<Task> securityTaskList = TaskManager.getInstance().filterTasks("once_security", myInfo.tasks);
        for(Task task : securityTaskList) {
            String buttonText = TaskManager.getInstance().getButtonText(getApplicationContext(), task.status, task.reward);
            if(task.code.equals("ENCHANCE_SECURITY")) { // 安全等级
                if(!task.status.equals("1")) {
                    securityEnhanceRow.setVisibility(View.VISIBLE);
                } else {
                    securityEnhanceRow.setVisibility(View.GONE);
                }
                securityEnhanceTaskTitle.setText(task.name);
                securityEnhanceTaskReward.setText(getString(2131428520) + ": " + task.detail);
                securityEnhanceTaskDue.setText(getString(2131428521) + ": " + formatReward(task.reward));
                securityEnhanceTaskInfo.setImageUrl(task.iconUrl);
                securityEnhanceTaskBtn.setText(buttonText);
                securityEnhanceTaskBtn.setTag(task);
                securityEnhanceTaskBtn.setBackgroundResource(TaskManager.getButtonBackground(task));
            } else if(task.code.equals("BIND_MAIL")) { // Email绑定
                if(!task.status.equals("1")) {
                    securityMailRow.setVisibility(View.VISIBLE);
                } else {
                    securityMailRow.setVisibility(View.GONE);
                }
                securityMailTaskTitle.setText(task.name);
                securityMailTaskReward.setText(getString(2131428520) + ": " + task.detail);
                securityMailTaskDue.setText(getString(2131428521) + ": " + formatReward(task.reward));
                securityMailTaskInfo.setImageUrl(task.iconUrl);
                securityMailTaskBtn.setText(buttonText);
                securityMailTaskBtn.setTag(task);
                securityMailTaskBtn.setBackgroundResource(TaskManager.getButtonBackground(task));
            } else if(task.code.equals("BIND_PHONE")) { // 手机绑定
                if(!task.status.equals("1")) {
                    securityPhoneRow.setVisibility(View.VISIBLE);
                } else {
                    securityPhoneRow.setVisibility(View.GONE);
                }
                securityPhoneTaskTitle.setText(task.name);
                securityPhoneTaskReward.setText(getString(2131428520) + ": " + task.detail);
                securityPhoneTaskDue.setText(getString(2131428521) + ": " + formatReward(task.reward));
                securityPhoneTaskInfo.setImageUrl(task.iconUrl);
                securityPhoneTaskBtn.setText(buttonText);
                securityPhoneTaskBtn.setTag(task);
                securityPhoneTaskBtn.setBackgroundResource(TaskManager.getButtonBackground(task));
            } else if(task.code.equals("CHANGE_PWD")) { // 修改密码
                if(!task.status.equals("1")) {
                    securityTaskRow4.setVisibility(View.VISIBLE);
                } else {
                    securityTaskRow4.setVisibility(View.GONE);
                }
                securityPasswordTaskTitle.setText(task.name);
                securityPasswordTaskReward.setText(getString(2131428520) + ": " + task.detail);
                securityPasswordTaskDue.setText(getString(2131428521) + ": " + formatReward(task.reward));
                securityPasswordTaskInfo.setImageUrl(task.iconUrl);
                securityPasswordTaskBtn.setText(buttonText);
                securityPasswordTaskBtn.setTag(task);
                securityPasswordTaskBtn.setBackgroundResource(TaskManager.getButtonBackground(task));
            }
        }
    }

    /** 初始化安全任务各条目 */
    public void initSecurityRows() {
        // Must run after securityHeader is inflated, because bindSecurityTasks relies on rows 1 to
        // 3 found here.
        securityEnhanceRow = securityHeader.findViewById(R.id.securityTaskRow1);
        securityMailRow = securityHeader.findViewById(R.id.securityTaskRow2);
        securityPhoneRow = securityHeader.findViewById(R.id.securityTaskRow3);
        securityPasswordRow = securityHeader.findViewById(R.id.securityTaskRow4);
    }

    /** task list条目单击事件，响应按钮 */
    public synchronized void clickEvent(View view) {
        // Runs after every onClick, so any click while offline shows the network toast. Views
        // without a Task tag stop at the null check.
        if(!checkNetwork() || view == null)
            return;
        Task task = (Task)view.getTag();
        // Only mode 0 acts, and only a status of "0" sends a finish request. That request is
        // posted as xml, unlike the json list request, and the Task is passed along to
        // TaskClickTask.
        if(mode == 0 && task != null) {
            if(task.status.equals("0")) { //完成任务
                TaskFinishRequest request = new TaskFinishRequest(getApplicationContext());
                request.userName = UserSession.getUserName(getApplicationContext());
                request.code = task.code;
                request.taskId = task.taskId;
                request.format = "xml";
                request.token = UserSession.getToken(getApplicationContext());
                TaskRunner.execute(new TaskClickTask(this, request, task));
            } else if(task.status.equals("-")) {
            }
        }
    }

    /** 初始化新手福利任务各条目 */
    public void initFreshmanRows() {
        // Must run after freshmanHeader is inflated, because bindFreshmanTasks toggles these four
        // rows.
        freshmanGiftRow = freshmanHeader.findViewById(R.id.freshmanTaskRow1);
        changeNicknameRow = freshmanHeader.findViewById(R.id.freshmanTaskRow2);
        perfectInfoRow = freshmanHeader.findViewById(R.id.freshmanTaskRow3);
        changeFaceRow = freshmanHeader.findViewById(R.id.freshmanTaskRow4);
    }

    @Override
	public void onLoadMore() {
		// Redraws the current rows and then reloads the whole list for the same mode.
		adapter.notifyDataSetChanged();
		loadTasks(mode);
	}

    public synchronized void scheduleReload() {
        // Posts a ReloadTask on the handler 200 ms later instead of loading at once. onResume
        // calls this on each return to the screen.
        handler.postDelayed(new ReloadTask(this), 200);
    }
    
    /**
     * When offline, shows a toast and returns false, and callers then skip their request.
     */
    public boolean checkNetwork() {
        if(!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, getResources().getString(2131427329), Toast.LENGTH_SHORT).show();
            if(listView != null) { //网络不可用时结束列表的刷新状态
                listView.stopRefresh();
                listView.stopLoadMore();
            }
            return false;
        }
        return true;
    }

    public void addFreshmanHeader() {
        // Adds the header only when both the list and the inflated view exist. onCreate calls this
        // before addSecurityHeader, so the freshman header sits above the security header.
        if(listView != null && freshmanHeader != null)
            listView.addHeaderView(freshmanHeader);
    }
    
    /** 跳转到个人信息界面 */
    public synchronized void gotoPersonDetail(View v) {
        if(!checkNetwork())
            return;
        // Acts only in mode 0, only for a tagged task whose status is "-", and only once
        // selectedUser is set. The task names are passed under the "Task_Extral" key.
        Task task = (Task)v.getTag();
        if(selectedUser != null && task != null && task.status.equals("-") && mode == 0) {
            Intent intent = new Intent(this, PersonalDetailActivity.class);
            ArrayList<String> taskNames = TaskManager.getInstance().getTaskNames(selectedUser);
            intent.putStringArrayListExtra("Task_Extral", taskNames);
            this.startActivity(intent);
        }
    }
    
    /** 跳转到用户积分界面 */
    public synchronized void gotoUserCreditPoint(View v) {
        if(!checkNetwork())
            return;
        Task task = (Task)v.getTag();
        // Uses the same guard as gotoPersonDetail: mode 0, a tagged task with status "-", and a
        // non-null selectedUser.
        if(selectedUser != null && task != null && task.status.equals("-") && mode == 0)
            this.startActivity(new Intent(this, UserCreditPointActivity.class));
    }

    public void addSecurityHeader() {
        if(listView != null && securityHeader != null)
            listView.addHeaderView(securityHeader);
    }
    
    @Override
    public void onClick(View view) {
        // Every task button goes to gotoPersonDetail and then, after the switch, to clickEvent as
        // well. The first needs status "-" and the second needs status "0", so at most one of them
        // acts on a given task.
        switch(view.getId()) {
            case R.id.freshmanTaskBtn1:
            case R.id.freshmanTaskBtn2:
            case R.id.freshmanTaskBtn3:
            case R.id.freshmanTaskBtn4:
            case R.id.securityEnhanceTaskBtn:
            case R.id.securityMailTaskBtn:
            case R.id.securityPhoneTaskBtn:
            case R.id.securityPasswordTaskBtn:
                gotoPersonDetail(view);
                break;
            case R.id.personCreditPointLink:
                gotoUserCreditPoint(view);
                break;
            case R.id.finishedTaskButton:
                // Opens a second instance of this screen in mode 1, where this button is hidden.
                Intent intent = new Intent(this, TaskListActivity.class);
                intent.putExtra("IS_FINISHED", true);
                this.startActivity(intent);
                break;
            default:
                break;
        }
        clickEvent(view);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2130903476);
        // The IS_FINISHED extra fixes the mode for the life of the screen; without it, the screen
        // lists open tasks.
        boolean isFinished = getIntent().getBooleanExtra("IS_FINISHED", false);
        mode = isFinished ? 1 : 0;
        finishedTaskButton = (TextView) findViewById(R.id.finishedTaskButton);
        if(isFinished) {
            finishedTaskButton.setVisibility(View.GONE);
        }
        finishedTaskButton.setOnClickListener(this);
        TextView backBtn = (TextView) findViewById(R.id.backBtn);
        if(isFinished)
            backBtn.setText(2131428534);
        emptyView = (TextView) findViewById(R.id.taskEmptyContainer);
        
        // 任务列表
        taskList = new ArrayList<Task>();
        adapter = new TaskAdapter(this);
        listView = (PullToRefreshListView) findViewById(R.id.user_task);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        
        // 列表头部
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Headers are inflated without a parent, then added to the list and searched for their
        // rows before the adapter is set.
        freshmanHeader = inflater.inflate(2130903353, null);
        securityHeader = inflater.inflate(2130903452, null);
        addFreshmanHeader();
        addSecurityHeader();
        initSecurityRows();
        initFreshmanRows();
        listView.setAdapter(adapter);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the TaskManager instance each time any instance of this screen is destroyed.
        if(TaskManager.getInstance() != null)
            TaskManager.getInstance().release();
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row clicks are only logged; task actions come from the header buttons through onClick.
        Logger.debug("position" + position);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume queues a delayed reload and redraws the current rows at once.
        this.scheduleReload();
        if(adapter != null)
            adapter.notifyDataSetChanged();
    }
}
