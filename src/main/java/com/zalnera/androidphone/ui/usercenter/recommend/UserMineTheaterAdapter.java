/*
 * List adapter for the theater page's recommendation list; it reads entries from
 * UserMineTheaterView.items. getView reuses row views through UserMineTheaterViewHolder and fills
 * in the image, title, reason, directors, actors and up to two catalog tags. It then checks
 * SyncStore for an existing RecommendLike record to set the like icon. On every bind it attaches
 * new like and row click listeners, which call back into the outer view.
 */
package com.zalnera.androidphone.ui.usercenter.recommend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.database.SyncStore;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.model.RecommendResult$RecommendItem;
import com.zalnera.android.data.model.SortableItem;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

import java.util.List;

/**
 * 我的影院界面猜你喜欢列表的适配器类
 *
 */
class UserMineTheaterAdapter extends BaseAdapter {

    /**
     * Owner of the item list and the context; every method here reads through it.
     */
    final UserMineTheaterView outerView;

    UserMineTheaterAdapter(UserMineTheaterView view) {

        outerView = view;
    }

    /**
     * Every element of items must be a RecommendResult$RecommendItem, or this cast throws ClassCastException.
     */
    public RecommendResult$RecommendItem getRecommendItem(int position) {
        return outerView.items.get(position);
    }

    @Override
    public int getCount() {
        // The size is read live from the outer view's list, so changes there show only after
        // notifyDataSetChanged.
        return outerView.items.size();
    }

    @Override
    public Object getItem(int position) {
        return getRecommendItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserMineTheaterViewHolder holder;
        // A recycled row carries its holder in the view tag, so only new rows are inflated and
        // have their views looked up.
        if (convertView == null) {
            holder = new UserMineTheaterViewHolder();
            convertView = LayoutInflater.from(outerView.context).inflate(R.layout.user_theater_listview_item, null);
            holder.image = (AsyncImageView) convertView.findViewById(R.id.image);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.reason = (TextView) convertView.findViewById(R.id.reason);
            holder.director = (TextView) convertView.findViewById(R.id.director);
            holder.actor = (TextView) convertView.findViewById(R.id.actor);
            holder.tag = (TextView) convertView.findViewById(R.id.tag);
            holder.tag2 = (TextView) convertView.findViewById(R.id.tag2);
            holder.likeIcon = (ImageView) convertView.findViewById(R.id.ding);
            holder.directorLayout = convertView.findViewById(R.id.director_ll);
            holder.actorLayout = convertView.findViewById(R.id.actor_ll);
            convertView.setTag(holder);
        } else {
            holder = (UserMineTheaterViewHolder) convertView.getTag();
        }
        RecommendResult$RecommendItem item = getRecommendItem(position);
        // The cover URL is a fixed host prefix plus the item's coverPic path.
        holder.image.setImageUrl("http://images.example/sp342/" + item.getCoverPic(), R.drawable.cover_bg_loading_big);
        holder.title.setText(item.getTitle());
        holder.reason.setText(item.getReason());
        // Visibility is set both ways because a recycled row keeps the state of the item it showed
        // before. A null or empty list hides the whole director row, and the same holds for actors
        // below.
        if (item.getDirectors() != null && !item.getDirectors().isEmpty()) {
            holder.directorLayout.setVisibility(View.VISIBLE);
            holder.director.setText(outerView.formatItemsText(item.getDirectors()));
        } else {
            holder.directorLayout.setVisibility(View.GONE);
        }
        if (item.getActors() != null && !item.getActors().isEmpty()) {
            holder.actorLayout.setVisibility(View.VISIBLE);
            holder.actor.setText(outerView.formatItemsText(item.getActors()));
        } else {
            holder.actorLayout.setVisibility(View.GONE);
        }
        // The lookup key is the item id as text, type RecommendLike, and the user. The user is the
        // username when logged in, otherwise the device UUID. UserMineTheaterLikeCallback writes
        // with this same key after a successful like, so later binds show the icon selected.
        boolean liked = SyncStore.getInstance(outerView.context)
                .existsRecord(item.getId() + "", "RecommendLike",
                        AccountPreferences.getLogin(outerView.context) ?
                                AccountPreferences.getUsername(outerView.context) : UUIDDatabaseHelper.getInstance(outerView.context).getUUID());
        if (liked) {
            holder.likeIcon.setSelected(true);
        } else {
            holder.likeIcon.setSelected(false);
        }
        // Tags are filled from the first two catalogs only; any beyond the second are ignored.
        List<SortableItem> catalogs = item.getSubEpgCate();
        // One catalog fills only tag, two or more fill tag and tag2, and none hides both.
        if (catalogs != null && catalogs.size() > 0) {
            if (catalogs.size() == 1) {
                holder.tag.setVisibility(View.VISIBLE);
                holder.tag.setText(catalogs.get(0).getName());
                holder.tag2.setVisibility(View.GONE);
            } else {
                holder.tag.setVisibility(View.VISIBLE);
                holder.tag.setText(catalogs.get(0).getName());
                holder.tag2.setVisibility(View.VISIBLE);
                holder.tag2.setText(catalogs.get(1).getName());
            }
        } else {
            holder.tag.setVisibility(View.GONE);
            holder.tag2.setVisibility(View.GONE);
        }
        // The new listeners replace those left from the row's previous item. liked is captured
        // now, so the like callback sees the state as of this bind.
        holder.likeIcon.setOnClickListener(new UserMineTheaterLikeClickListener(this, item, liked));
        convertView.setOnClickListener(new UserMineTheaterItemClickListener(this, item, position));
        return convertView;
    }
}
