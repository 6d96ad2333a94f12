/*
 * Data for one user-center row: a type code, display strings, icon and jump URLs, and child
 * entries. A static lookup maps a module name to the row type. ItemData describes one child entry.
 * Its type uses the 101 to 110 codes, it sorts newest-first by updateTime, and it carries a
 * per-row number in errorCode.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import com.zalnera.android.data.model.BaseModel;

import java.util.Date;
import java.util.List;

/**
 * 个人中心条目数据
 *
 */
public class UsercenterItemModel extends BaseModel {

    private static final long serialVersionUID = 1073747335372337531L;

    /**
     * Row type codes returned by getItemTypeByModuleId. They are separate from the 101 to 110
     * ItemData codes.
     */
    public static final int TYPE_PLAY_RECORD = 1;
    public static final int TYPE_DOWNLOAD = 2;
    public static final int TYPE_FAVOURITE = 3;
    public static final int TYPE_MY_SUBSCRIBE = 4;

    public String target;

    public int type;
    public String itemName;
    public String itemSubName;
    public String iconUrl;
    public String jumpUrl;

    /**
     * May hold any BaseModel subtype. UserCenterDiscoverTemplate binds it only when the first
     * element is a Module$DlistItem.
     */
    public List<? extends BaseModel> itemList;

    /**
     * Compares each literal against the argument, so null and any unknown name both give -1
     * instead of throwing. For example, "usercenter_cache" gives 2.
     */
    public static int getItemTypeByModuleId(String moduleName) {
        int type = -1;

        if ("usercenter_history".equals(moduleName)) {
            type = UsercenterItemModel.TYPE_PLAY_RECORD;
        } else if ("usercenter_cache".equals(moduleName)) {
            type = UsercenterItemModel.TYPE_DOWNLOAD;
        } else if ("usercenter_favourite".equals(moduleName)) {
            type = UsercenterItemModel.TYPE_FAVOURITE;
        } else if ("usercenter_book".equals(moduleName)) {
            type = UsercenterItemModel.TYPE_MY_SUBSCRIBE;
        }

        return type;
    }

    @Override
    public String toString() {
        return "";
    }

    /**
     * 条目数据
     *
     */
    public static class ItemData extends BaseModel implements Comparable<Object> {

        private static final long serialVersionUID = 3625278795115052331L;

        public String id;
        public String name;
        public Date time;
        public String icon;
        public String tag;
        public Object data;
        public int type;

        /**
         * 不允许点击
         */
        public boolean clickUnable = false;

        /**
         * Entry type codes for downloads in progress, waiting, paused and done, each in a single
         * and a folder form, plus history and sync.
         */
        public static final int TYPE_DOWNLOADING = 101;
        public static final int TYPE_DOWNLOADING_WAIT = 102;
        public static final int TYPE_DOWNLOADING_PAUSE = 103;
        public static final int TYPE_DOWNLOADED = 104;

        public static final int TYPE_FOLDER_DOWNLOADING = 105;
        public static final int TYPE_FOLDER_DOWNLOADING_WAIT = 106;
        public static final int TYPE_FOLDER_DOWNLOADING_PAUSE = 107;
        public static final int TYPE_FOLDER_DOWNLOADED = 108;

        public static final int TYPE_HISTORY = 109;

        public static final int TYPE_SYNC = 110;

        /**
         *  用于排序
         */
        public long updateTime = 0;

        /**
         * The number the row shows beside its name: the count of a download folder's videos, or the
         * update status of a channel or a live.
         */
        private int errorCode;

        public int getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        // 按 updateTime 降序排列
        @Override
        public int compareTo(Object another) {
            // Sorts larger updateTime first. For example, this 200 against another 100 gives -1,
            // so this comes first, and equal times give 0. A null or non-ItemData argument also
            // gives -1, which places this entry before it.
            int ret = -1;
            if (this == another) {
                return 0;
            }

            if (another == null || !(another instanceof ItemData)) {
                return ret;
            }

            if (this.updateTime < ((ItemData)another).updateTime) {
                ret = 1;
            } else if (this.updateTime == ((ItemData)another).updateTime) {
                ret = 0;
            }
            return ret;
        }

        @Override
        public String toString() {
            // Includes data through its own toString, so the output depends on what data holds.
            return "ItemData [id=" + id + ", name=" + name + ", time=" + time + ", icon=" + icon + ", tag=" + tag + ", data=" + data + ", type="
                    + type + ", clickUnable=" + clickUnable + ", updateTime=" + updateTime + "]";
        }
    }
}
