/*
 * Defines the schema of the cloud upload table, an in-memory model of one upload task, and the
 * task states with their integer codes. onUpgrade creates the table for databases older than
 * schema version 626; createTable and dropTable can also be called directly, and both log and
 * swallow any failure. TaskState converts between enum values and the codes 0 to 12 and groups
 * states into upload phases.
 */
package com.zalnera.android.data.database;

import android.database.sqlite.SQLiteDatabase;

import com.zalnera.android.commonclass.DbItem;
import com.zalnera.android.util.LogUtils;

import java.io.Serializable;
import java.util.EnumSet;

public class CloudUploadDatabaseHelper {

    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading from 600 creates the table, while upgrading from 626 or later runs nothing. IF
        // NOT EXISTS means a call on a database that already has the table changes nothing.
        if (oldVersion < 626) {
            createTable(db);
        }
    }

    public static void dropTable(SQLiteDatabase db) {
        try {
            PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS cloud_upload_table");
        } catch (Exception e) {
            // Failures are only logged, so callers cannot tell whether the drop happened.
            LogUtils.error(e.toString());
        }

    }

    public static void createTable(SQLiteDatabase db) {
        try {
            PptvDatabaseHelper
                    .execSql(
                            db,
                            "CREATE TABLE IF NOT EXISTS cloud_upload_table(_id INTEGER PRIMARY KEY AUTOINCREMENT,icon_url TEXT, title TEXT, total_size TEXT, com_feature TEXT, upload_size TEXT ,task_state INTEGER ,remote_path TEXT ,usr_name TEXT ,upload_speed INTEGER ,is_in_checked_state INTEGER );");
        } catch (Exception e) {
            // onUpgrade does not check for success; as in dropTable, a failure is only logged.
            LogUtils.error(e.toString());
        }
    }

    /**
     * Holds one upload task in memory. Every field has a getter, and every field except _id and
     * usrName also has a setter.
     */
    public static final class CloudUploadQueueParams extends DbItem implements Serializable {

        private int _id;
        private String icon;
        private String title;
        private String totalSize;
        private String comFeature;
        private String downloadSize;
        /**
         * Stays null until setTaskState is called, since the field has no initializer.
         */
        private TaskState taskState;
        /**
         * setChecked keeps this at 1 or 0, and isChecked treats only 1 as checked.
         */
        private int checked;
        private String remotePath;
        private String usrName;
        private int uploadSpeed;

        public String getComFeature() {
            return comFeature;
        }

        public String getDownloadSize() {
            return downloadSize;
        }

        public String getIcon() {
            return icon;
        }

        public int getId() {
            return _id;
        }

        public String getRemotePath() {
            return remotePath;
        }

        public TaskState getTaskState() {
            return taskState;
        }

        public String getTitle() {
            return title;
        }

        public String getTotalSize() {
            return totalSize;
        }

        public int getUploadSpeed() {
            return uploadSpeed;
        }

        public String getUsrName() {
            return usrName;
        }

        public boolean isChecked() {
            return checked == 1;
        }

        public void setChecked(boolean isChecked) {
            if (isChecked) {
                checked = 1;
            } else {
                checked = 0;
            }
        }

        public void setComFeature(String comFeature) {
            this.comFeature = comFeature;
        }

        public void setDownloadSize(String downloadSize) {
            this.downloadSize = downloadSize;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setRemotePath(String remotePath) {
            this.remotePath = remotePath;
        }

        public void setTaskState(TaskState taskState) {
            // UNKNOWN is rejected with a RuntimeException, so an unmapped code from getTaskState
            // must be handled before it is stored here.
            if (taskState == TaskState.UNKNOWN)
                throw new RuntimeException("Unkown state is not allowed");
            this.taskState = taskState;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTotalSize(String totalSize) {
            this.totalSize = totalSize;
        }

        public void setUploadSpeed(int uploadSpeed) {
            this.uploadSpeed = uploadSpeed;
        }
    }

    /**
     * Codes do not follow declaration order: WAITING is declared first but has code 2, and STOP
     * has code 0. Persist states with getValueFrom, not ordinal().
     */
    public enum TaskState {
        WAITING, UPLOADING, STOP, REACH_LIMIT, CREAT_INDEX, UPLOAD_INDEX, CALC_MD5, UPLOAD_MD5, CALC_FEATURE, UPLOAD_FEATURE, QUERY_RANGE, UPLOAD_RANGE, ERR_STATE, UNKNOWN;
        /**
         * Union of the preparing and real-uploading sets below, which share no member. WAITING,
         * STOP, REACH_LIMIT, ERR_STATE and UNKNOWN are in none of the three sets.
         */
        private static final EnumSet<TaskState> sUploadingSet = EnumSet.of(UPLOADING, CREAT_INDEX,
                UPLOAD_INDEX, CALC_MD5, UPLOAD_MD5, CALC_FEATURE, UPLOAD_FEATURE, QUERY_RANGE,
                UPLOAD_RANGE);

        /**
         * Steps before data transfer: indexing, MD5, feature and range query.
         */
        private static final EnumSet<TaskState> sPrepareUploadingSet = EnumSet.of(CREAT_INDEX,
                UPLOAD_INDEX, CALC_MD5, UPLOAD_MD5, CALC_FEATURE, UPLOAD_FEATURE, QUERY_RANGE);

        private static final EnumSet<TaskState> sRealUploadingSet = EnumSet.of(UPLOADING,
                UPLOAD_RANGE);

        /**
         * Any code outside 0 to 12, such as -1 or 13, falls through to UNKNOWN.
         */
        public static TaskState getTaskState(int value) {
            TaskState taskState = UNKNOWN;
            switch (value) {
            case 0:
                taskState = STOP;
                break;
            case 1:
                taskState = UPLOADING;
                break;
            case 2:
                taskState = WAITING;
                break;
            case 3:
                taskState = REACH_LIMIT;
                break;
            case 4:
                taskState = CREAT_INDEX;
                break;
            case 5:
                taskState = UPLOAD_INDEX;
                break;
            case 6:
                taskState = CALC_MD5;
                break;
            case 7:
                taskState = UPLOAD_MD5;
                break;
            case 8:
                taskState = CALC_FEATURE;
                break;
            case 9:
                taskState = UPLOAD_FEATURE;
                break;
            case 10:
                taskState = QUERY_RANGE;
                break;
            case 11:
                taskState = UPLOAD_RANGE;
                break;
            case 12:
                taskState = ERR_STATE;
                break;
            }
            return taskState;
        }

        public static int getValueFrom(TaskState taskState) {
            int value = -1;
            // UNKNOWN has no case and returns -1. For every code v from 0 to 12,
            // getValueFrom(getTaskState(v)) returns v.
            switch (taskState) {
            case STOP:
                value = 0;
                break;
            case UPLOADING:
                value = 1;
                break;
            case WAITING:
                value = 2;
                break;
            case REACH_LIMIT:
                value = 3;
                break;
            case CREAT_INDEX:
                value = 4;
                break;
            case UPLOAD_INDEX:
                value = 5;
                break;
            case CALC_MD5:
                value = 6;
                break;
            case UPLOAD_MD5:
                value = 7;
                break;
            case CALC_FEATURE:
                value = 8;
                break;
            case UPLOAD_FEATURE:
                value = 9;
                break;
            case QUERY_RANGE:
                value = 10;
                break;
            case UPLOAD_RANGE:
                value = 11;
                break;
            case ERR_STATE:
                value = 12;
                break;
            }
            return value;
        }

        public boolean isPrepareUploading() {
            return sPrepareUploadingSet.contains(this);
        }

        public boolean isRealUploading() {
            return sRealUploadingSet.contains(this);
        }

        /**
         * True for the nine states in sUploadingSet, which is exactly when isPrepareUploading or
         * isRealUploading is true.
         */
        public boolean isUploading() {
            return sUploadingSet.contains(this);
        }
    }

}
