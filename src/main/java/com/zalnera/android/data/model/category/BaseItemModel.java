/*
 * A serializable BaseModel that carries only a position index, which can be set but not read here.
 */
package com.zalnera.android.data.model.category;

import com.zalnera.android.data.model.BaseModel;

public class BaseItemModel extends BaseModel {
    private static final long serialVersionUID = 1L;

    private int index;

    public void setIndex(int index) {
        this.index = index;
    }

}
