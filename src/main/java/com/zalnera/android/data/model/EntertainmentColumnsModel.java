/*
 * Read-only model of a column's program list: clid, time, totalCount and the repertoire list of
 * Program entries. Both this class and Program have private constructors and no setters, so code
 * outside them only reads values already in the fields.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;
import java.util.List;

public class EntertainmentColumnsModel implements Serializable {

    private static final long serialVersionUID = -7760011539469894936L;

    /**
     * 频道信息
     */
    private int clid;
    private String time;
    private int totalCount;

    /**
     * Null until filled; getRepertoire returns this list itself, not a copy.
     */
    private List<Program> repertoire;

    public static class Program implements Serializable {
        private static final long serialVersionUID = -5207780461985911853L;

        private String vid;// 影片id
        private int isext;
        private String extid; // 扩展字段
        private String title;
        private String smlimg;
        private String intro;
        private int mode;
        private String site;
        private int etype;
        private String bgimg;
        private int isbg;

        private Program() {
        }

        public String getVid() {
            return vid;
        }

        /**
         * Returns the int as stored, despite the is- prefix; isIsbg does the same for isbg.
         */
        public int isIsext() {
            return isext;
        }

        public String getExtid() {
            return extid;
        }

        public String getTitle() {
            return title;
        }

        public String getSmlimg() {
            return smlimg;
        }

        public String getIntro() {
            return intro;
        }

        public int getMode() {
            return mode;
        }

        public String getSite() {
            return site;
        }

        public int getEtype() {
            return etype;
        }

        public String getBgimg() {
            return bgimg;
        }

        public int isIsbg() {
            return isbg;
        }

        /**
         * Null unless the field was filled.
         */
        public String getWebUrl() {
            return webUrl;
        }

        private String webUrl;// 外链地址
    }

    private EntertainmentColumnsModel() {
    }

    public int getClid() {
        return clid;
    }

    public List<Program> getRepertoire() {
        return repertoire;
    }

    public String getTime() {
        return time;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
