/*
 * Shows a single user-center entry from a Module as one tappable row with logo, title and
 * subtitle. setData inflates the row and then binds it. bindData reads the OtherTemplateHolder
 * stored as the tag of child 0, so it depends on inflateView having run. A tap anywhere on the
 * view goes to reportEvent with the bound module, and the module id picks the fallback icon.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.template.views.BaseView;

import java.util.ArrayList;
import java.util.List;

public class UsercenterOtherTemplateView extends BaseView {

    private Context context;

    public UsercenterOtherTemplateView(Context context, String moduleId) {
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
        View view = inflater.inflate(R.layout.user_center_other_template, this, false);
        OtherTemplateHolder holder = new OtherTemplateHolder(this);

        holder.logo = (AsyncImageView) view.findViewById(R.id.header_logo);
        holder.title = (TextView)view.findViewById(R.id.title);
        holder.subTitle = (TextView) view.findViewById(R.id.sub_title);

        view.setTag(holder);
        this.addView(view);
    }

    @Override
    public void bindData(BaseModel data) {
        // Anything other than a Module, including null, is ignored and leaves the row unbound.
        if (data==null || !(data instanceof Module))
            return;
        Module module = (Module) data;
        // Replaces the moduleId given at construction with the id of the bound module.
        this.moduleId = module.moudleId;
        OtherTemplateHolder holder = (OtherTemplateHolder) getChildAt(0).getTag();
        holder.title.setText(module.title);
        holder.subTitle.setText(module.subTitle);

        // With an icon URL, the local icon for the module id is passed along with the URL; without
        // one the local icon is set directly.
        if (!TextUtils.isEmpty(module.icon)) {
            holder.logo.setImageUrl(module.icon, iconForKey(module.moudleId));
        } else {
            holder.logo.setImageResource(iconForKey(module.moudleId));
        }
        // The listener is set on this whole view rather than a child, so any tap on the row
        // triggers reportEvent.
        setOnClickListener(new OtherTemplateClickListener(this,module));
    }

    /**
     * Maps known module ids to drawables by exact, case-sensitive match; null or any other key
     * gives user_center_other.
     */
    private static int iconForKey(String key) {
        int id = R.drawable.user_center_other;
        if ("scorestore".equals(key)) {
            id = R.drawable.user_center_market;
        } else if ("unicomOrder".equals(key)) {
            id = R.drawable.user_center_unicom;
        }else if ("usercenter_shandongliantong".equals(key)) {
            id = R.drawable.user_center_sdyidong;
        } else if ("feedback".equals(key)) {
            id = R.drawable.user_center_feedback;
        } else if ("usercenter_setting".equals(key)) {
            id = R.drawable.usercenter_setting;
        }
        return id;
    }
}
