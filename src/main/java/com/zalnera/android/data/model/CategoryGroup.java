/*
 * Groups Category items under an id, with a defaultId beside them.
 */
package com.zalnera.android.data.model;

import java.util.ArrayList;

public class CategoryGroup {
    public String defaultId;
    public String id;
    public ArrayList<Category> items;

}
