/*
 * Arranges live competition tabs and caches raw tab responses. mergeTabs splits competitions into
 * visible and hidden groups. It uses two comma-separated id orders that loadTabConfig reads from
 * the "live_tabs" shared preferences, and non-editable competitions always come first in the
 * visible group. The cache methods write and read a JSON string in one file per tab id under the
 * request cache directory, and the default tab uses the id "tab".
 */
package com.zalnera.androidphone.ui.live;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalnera.android.data.sports.model.Competition;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LiveTabCache {

    /**
     * This is the preference file name. The two keys below hold the primary and the secondary id
     * orders as comma-separated strings.
     */
    private static String PREFS_NAME = "live_tabs";
    private static String KEY_TAB1 = "key_livetab1";
    private static String KEY_TAB2 = "key_livetab2";

    /**
     * Example: take competitions A (not editable), B, C and D, with a primary order of "D,B" and a
     * secondary order of "C". The result is visible [A, D, B] and hidden [C]. With no saved
     * orders, visible is [A, B, C, D]. A null or empty list still returns two empty lists, never
     * null ones.
     */
    public static LiveTabGroups mergeTabs(List<Competition> list, Context context) {
        LiveTabGroups tabGroups = new LiveTabGroups();
        tabGroups.visibleTabs = new ArrayList<>();
        tabGroups.hiddenTabs = new ArrayList<>();

        if (list != null && !list.isEmpty()) {
            TabOrderConfig config = loadTabConfig(context);

            List<String> tabIds = new ArrayList<>();
            List<Competition> dynamicTabs = new ArrayList<>();

            for (Competition competition : list) {
                if (!competition.editable) {
                    tabGroups.visibleTabs.add(competition);
                    continue;
                }
                tabIds.add(competition.id);
                dynamicTabs.add(competition);
            }

            // A saved id that matches no editable competition is skipped. An id listed twice adds
            // its tab twice.
            for (String id : config.primaryOrder) {
                int idx = tabIds.indexOf(id);
                if (idx >= 0 && idx < dynamicTabs.size()) {
                    tabGroups.visibleTabs.add(dynamicTabs.get(idx));
                }
            }

            // An id that appears in both saved orders puts its tab in both groups.
            for (String id : config.secondaryOrder) {
                int idx = tabIds.indexOf(id);
                if (idx >= 0 && idx < dynamicTabs.size()) {
                    tabGroups.hiddenTabs.add(dynamicTabs.get(idx));
                }
            }

            // Editable tabs named in neither order are appended to the visible group after the
            // ordered ones, keeping their input order. indexOf returns the first match, so
            // competitions that share an id all resolve to the first of them.
            for (String id : tabIds) {
                boolean used = config.primaryOrder.contains(id) || config.secondaryOrder.contains(id);
                if (!used) {
                    int idx = tabIds.indexOf(id);
                    if (idx >= 0 && idx < dynamicTabs.size()) {
                        tabGroups.visibleTabs.add(dynamicTabs.get(idx));
                    }
                }
            }
        }

        return tabGroups;
    }

    /**
     * 读取主/次列表缓存的tab
     */
    public static TabOrderConfig loadTabConfig(Context context) {
        TabOrderConfig orderConfig = new TabOrderConfig();
        orderConfig.primaryOrder = new ArrayList<>();
        orderConfig.secondaryOrder = new ArrayList<>();

        // Both orders come from the same private preference file. A missing key leaves its list
        // empty, not null.
        SharedPreferences preference = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        readPrefList(preference, KEY_TAB1, orderConfig.primaryOrder);
        readPrefList(preference, KEY_TAB2, orderConfig.secondaryOrder);

        return orderConfig;
    }

    /*
     * 默认tab
     */
    public static String readDefaultTabCache() {
        return readTabCache("tab");
    }

    /**
     * Appends each comma-separated piece of the stored value to list, in stored order. A missing
     * or empty value leaves list unchanged, and a null list is ignored. For "3,7,,9", String.split
     * yields "3", "7", "" and "9", keeping the empty middle piece but dropping trailing empty
     * ones.
     */
    private static void readPrefList(SharedPreferences preference, String key, List<String> list) {
        if (list != null) {
            String value = preference.getString(key, null);
            if (!TextUtils.isEmpty(value)) {
                String[] ids = value.split(",");
                for (String id : ids) {
                    list.add(id);
                }
            }
        }
    }

    /**
     * 保存默认tab数据
     */
    public static boolean saveDefaultTabCache(String json) {
        return saveTabCache(json, "tab");
    }

    /**
     * 保存tab数据
     */
    public static boolean saveTabCache(String json, String tabId) {
        String cacheDir = DirectoryManager.getRequestCache();
        // Returns false without writing when the cache directory is null. Otherwise it returns
        // FileUtil.saveFile's result for cacheDir + "/_livetab" + tabId. For example, tab id "5"
        // is written to "<cacheDir>/_livetab5".
        return (cacheDir != null) && FileUtil.saveFile(cacheDir + "/_livetab" + tabId, json);
    }

    /**
     * 读取tab数据
     */
    public static String readTabCache(String tabId) {
        String cacheDir = DirectoryManager.getRequestCache();
        if (!TextUtils.isEmpty(cacheDir)) {
            File file = new File(cacheDir + "/_livetab" + tabId);
            // A missing file, or one larger than 1048576 bytes (1 MiB), gives null, as does an
            // empty cache directory.
            if (file.exists() && file.length() <= 1048576L) {
                return FileUtil.getStringFromFile(file);
            }
        }
        return null;
    }
}
