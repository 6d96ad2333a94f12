/*
 * Plain record that pairs a Module$DlistItem with its label, index and count.
 */
package com.zalnera.androidphone.ui.category.model;

import com.zalnera.android.data.model.category.Module$DlistItem;

public class DlistEntry {
    public int count;
    public Module$DlistItem dlistItem;
    public int index;
    public String label;
}
