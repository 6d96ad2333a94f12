/*
 * List adapter for the skin settings screen. It keeps its own copy of the skin entries and fills
 * each row with the entry's hint, file path and remark. The row whose file path equals the current
 * skin path in SkinResources is marked selected, and rows are recycled through a SkinViewHolder
 * stored in the view tag.
 */
package com.zalnera.androidphone.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.skin.SkinInfo;
import com.zalnera.androidphone.skin.SkinResources;

import java.util.ArrayList;
import java.util.List;

class SkinListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<SkinInfo> skins = new ArrayList<SkinInfo>();

    public SkinListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Any position below 0, or at or past the size, returns null instead of throwing; for example,
     * position 3 with 3 skins gives null.
     */
    public SkinInfo getSkinItem(int position) {
        return position >= 0 && position < skins.size() ? skins.get(position) : null;
    }

    public void clearSkins() {
        setSkins(null);
    }

    /**
     * The entries are copied rather than the caller's list being kept, so later edits to that list
     * do not reach the adapter. A null argument just empties it.
     */
    public void setSkins(List<SkinInfo> infos) {
        skins.clear();
        if (infos != null) {
            skins.addAll(infos);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return skins.size();
    }

    @Override
    public Object getItem(int position) {
        return getSkinItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SkinViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_skin_item, parent, false);
            holder = new SkinViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (SkinViewHolder) convertView.getTag();
        }

        SkinInfo info = getSkinItem(position);
        if (info != null) {
            holder.nameView.setText("包名：" + info.hint);
            holder.pathView.setText("路径：" + info.filePath);
            holder.md5View.setText("md5：" + info.remark);
            String currentSkin = SkinResources.getInstance(context).skinPath;
            // A null or empty current path leaves every row unselected. The else branch also
            // clears a selection left over on a recycled row.
            if (!TextUtils.isEmpty(currentSkin) && currentSkin.equals(info.filePath)) {
                holder.selectedView.setSelected(true);
            } else {
                holder.selectedView.setSelected(false);
            }
        }
        return convertView;
    }
}
