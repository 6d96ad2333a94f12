/*
 * A user-center section that lists Module$DlistItem entries through a DiscoverItemAdapter, after
 * PageLinkRouter filters the entries for this context.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.content.Context;

import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.androidphone.utils.PageLinkRouter;

import java.util.ArrayList;

public class UserCenterDiscoverTemplate extends UsercenterLocalItemTemplateView {


    public UserCenterDiscoverTemplate(Context context, String defaultParam) {
        super(context, defaultParam);
    }

    /**
     * The adapter and item-click listener are created once per list, on the first bind. Later
     * binds reuse the adapter and only replace its items with a newly filtered list.
     */
    @Override
    protected void bindItemList(LocalItemHolder holder, UsercenterItemModel model) {

        // Only a list whose first element is a Module$DlistItem is bound; the rest of the list is not
        // type-checked.
        if (holder == null || model == null || model.itemList == null || model.itemList.isEmpty()) {
            return;
        }
        if (!(model.itemList.get(0) instanceof Module$DlistItem)) {
            return;
        }

        if (holder.dataList.getAdapter() == null) {
            DiscoverItemAdapter adapter = new DiscoverItemAdapter(context);
            holder.dataList.setAdapter(adapter);
            holder.dataList.setOnItemClickListener(new DiscoverItemClickListener(this));
        }
        // If a different adapter type is already on the list, the bind leaves it untouched.
        if (holder.dataList.getAdapter() instanceof DiscoverItemAdapter) {
            DiscoverItemAdapter adapter = (DiscoverItemAdapter) holder.dataList.getAdapter();

            // The cast requires itemList to be an ArrayList, not just a List, or it throws
            // ClassCastException.
            ArrayList<Module$DlistItem> filterItems = PageLinkRouter.filterAvailableItems(context, (ArrayList<Module$DlistItem>) model.itemList);
            adapter.setItems(filterItems);

        }
    }
}
