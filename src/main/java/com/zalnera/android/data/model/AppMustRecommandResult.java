/*
 * Holds one recommend result: its position and result strings plus the list of recommended apps,
 * each an AppMustRecommandItem. The result and its items both extend BaseModel. The list starts
 * empty, so callers can loop over it before anything is added.
 */
package com.zalnera.android.data.model;

import java.util.ArrayList;

public class AppMustRecommandResult extends BaseModel {
    private static final long serialVersionUID = 1L;

    /**
     * position and result are read-only here, with getters and no setters.
     */
    private String position;
    private String result;
    public ArrayList<AppMustRecommandItem> list = new ArrayList<AppMustRecommandItem>();

    public String getPosition() {
        return position;
    }

    public String getResult() {
        return result;
    }


    /**
     * 推荐列表里的一个应用：名称、图标、下载地址、大小、下载次数和角标（mark：1 新，2 热，3 推荐）
     */
    public static class AppMustRecommandItem extends BaseModel {
        /**
         * Fixed, so Java serialization reads back items written by another build that keeps the
         * same fields, instead of failing on a generated mismatch.
         */
        private static final long serialVersionUID = 1L;

        /** 所在分组的名称和 id */
        public String navName;
        /**
         * Public fields, read and written directly with no accessors, like the outer list and
         * detailPics.
         */
        public String navID;
        /** 详情页的截图地址 */
        public ArrayList<String> detailPics = new ArrayList<String>();
        /**
         * index, slotName, clickType and activityName are write-only here: set, but never read
         * back in this class.
         */
        private String index;
        private String id;
        private String slotName;
        private String packageName;
        private String name;
        private String icon;
        /**
         * recomPic is a picture separate from icon, with its own accessors.
         */
        private String recomPic;
        private String download;
        private String intro;
        /**
         * intro and content are two separate texts, each with its own getter and setter.
         */
        private String content;
        private String clickType;
        private String activityName;
        /**
         * downloadCount and mark are ints, unlike the string apk size and version; mark stays 0
         * until set, which matches none of the three marks.
         */
        private int downloadCount;
        private int mark;
        private String apkVersion;
        private String apkSize;
        private String listId;


        public void setIndex(String index) {
            this.index = index;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }


        public void setSlotName(String slotName) {
            this.slotName = slotName;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getRecomPic() {
            return recomPic;
        }

        public void setRecomPic(String recomPic) {
            this.recomPic = recomPic;
        }

        /**
         * The download address as given; nothing here checks it.
         */
        public String getDownload() {
            return download;
        }

        public void setDownload(String download) {
            this.download = download;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }


        public void setClickType(String clickType) {
            this.clickType = clickType;
        }


        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public int getDownloadCount() {
            return downloadCount;
        }

        public void setDownloadCount(int downloadCount) {
            this.downloadCount = downloadCount;
        }

        public int getMark() {
            return mark;
        }

        /**
         * Any int is stored; values outside 1 to 3 are kept as given.
         */
        public void setMark(int mark) {
            this.mark = mark;
        }

        public String getApkVersion() {
            return apkVersion;
        }

        public void setApkVersion(String apkVersion) {
            this.apkVersion = apkVersion;
        }

        public String getApkSize() {
            return apkSize;
        }

        public void setApkSize(String apkSize) {
            this.apkSize = apkSize;
        }

        public String getListId() {
            return listId;
        }

        public void setListId(String listId) {
            this.listId = listId;
        }
    }
}
