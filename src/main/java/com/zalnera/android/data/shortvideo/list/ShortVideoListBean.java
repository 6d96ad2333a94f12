/*
 * One page of a short-video feed as Gson decodes it, plus a factory for items built locally.
 */
package com.zalnera.android.data.shortvideo.list;

import java.io.Serializable;
import java.util.List;

public class ShortVideoListBean implements Serializable {
    public List<ShortVideoListBean$ShortVideoItemBean> items;
    public int itemsSize;

    /**
     * Wraps an extra payload in an item of the given type. BaseListHandler.loadList would drop any
     * type other than 2.
     */
    public static ShortVideoListBean$ShortVideoItemBean createItemBeanFromExtraModel(int contentType, Object extraModel) {
        ShortVideoListBean$ShortVideoItemBean itemBean = new ShortVideoListBean$ShortVideoItemBean();
        itemBean.contenttype = contentType;
        itemBean.setExtraModel(extraModel);
        return itemBean;
    }

}
