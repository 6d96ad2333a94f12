/*
 * Keeps a user-chosen channel order across launches. saveChannelOrder stores the link keys of a
 * list, joined by commas, in preferences under channel_category_order. reorderChannels reads them
 * back through getChannelOrder and rearranges a list in place: items marked fixed come first, then
 * items whose link key matches a stored key, in stored order, then everything else in its original
 * order. Both sides compute keys with UrlParamUtils.getLinkKey, so they must agree.
 */
package com.zalnera.androidphone.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PreferencesUtils;
import com.zalnera.androidphone.utils.UrlParamUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class ChannelOrderHelper {

    /**
     * 参考存储的已排序的节目单，对模块进行重新排序
     * 
     * @param items
     *            待排序的模块
     * @return 固定模块个数
     */
    public static int reorderChannels(Context context, ArrayList<Module$DlistItem> items) {
        // fixedCount is both the returned count and the insertion index for the next fixed item,
        // so fixed items keep their original relative order.
        int fixedCount = 0;
        ArrayList<Module$DlistItem> tagItemList = new ArrayList<Module$DlistItem>();

        if (items == null || items.size() == 0) {
            return fixedCount;
        }

        String[] tagItemOrder = getChannelOrder(context);

        // 固定的模块放在最前面
        for (Iterator<Module$DlistItem> i = items.iterator(); i.hasNext();) {
            Module$DlistItem tagItem = i.next();
            // Items with a null or empty link are never moved forward here or below; they stay in
            // items and end up at the tail.
            if (tagItem != null && !TextUtils.isEmpty(tagItem.link)) {
                if (tagItem.fixed != null && tagItem.fixed.equals("1")) {
                    tagItemList.add(fixedCount, tagItem);
                    fixedCount++;
                    i.remove();
                }
            }
        }

        if (tagItemOrder != null && tagItemOrder.length > 0) {
            for (int j = 0; j < tagItemOrder.length; j++) {
                String channelUrl = tagItemOrder[j];
                if (!TextUtils.isEmpty(channelUrl)) {
                    // The inner scan covers every remaining item, so several items with the same
                    // key are all placed together at that key's position. Example: [A fixed, B, C,
                    // D] with stored order d,b gives [A, D, B, C] and returns 1.
                    for (Iterator<Module$DlistItem> i = items.iterator(); i.hasNext();) {
                        Module$DlistItem tagItem = i.next();
                        if (tagItem != null && !TextUtils.isEmpty(tagItem.link) && channelUrl.trim().equals(UrlParamUtils.getLinkKey(tagItem.link).trim())) {
                            tagItemList.add(tagItem);
                            i.remove();
                        }
                    }
                }
            }
        }

        if (items != null && items.size() > 0) {
            // 把剩余的模块添加到数据队列最后
            tagItemList.addAll(items);
        }

        // The caller's list is rewritten in place; the return value carries only the fixed count.
        items.clear();
        items.addAll(tagItemList);

        return fixedCount;
    }

    public static String[] getChannelOrder(Context context) {
        SharedPreferences mPreferences = PreferencesUtils.getPreferences(context);
        String list = mPreferences.getString("channel_category_order", "");
        // An unset preference reads as an empty string, whose split holds one empty entry, and
        // reorderChannels skips empty entries.
        return list.split(",");
    }

    public static void saveChannelOrder(Context context, ArrayList<Module$DlistItem> items) {
        StringBuilder buff = new StringBuilder();
        if (items == null || items.size() == 0) {
            return;
        }
        for (Module$DlistItem i : items) {
            if (i != null && !TextUtils.isEmpty(i.link)) {
                buff.append(UrlParamUtils.getLinkKey(i.link)).append(",");
            }
        }
        if (buff.length() > 0) {
            buff.deleteCharAt(buff.length()-1);
        }
        String order = buff.toString();
        LogUtils.error("maxin save channel order: " + order);

        // An empty order is not written, so the previously saved order stays.
        if (!TextUtils.isEmpty(order)) {
            SharedPreferences mPreferences = PreferencesUtils.getPreferences(context);
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putString("channel_category_order", order);
            editor.commit();
        }
    }
}
