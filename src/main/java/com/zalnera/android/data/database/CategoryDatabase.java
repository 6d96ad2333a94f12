package com.zalnera.android.data.database;

import android.content.Context;

import com.zalnera.android.data.model.CategoryItem;
import com.zalnera.android.data.model.CategoryList;
import com.zalnera.android.data.store.ChannelStore;

import java.util.ArrayList;

/** The categories of a channel as kept on the device (those of data.store.ChannelStore). */
public class CategoryDatabase {

    private final ChannelStore store;

    public CategoryDatabase(Context context) {
        store = new ChannelStore(context);
    }

    /** The channel's categories, each with its status (1 shown); empty when none are kept. */
    public ArrayList<CategoryItem> queryCategories(int channelId) {
        CategoryList list = store.getCategoryList(String.valueOf(channelId));
        return list == null ? new ArrayList<CategoryItem>() : list.items;
    }
}
