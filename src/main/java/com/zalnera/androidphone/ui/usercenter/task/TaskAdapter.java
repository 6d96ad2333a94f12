/*
 * Lays tasks out two per list row. setTasks sorts and stores them, getCount and getItem map row r
 * to task indices 2r and 2r+1, and getView builds or reuses a two-slot row and fills each slot
 * through bindItemView. Each bound item view carries its task as tag and a TaskItemClickListener
 * that forwards taps to the listener given to setTaskListener.
 */
package com.zalnera.androidphone.ui.usercenter.task;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.node.NodeItem;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class TaskAdapter extends BaseAdapter {
    private Context context = null;
    private List<NodeItem> tasks = new ArrayList<NodeItem>();
    private int screenWidth = 0;
    private LinearLayout.LayoutParams itemParams = null;
    OnTaskClickListener listener = null;

    public TaskAdapter(Context context) {
        this.context = context;
        this.screenWidth = DeviceInfo.getDisplayWidth(context);
        
        // Width 0 with the weight 1 set in getView splits each row evenly between its two items.
        itemParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    /**
     * Returns null past the end, which getView uses to hide the empty second slot of an odd last
     * row.
     */
    public NodeItem getTask(int position) {
        return position < tasks.size() ? tasks.get(position) : null;
    }
    
    public void setTaskListener(OnTaskClickListener l) {
        listener = l;
    }
    
    /**
     * A null list leaves the current tasks in place; otherwise the caller's own list is sorted in
     * place by NodeItem's natural order, then copied. Callers must then call notifyDataSetChanged,
     * as TaskHandler does.
     */
    public void setTasks(List<NodeItem> tasks) {
        if(tasks != null){
	        this.tasks.clear();
	        // 对数据进行排序
	        Collections.sort(tasks);
	        this.tasks.addAll(tasks);
        }
    }

    @Override
    public int getCount() {
        // Rounds up so an odd count gets a half-filled last row: 5 tasks give (5 + 1) / 2 = 3
        // rows.
        return (tasks.size() + 1) / 2;
    }

    @Override
    public Object getItem(int position) {
        // With five tasks, row 2 yields task 4 and null.
        return new NodeItem[] { getTask(position * 2), getTask(position * 2 + 1) };
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowHolder holder;
        // A new row gets two inflated items side by side; a recycled row keeps its children and is
        // found through the RowHolder tag.
        if (convertView == null) {
            LinearLayout row = new LinearLayout(context);
            convertView = row;

            for (int i = 0; i < 2; i++) {
                View child = LayoutInflater.from(context).inflate(R.layout.task_list_pad_item, row, false);
                itemParams.weight = 1;
                row.addView(child, itemParams);
            }
            holder = new RowHolder(this);
            holder.row = row;
            convertView.setTag(holder);
        } else {
            holder = (RowHolder) convertView.getTag();
        }
        for (int i = 0; i < 2; i++) {
            NodeItem task = getTask(position * 2 + i);
            // The invisible slot still takes space so the other item keeps half the width;
            // bindItemView skips it, so its old data stays hidden.
            holder.row.getChildAt(i).setVisibility(task == null ? View.INVISIBLE : View.VISIBLE);
            bindItemView(holder.row.getChildAt(i), task);
        }
        return convertView;
    }
    
    /**
     * 绑定数据与视图
     * 
     * @param convertView
     * @param task
     */
    private void bindItemView(View convertView, NodeItem task) {
        if (convertView == null || task == null) {
            return;
        }

        convertView.setTag(task);
        convertView.setOnClickListener(new TaskItemClickListener(this));

        TextView nameTv = (TextView) convertView.findViewById(R.id.task_name_tv);
        AsyncImageView mAsyncImageView = (AsyncImageView) convertView.findViewById(R.id.task_icon_iv);
        TextView rewardTv = (TextView) convertView.findViewById(R.id.task_reward_tv);
        TextView descTv = (TextView) convertView.findViewById(R.id.task_desc_tv);
        TextView status = (TextView) convertView.findViewById(R.id.task_status_tv);

        mAsyncImageView.setImageUrl(task.type);
        // Tasks with sortKey "1" get a half-transparent icon, and TaskActionHandler ignores taps
        // on them.
        mAsyncImageView.setAlpha("1".equals(task.sortKey) ? 0.5f : 1);

        nameTv.setText(task.id);
        descTv.setText(task.icon);
        rewardTv.setText(TaskRewardFormatter.getInstance().formatReward(context, task.sortKey, task.desc));

        // Status by sortKey: "0" shows an orange receive-reward button, "-" an orange do-task
        // text, any other value a hint-coloured finished text.
        if ("0".equals(task.sortKey)) {
            status.setTextColor(Color.WHITE);
            status.setBackgroundResource(R.drawable.usercenter_level_orange_btn);
            status.setText(R.string.task_receive_reward);
        } else {
            status.setBackgroundColor(Color.TRANSPARENT);
            if ("-".equals(task.sortKey)) {
                status.setTextColor(context.getResources().getColor(R.color.default_orange_color));
                status.setText(R.string.do_task);
            } else {
                status.setTextColor(context.getResources().getColor(R.color.model_hint));
                status.setText(R.string.task_finished);
            }
        }
    }
}
