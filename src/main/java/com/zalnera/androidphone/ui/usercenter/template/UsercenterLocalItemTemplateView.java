/*
 * Shows one user-center section built from a Module as a header above either a horizontal item
 * list or an empty-state message. The header holds an icon, title, subtitle and arrow. setData
 * inflates and then binds, and bindData finds its views through the LocalItemHolder tag on child
 * 0, so inflateView must run first. The section type, derived from the module id, drives the
 * default icon, the empty text and whether the empty area is clickable. The list adapter is
 * created once and later only given new items.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.sync.FavoritesManager;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.horizontallistview.HListView;
import com.zalnera.androidphone.layout.template.views.BaseView;
import com.zalnera.androidphone.ui.usercenter.datafill.UsercenterDataFillUtil;

import java.util.ArrayList;
import java.util.List;

public class UsercenterLocalItemTemplateView extends BaseView {

    protected Context context;

    public UsercenterLocalItemTemplateView(Context context, String moduleId) {
        super(context, moduleId);
        this.context = context;
    }

    @Override
    public void setData(BaseModel data) {
        // Each call adds another child view while bindData reads only child 0, so repeated setData
        // calls keep binding the first inflated layout.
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
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.user_center_local_1_template, this, false);
        LocalItemHolder holder = new LocalItemHolder();

        holder.titleWrapper = view.findViewById(R.id.title_wraper);
        holder.logo = (AsyncImageView) view.findViewById(R.id.header_logo);
        holder.title = (TextView)view.findViewById(R.id.title);
        holder.noData = view.findViewById(R.id.no_data);
        holder.noDataText = (TextView) view.findViewById(R.id.no_data_text);
        holder.dataList = (HListView) view.findViewById(R.id.data_list);
        holder.subTitle = (TextView) view.findViewById(R.id.sub_title);
        holder.arrow = view.findViewById(R.id.arrow);
        view.setTag(holder);
        this.addView(view);
    }

    @Override
    public void bindData(BaseModel data) {
        if (data==null)
            return;
        // Relies on inflateView having run: child 0 and its LocalItemHolder tag must exist.
        LocalItemHolder holder = (LocalItemHolder) getChildAt(0).getTag();
        Module mm = (Module)data;
        List items = ((Module) data).list;
        final UsercenterItemModel item = new UsercenterItemModel();
        item.itemList = items;
        item.iconUrl = mm.icon;
        item.itemName = mm.title;
        item.itemSubName = mm.subTitle;
        item.jumpUrl = mm.link;
        item.target = mm.target;
        item.type = UsercenterItemModel.getItemTypeByModuleId(mm.moudleId);
        // The built-in icon for the type is set first so something shows at once; a non-empty
        // iconUrl then loads over it.
        holder.logo.setImageResource(iconForType(item.type));
        if (!TextUtils.isEmpty(item.iconUrl)) {
            holder.logo.setImageUrl(item.iconUrl);
        }
        final Module fMm = mm;
        holder.title.setText(TextUtils.isEmpty(item.itemName) ? "" : item.itemName);
        holder.subTitle.setText(TextUtils.isEmpty(item.itemSubName) ? "" : item.itemSubName);
        // The arrow is INVISIBLE rather than GONE when there is no link, so it keeps its space and
        // the header layout does not shift.
        holder.arrow.setVisibility( TextUtils.isEmpty(item.jumpUrl) ? View.INVISIBLE : View.VISIBLE);

        holder.titleWrapper.setOnClickListener(new LocalItemClickListener(this, item, fMm));
        // A null or empty list shows the no-data view with type-specific text; only a non-empty
        // list reaches bindItemList.
        if ((item.itemList == null || item.itemList.isEmpty())) {
            holder.noData.setVisibility(View.VISIBLE);
            holder.noDataText.setText(emptyTextForType(item.type));
            setClickListener(holder.noData, item.type);
        }else {
            holder.noData.setVisibility(View.GONE);
            bindItemList(holder, item);
        }
    }

    /**
     * Maps a section type to its default drawable; unknown types, for example 0, keep
     * user_center_other.
     */
    private int iconForType(int type) {
        int id = R.drawable.user_center_other;
        switch (type) {
            case 1: // history
                id = R.drawable.user_center_record;
                break;
            case 2: // download
                id = R.drawable.user_center_download;
                break;
            case 3: // favourite
                id = R.drawable.user_center_favourite;
                break;
            case 4: // book
                id = R.drawable.user_center_book;
                break;
        }
        return id;
    }

    /**
     * For history (type 1) the text depends on whether the user is logged in, so a logged-out user
     * sees a different empty message; types outside 1 to 4 get the generic text.
     */
    private int emptyTextForType(int type) {
        int id = R.string.usercenter_no_other_data;
        if (type == 2) {
            id = R.string.usercenter_no_download_data;
        } else if (type == 3) {
            id = R.string.usercenter_no_favourite_data;
        } else if (type == 4) {
            id = R.string.usercenter_no_book_data;
        } else if (type == 1) {
            id = (context!=null && AccountPreferences.getLogin(context))?R.string.usercenter_no_play_data:R.string.usercenter_no_play_data_not_login;
        }
        return id;
    }

    /**
     * Only the favourite empty area (type 3) gets a listener, LocalLoginClickListener; every other
     * type clears any listener left from an earlier bind.
     */
    private void setClickListener(View view, int type) {
        switch (type) {
            case 2:
            case 4:
            case 1:
                view.setOnClickListener(null);
                break;
            case 3:
                view.setOnClickListener(new LocalLoginClickListener(this));
                break;
            default:
                view.setOnClickListener(null);
                break;
        }
    }

    protected void bindItemList(LocalItemHolder holder, UsercenterItemModel model) {
        if (holder ==null || model ==null || model.itemList == null || model.itemList.isEmpty())
            return;
        // Checks only the first element; the rest of the list is taken to be the same type for the
        // unchecked cast below.
        Object obj = model.itemList.get(0);
        if (!(obj instanceof UsercenterItemModel.ItemData))
            return;
        // For favourites, a pending count above zero replaces the list with a fresh load from
        // UsercenterDataFillUtil with a limit of 10.
        if (model.type==3
                && FavoritesManager.getInstance(context).getPendingCount()>0) {
            model.itemList = UsercenterDataFillUtil.getUserCenterItems(context, 10);
        }
        // The adapter and item listener are created only on the first bind; later binds reuse the
        // adapter and only swap its items.
        if (holder.dataList.getAdapter()==null) {
            DataItemAdapter adapter = new DataItemAdapter(context);
            holder.dataList.setAdapter(adapter);
            holder.dataList.setOnItemClickListener(new LocalItemSelectListener(this));
        }
        if (holder.dataList.getAdapter() instanceof DataItemAdapter) {
            DataItemAdapter adapter = (DataItemAdapter) holder.dataList.getAdapter();
            adapter.setItems((List<UsercenterItemModel.ItemData>) model.itemList);
        }
    }
}
