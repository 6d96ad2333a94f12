/*
 * Shows the app's version name and, when the network allows, starts a background update check
 * whose result decides whether the update row appears. setData inflates and then binds; bindData
 * finds its views through the VersionHolder tag on child 0. The check runs on the thread pool
 * through LoadUpdateInfoTask with a VersionUpdateCallback. That callback sets updateChecked after
 * a non-empty result, so later binds skip the check.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.template.views.BaseView;
import com.zalnera.androidphone.update.LoadUpdateInfoTask;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class VersionTemplate extends BaseView {
    Context context;
    /**
     * Set only by VersionUpdateCallback after a non-empty update list; a null or empty result
     * leaves it false, so the next bind checks again.
     */
    boolean updateChecked = false;

    public VersionTemplate(Context context, String moduleId) {
        super(context, moduleId);
        this.context = context;
    }
    @Override
    public void setData(BaseModel data) {
        inflateView();
        bindData(data);
    }

    @Override
    public void setListData(List<? extends BaseModel> listData) {
    }

    @Override
    public void setDefaultParam(String content) {
    }

    @Override
    public BaseModel getData() {
        return null;
    }

    @Override
    public ArrayList<? extends BaseModel> getListData() {
        return null;
    }

    @Override
    public String getFilterContent() {
        return null;
    }

    public void inflateView() {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View versionView = inflater.inflate(R.layout.user_center_version_template, this, false);
        VersionHolder holder = new VersionHolder(this);

        holder.title = (TextView)versionView.findViewById(R.id.version_title);
        holder.updateLayout = versionView.findViewById(R.id.version_update);
        holder.updateText = (TextView)versionView.findViewById(R.id.version_update_tv);
        holder.updateIcon = versionView.findViewById(R.id.version_update_iv);

        versionView.setTag(holder);
        this.addView(versionView);
    }

    @Override
    public void bindData(BaseModel data) {
        if (data ==null || !(data instanceof Module))
            return;
        this.moduleId = ((Module) data).moudleId;

        VersionHolder holder = (VersionHolder) getChildAt(0).getTag();
        // A missing holder tag means the row was not inflated through inflateView, so binding
        // stops after setting moduleId.
        if (holder==null)
            return;

        holder.title.setText(context.getString(R.string.verison_name, AppUtils.getVersionName(context)));
        // The check runs only with an Activity context, which is passed to the task and later cast
        // by the callback; with any other context the update views keep their inflated state.
        if (context instanceof Activity && !updateChecked) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                LoadUpdateInfoTask updateTask = new LoadUpdateInfoTask(2, new VersionUpdateCallback(this, holder));
                updateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Context[]{(Activity) context});
            } else {
                holder.updateLayout.setVisibility(View.GONE);
                holder.updateIcon.setVisibility(View.GONE);
            }
        }
    }
}
