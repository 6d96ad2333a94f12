package com.zalnera.android.data.db;

import android.content.Context;
import android.content.SharedPreferences;

/** The last filter chosen in each category: its name, its value and its label. */
public class DataManager {

    private static DataManager instance;

    private final SharedPreferences prefs;

    private DataManager(Context context) {
        prefs = context.getSharedPreferences("category_filters", Context.MODE_PRIVATE);
    }

    public static synchronized DataManager getInstance(Context context) {
        if (instance == null) {
            instance = new DataManager(context.getApplicationContext());
        }
        return instance;
    }

    public void saveFilter(int categoryType, String categoryName, String filter, String label) {
        prefs.edit().putString(categoryType + "_name", categoryName).putString(categoryType + "_filter", filter)
                .putString(categoryType + "_label", label).commit();
    }

    /** The filter saved last for the category, or null. */
    public String getFilter(int categoryType) {
        return prefs.getString(categoryType + "_filter", null);
    }
}
