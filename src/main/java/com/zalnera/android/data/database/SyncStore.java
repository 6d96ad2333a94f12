/*
 * Stores playback and favorite records for the sync feature in a local SQLite table named sync,
 * and keeps one sync token per user and record type in sync_etag. Local edits go through
 * insertOrUpdateRecord, which marks rows with a pending sync_status. Pending rows are read back
 * with the getUnsynced and Pending queries, and cleanupAfterPost clears them. Server data comes in
 * through syncFromServer, which merges items into existing rows and drops local rows that the
 * server no longer returns and that have no pending change. Judging from the code's own comments
 * and the values it writes, sync_status 0 means synced, 1 pending add, 2 pending update and 3
 * pending delete. trimRecords caps how many rows each user and type keeps.
 */
package com.zalnera.android.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.SyncData;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.Strings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class SyncStore {
    /**
     * Source of the readable and writable databases that every instance method queries.
     */
    private DatabaseHelper helper;

    /**
     * Takes the application context from getInstance, so the helper never holds on to an activity.
     */
    private SyncStore(Context context) {
        helper = DatabaseHelper.getInstance(context);
    }

    /**
     * Each call constructs a new SyncStore. The synchronized instance methods therefore only
     * serialize calls made through the same returned object.
     */
    public synchronized static SyncStore getInstance(Context cx) {
        return new SyncStore(cx.getApplicationContext());
    }
    
    /**
     * SQL fragment with a trailing space that is appended to several WHERE clauses. Rows whose
     * video_type is NULL or outside the list never match it.
     */
    private static String getVideoTypeFilter(){
        return "video_type in (3,4) ";
    }

    /**
     * Builds a display title from a channel and a video. With both present, types 2 and 3 read the
     * video title as an episode number, so title Show and video title 5 give Show(第5集). Type 6
     * uses the video title alone. When only one of the two is non-null, that one's title is
     * returned and may be null.
     */
    public static final String getDisplayTitle(ChannelInfo info, Video v) {
        String title;
        if(info != null && v != null)  {
            if("2".equals(info.getType()) || "3".equals(info.getType())) {
                try {
                    // If the video title is not a whole number, the exception is logged and
                    // control falls through to the generic joining rule below.
                    int num = Integer.parseInt(v.getTitle());
                    return (info.getTitle() == null? "(第"+num+"集)" : info.getTitle()+"(第"+num+"集)");
                } catch(Exception e) {
                    LogUtils.error(e.toString());
                }
            } else if("6".equals(info.getType())) {
                return (v.getTitle() == null) ? "" : v.getTitle() ;
            }

            // Generic rule: equal titles are not doubled, otherwise the two are concatenated with
            // no separator. For example, info title Show and video title Pilot give ShowPilot, and
            // a null or empty info title gives just Pilot.
            if(v.getTitle() == null) title = "";
            else {
                if(v.getTitle().equals(info.getTitle())) title = info.getTitle();
                else title = (TextUtils.isEmpty(info.getTitle()) ? "" : info.getTitle()) + v.getTitle();
            }
        } else  {
            if(info != null) {
                title = info.getTitle();
            } else if(v != null) {
                title = v.getTitle();
            } else {
                title = "";
            }
        }
        return title;
    }


    /**
     * Called for a fresh database. Both tables come from createTable.
     */
    public static void createTables(SQLiteDatabase db) {
        createTable(db);
    }

    /**
     * Each block runs when the stored version is below its threshold, so an old database passes
     * through every later block in order. Blocks wrapped in try only log a failure, which lets the
     * upgrade continue.
     */
    public static void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Databases older than 629 lose every sync row. The table is rebuilt from the current full
        // schema.
        if (oldVersion < 629) {
            SyncStore.dropTable(db);
            SyncStore.createTable(db);
        }

        if(oldVersion < 631) {
            String sql = "alter table sync  add  state INTEGER";
            DatabaseHelper.execSql(db, sql);
        }
        
        // Blanks pic_info on every row, with no WHERE clause, so pictures are fetched again later
        // through getPicInfoMissing and updatePicInfo.
        if(oldVersion < 632) {
            ContentValues values = new ContentValues();
            values.put("pic_info", "");
            String table = "sync";
            db.update(table, values, null, null);
        }

        if (oldVersion < 634) {
            try {
                String sql = "alter table sync  add  sync_status INTEGER";
                DatabaseHelper.execSql(db, sql);
            } catch (Exception e) {
                LogUtils.error("sync 升级数据库失败--->", e);
            }

        }
        
        // Rows that existed before the sync_status column was added get status 1, which the
        // pending queries treat as a local record waiting to be uploaded.
        if (oldVersion < 635) {
            try {
                ContentValues values = new ContentValues();
                values.put("sync_status", "1");
                int result = db.update("sync", values, "sync_status is null ", null);
                LogUtils.error("sync update db , should set sync_status = 1 ,the count is ->"+result);
            } catch (Exception e) {
                LogUtils.error("sync 升级数据库, 修改 sync_status 字段失败--->", e);
            }
            

        }

        if (oldVersion < 637) {
            
            try {
                String sql = "alter table sync  add  total_state INTEGER";
                DatabaseHelper.execSql(db, sql);
            } catch (Exception e) {
                LogUtils.error("sync 升级数据库失败 637--->", e);
            }

        }

        // The two columns are added in separate try blocks, so a failure on fixupdate does not
        // stop cata_id from being added.
        if(oldVersion < 643) {
            try {
                String sql = "alter table sync  add  fixupdate TEXT";
                DatabaseHelper.execSql(db, sql);
                
            } catch (Exception e) {
                LogUtils.error("sync 升级数据库失败 643--->", e);
            }
            try {
                String sql = "alter table sync  add  cata_id TEXT";
                DatabaseHelper.execSql(db, sql);
            } catch (Exception e) {
                LogUtils.error("sync 升级数据库失败 643--->", e);
            }
        }

    }

    /**
     * 记录数超过 count 时，按修改时间删除最早的记录（待删除状态的记录除外）
     */
    private void trimRecords(String user, String type, int count) {
        // Counts only non-deleted rows that pass the video type filter. When the count is at or
        // below the limit, nothing is removed.
        int num = countRecords(user, type);
        if (num <= count)
            return;

        try {
            // Fetches the oldest rows first (ascending modify_time), limited to the excess. With
            // count 49 and num 52, the limit is 3. Rows pending delete are skipped. Because != 3
            // is not true for NULL in SQL, rows with a NULL status are also never picked.
            ArrayList<SyncItem> items = queryRecords("user=? AND type=? AND sync_status != 3",
                    new String[]{user, type}, "modify_time",
                            "" + (num - count));

            if (items == null || items.isEmpty())
                return;
            LogUtils.error("sync , 当前记录条数 ：" + num+", 需要删除条数："+items.size());

            // Joins the _id values with commas, for example 4,9,12, to build a single IN clause.
            StringBuilder builder = new StringBuilder();
            String s = "";
            for (SyncItem item : items) {
                builder.append(s).append(item._id);
                s = ",";
            }

            LogUtils.error("sync , 删除->" + builder.toString());
            // The _id values come from the table's own integer primary key, which is why they are
            // inlined without binding.
            helper.getWritableDatabase().delete("sync", "_id in (" + builder.toString() + ") ", null);

        } catch (Exception e) {
            LogUtils.error("sync ,删除记录出错 -> ", e);
        }
    }

    public static void dropTable(SQLiteDatabase db) {
        try {
            String sql = "DROP TABLE IF EXISTS sync";
            DatabaseHelper.execSql(db, sql);
        } catch (Exception e) {
            LogUtils.error(e + "", e);
        }
    }

    /**
     * Both tables use IF NOT EXISTS, so running this again is harmless. If the first statement
     * throws, the sync_etag statement is skipped, because both sit in one try block.
     */
    private static void createTable(SQLiteDatabase db) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("CREATE TABLE IF NOT EXISTS ").append("sync").append(" (")
                    .append("_id integer primary key autoincrement, ")
                    .append("uuid TEXT, ")
                    .append("device TEXT, ")
                    .append("device_hestory TEXT, ")
                    .append("id TEXT, ")
                    .append("cl_id TEXT, ")
                    .append("name TEXT, ")
                    .append("sub_name TEXT, ")
                    .append("sub_id TEXT, ")
                    .append("pos INTEGER, ")
                    .append("duration INTEGER, ")
                    .append("modify_time INTEGER, ")
                    .append("property INTEGER, ")
                    .append("video_type TEXT, ")
                    .append("bt TEXT, ")
                    .append("mode TEXT, ")
                    .append("dirty INTEGER, ")
                    .append("deleted INTEGER, ")
                    .append("vt INTEGER, ")
                    .append("vsValue TEXT, ")
                    .append("vsTitle TEXT, ")
                    .append("act TEXT, ")
                    .append("catalog TEXT, ")
                    .append("updated INTEGER, ")
                    .append("fixupdate TEXT, ")
                    .append("mark TEXT, ")
                    .append("state INTEGER, ")
                    .append("user TEXT, ")
                    .append("type TEXT, ")
                    .append("pic_info TEXT, ")
                    .append("sync_status INTEGER ,")
                    .append("total_state INTEGER, ")
                    .append("cata_id TEXT")
                    .append(")");
            String sql = sb.toString();
            DatabaseHelper.execSql(db, sql);

            // One row per user and type is expected. getEtag reads the first match, and saveEtag
            // updates every match.
            sql = "CREATE TABLE IF NOT EXISTS sync_etag ("
                    + "_id integer primary key autoincrement, "
                    + "user TEXT, "
                    + "type TEXT, "
                    + "etag TEXT, "
                    + "server_time INTEGER, "
                    + "boot_time INTEGER"
                    + ")";
            DatabaseHelper.execSql(db, sql);
        } catch (Exception e) {
            LogUtils.error(e + "", e);
        }
    }

    private void onSyncChanged(String user) {
    }

    /**
     * Feeds trimRecords. A row counts when its status is below 3 or NULL and its video type passes
     * the filter. Any error logs and returns 0, which stops trimming.
     */
    private int countRecords(String user, String type) {
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            // The NULL check is required: sync_status < 3 alone is not true for NULL in SQL.
            Cursor cur = db.query("sync", null, "user=? AND type=? AND (sync_status < 3 or sync_status is null) AND " + getVideoTypeFilter(),
                    new String[]{user, type}, null, null, null);
            try {
                if (cur != null)
                    return cur.getCount();
            } finally {
                if (cur != null)
                    cur.close();
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }

        return 0;
    }

    /**
     * Returns the stored token, server time and boot time for the user and type. Returns null when
     * no row exists or the query fails.
     */
    public SyncData getEtag(String user, String type) {
        SyncData etag = null;
        Cursor cur = null;
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            cur = db.query("sync_etag", null, "user=? AND type=?",
                    new String[]{user, type}, null, null, null);
            if (cur != null) {
                int colEtag = cur.getColumnIndexOrThrow("etag");
                int colSrvTime = cur.getColumnIndexOrThrow("server_time");
                int colBootTime = cur.getColumnIndexOrThrow("boot_time");

                // Only the first matching row is read. Any further duplicates are ignored.
                if (cur.moveToNext()) {
                    etag = new SyncData();
                    etag.etag = cur.getString(colEtag);
                    etag.serverTime = cur.getLong(colSrvTime);
                    etag.bootTime = cur.getLong(colBootTime);
                    return etag;
                }
            }

        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        } finally {
            if (cur != null) {
                cur.close();
            }
        }

        return null;
    }
    

    /**
     * Recent records that are not pending delete and pass the video type filter, newest first.
     * Rows with cl_id 211118 are excluded, matching the exclusion in syncFromServer.
     */
    public ArrayList<SyncItem> getRecentRecords(String user) {
        return queryRecords("user=? AND type=? AND sync_status !=3" +
                " AND " + getVideoTypeFilter() +" and cl_id != 211118" ,
                new String[]{user, "Recent"}, "modify_time DESC", null);
    }

    /**
     * Runs any WHERE clause on sync and maps every column into a SyncItem. limitStr is passed
     * through as SQLite's LIMIT text, and null means no limit. The result is never null. On an
     * error it holds whatever rows were read before the failure.
     */
    public ArrayList<SyncItem> queryRecords(String sel, String[] selArgs,
                                                   String sortBy, String limitStr) {

        ArrayList<SyncItem> items = new ArrayList<SyncItem>();
        Cursor cur = null;
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            // Column indexes are resolved once before the loop. getColumnIndexOrThrow aborts the
            // whole read if a column is missing, for example on a schema that was not upgraded.
            cur = db.query("sync", null, sel, selArgs, null, null, sortBy, limitStr);
            if (cur != null) {
                int col_id = cur.getColumnIndexOrThrow("_id");
                int col_uuid = cur.getColumnIndexOrThrow("uuid");
                int col_device = cur.getColumnIndexOrThrow("device");
                int col_device_hestory = cur.getColumnIndexOrThrow("device_hestory");

                int col_id_video = cur.getColumnIndexOrThrow("id");
                int col_cl_id = cur.getColumnIndexOrThrow("cl_id");
                int col_name = cur.getColumnIndexOrThrow("name");
                int col_sub_name = cur.getColumnIndexOrThrow("sub_name");
                int col_sub_id = cur.getColumnIndexOrThrow("sub_id");
                int col_pos = cur.getColumnIndexOrThrow("pos");
                int col_duration = cur.getColumnIndexOrThrow("duration");
                int col_modify_time = cur.getColumnIndexOrThrow("modify_time");
                int col_property = cur.getColumnIndexOrThrow("property");
                int col_video_type = cur.getColumnIndexOrThrow("video_type");
                cur.getColumnIndexOrThrow("bt");
                int col_mode = cur.getColumnIndexOrThrow("mode");
                int col_dirty = cur.getColumnIndexOrThrow("dirty");
                int col_deleted = cur.getColumnIndexOrThrow("deleted");
                int col_type = cur.getColumnIndexOrThrow("type");
                int col_user = cur.getColumnIndexOrThrow("user");
                int col_pic_info = cur.getColumnIndexOrThrow("pic_info");
                int col_vt = cur.getColumnIndexOrThrow("vt");
                int col_vsValue = cur.getColumnIndexOrThrow("vsValue");
                int col_vsTitle = cur.getColumnIndexOrThrow("vsTitle");
                int col_act = cur.getColumnIndexOrThrow("act");
                int col_catalog = cur.getColumnIndexOrThrow("catalog");
                int col_update = cur.getColumnIndexOrThrow("updated");
                int col_fixupdate = cur.getColumnIndexOrThrow("fixupdate");
                int col_mark = cur.getColumnIndexOrThrow("mark");
                int col_state = cur.getColumnIndexOrThrow("state");
                int col_sync_status = cur.getColumnIndexOrThrow("sync_status");
                int col_total_state = cur.getColumnIndexOrThrow("total_state");
                int col_cata_id = cur.getColumnIndexOrThrow("cata_id");

                while (cur.moveToNext()) {
                    SyncItem ri = new SyncItem();
                    ri._id = cur.getString(col_id);
                    ri.uuid = cur.getString(col_uuid);
                    ri.device = cur.getString(col_device);
                    ri.deviceHistory = cur.getString(col_device_hestory);

                    ri.id = cur.getString(col_id_video);
                    ri.clId = cur.getString(col_cl_id);
                    ri.name = cur.getString(col_name);
                    ri.subName = cur.getString(col_sub_name);
                    ri.subId = cur.getString(col_sub_id);
                    ri.pos = cur.getInt(col_pos);
                    ri.duration = cur.getInt(col_duration);
                    ri.modifyTime = cur.getLong(col_modify_time);
                    ri.property = cur.getInt(col_property);
                    ri.videoType = cur.getString(col_video_type);
                    ri.mode = cur.getString(col_mode);
                    ri.dirty = cur.getInt(col_dirty);
                    ri.deleted = cur.getInt(col_deleted);
                    ri.type = cur.getString(col_type);
                    ri.user = cur.getString(col_user);
                    ri.picInfo = cur.getString(col_pic_info);
                    ri.vt = cur.getInt(col_vt);
                    ri.vsValue = cur.getString(col_vsValue);
                    ri.vsTitle = cur.getString(col_vsTitle);
                    ri.act = cur.getString(col_act);
                    ri.catalog = cur.getString(col_catalog);
                    ri.updated = cur.getInt(col_update);
                    ri.fixupdate = cur.getString(col_fixupdate);
                    ri.mark = cur.getString(col_mark);
                    ri.state = cur.getInt(col_state);
                    ri.cataId = cur.getInt(col_cata_id);
                    try {
                        // total_state and sync_status are read in their own try blocks, so a bad
                        // value in either column does not drop the row. A failed sync_status read
                        // falls back to 0.
                        ri.totalState = cur.getInt(col_total_state);
                    } catch (Exception e) {
                        LogUtils.error("读取totalState字段报错--->", e);
                    }

                    try {
                        ri.syncStatus = cur.getInt(col_sync_status);
                    } catch (Exception e) {
                        LogUtils.error("读取syncStatus字段报错--->", e);
                        ri.syncStatus = 0;
                    }
                    
                    // A negative stored position is flagged separately on the item, so callers can
                    // tell it apart from a valid position.
                    if(ri.pos < 0) ri.negativePos = true;

                    items.add(ri);
                }
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        } finally {
            if (cur != null) {
                try {
                    cur.close();
                } catch (Exception e) {
                    LogUtils.error(e.toString(), e);
                }
            }
        }
        return items;
    }

    /**
     * Matches rows on the id column, using the numeric id as text. Nothing happens when id is 0 or
     * catId is null or empty.
     */
    public synchronized void updateCataId(long id, String catId) {
        if(id != 0 && catId != null && !"".equals(catId)) {
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("cata_id", catId);
            db.update("sync", values, "id= ?", new String[]{id+""});
        }
    }
    /**
     * @param item 新一集信息
     */
    public synchronized void updateEpisodeState(SyncItem item) {
        // Updates only cl_id and state. The modify_time <= condition makes an item with an older
        // timestamp than the stored row change nothing.
        if(item != null) {
            ContentValues values = new ContentValues();
            values.put("cl_id", item.clId);
            values.put("state", item.state);

            SQLiteDatabase db = helper.getWritableDatabase();
            try {
                db.update("sync", values, "_id=? AND modify_time <=?", new String[]{item._id, ""+item.modifyTime});
            } catch (Exception e) {
                LogUtils.error("sync 表，更新下一集状态失败", e);
            }
        }
    }

    /**
     * Entry point for a single record. Trimming is always enabled here, unlike in syncFromServer.
     */
    public synchronized void saveRecord(SyncItem r, boolean isSync) {
        insertOrUpdateRecord(r, isSync, true);
    }

    /**
     * 插入/更新操作
     */
    public synchronized void insertOrUpdateRecord(SyncItem r, boolean isSync, boolean trimFlag) {
        // Builds the column values first, then looks up an existing row by user, type and id to
        // choose between insert and update. The item r is changed in place: on update it takes the
        // stored uuid, the merged device history and the merged property.
        try {
            ContentValues values = new ContentValues();
            values.put("type", r.type);
            values.put("uuid", r.uuid);
            values.put("device", r.device);
            values.put("device_hestory", r.deviceHistory);

            values.put("id", r.id);
            values.put("cl_id", r.clId);
            values.put("name", r.name);
            values.put("sub_name", r.subName);
            values.put("sub_id", r.subId);
            values.put("pos", r.pos);
            values.put("modify_time", r.modifyTime);
            values.put("property", r.property);
            values.put("video_type", r.videoType);
            values.put("mode", r.mode);
            // dirty is 0 for server data and 1 for a local change. deleted is reset to 0, which
            // revives a row that was marked deleted.
            values.put("dirty", isSync ? 0 : 1);
            values.put("deleted", 0);
            values.put("user", r.user);
            values.put("cata_id", r.cataId);
            
            // total_state is written only when positive, so an update with 0 keeps the stored
            // value.
            if(r.totalState > 0) {
                values.put("total_state", r.totalState);
            }
            
            // Detail fields are written for every local change, and for server data only when it
            // carries a picture. A server item without pic_info therefore keeps the stored details
            // on update, and a new row inserted from it leaves them NULL.
            if(!TextUtils.isEmpty(r.picInfo) || !isSync) {
                if(!TextUtils.isEmpty(r.picInfo)) {
                    values.put("pic_info", r.picInfo);
                }
                LogUtils.info("insert or update ->"+r.picInfo+", name ->"+r.name);
                
                values.put("vt", r.vt);
                values.put("vsValue", r.vsValue);
                values.put("vsTitle", r.vsTitle);
                values.put("act", r.act);
                values.put("catalog", r.catalog);
                values.put("updated", r.updated);
                values.put("fixupdate", r.fixupdate);
                values.put("mark", r.mark);
            }

            // This lookup has no sync_status filter, so a row pending delete is found and updated
            // rather than duplicated. If the lookup fails, queryRecords returns an empty list and
            // the code inserts a new row.
            SyncItem old = null;
            ArrayList<SyncItem> olds = queryRecords("user=? AND type=? AND id=?",
                    new String[]{r.user, r.type, r.id}, null, null);

            if (olds != null && !olds.isEmpty()) {
                old = olds.get(0);
            }
            
            // An existing row keeps its own state. Only updateEpisodeState, or a first insert,
            // sets state from the item.
            if(old != null) {
                values.put("state", old.state);
            } else {
                values.put("state", r.state);
            }

            if (old == null) {
                // Trims to 49 before inserting, which leaves room for the new row within a limit
                // of 50.
                if(trimFlag) trimRecords(r.user, r.type, 49);
                
                values.put("duration", r.duration);
                if(isSync) {
                    values.put("sync_status", 0);
                } else {
                    values.put("sync_status", 1);
                }

                // insert returns -1 on failure, so only a successful insert reaches the change
                // hook.
                if (helper.getWritableDatabase().insert("sync", null, values) >= 0)
                    onSyncChanged(r.user);
            } else {
                r.uuid = old.uuid;
                values.put("uuid", r.uuid);

                // Device history is a bit mask merged with OR. For example, stored 3 and device 4
                // give 7. An empty stored history starts from 0.
                int dis = 0;
                if (!TextUtils.isEmpty(old.deviceHistory))
                    dis = ParseUtil.parseInt(old.deviceHistory);
                dis |= ParseUtil.parseInt(r.device);

                r.deviceHistory = dis + "";
                values.put("device_hestory", r.deviceHistory);

                // property is also merged with OR, so bits set earlier are never cleared through
                // this path.
                r.property |= old.property;
                values.put("property", r.property);

                // A zero or negative duration is left out of the update, which keeps the stored
                // duration.
                if (r.duration > 0)
                    values.put("duration", r.duration);

                // A stored cl_id that parses to 0 is replaced by the incoming one. Any other
                // stored cl_id is kept.
                int clId = ParseUtil.parseInt(old.clId);
                LogUtils.info("sync ----- >>>>"+old.clId+"-- "+r.clId);
                
                if (clId == 0) {
                    values.put("cl_id", r.clId);
                } else {
                    values.put("cl_id", old.clId);
                }

                // Server data keeps the row's current status, so pending local changes are not
                // lost. A local edit sets status 2 even if the row was still pending add.
                if(isSync) {
                    //修改同步状态，如果本地是待更新，待新增，待删除，则还维持待更新，待新增，待删除。如果本地不是待状态，则维持不变
                    values.put("sync_status", old.syncStatus);
                } else {
                    //本地修改，标记为待更新
                    values.put("sync_status", 2);
                }

                int count = 0;
                try {
                    SQLiteDatabase db = helper.getWritableDatabase();
                    // The update applies only when the stored modify_time is not newer than the
                    // incoming one. An older record leaves count at 0.
                    count = db.update("sync", values, "_id=? AND modify_time <=?",
                            new String[]{old._id, r.modifyTime+""});
                } catch (Exception e) {
                    LogUtils.error(e.toString(), e);
                }
                if (count > 0)
                    onSyncChanged(r.user);
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
    }

    /**
     * Reads first to decide between insert and update, which keeps a single sync_etag row per user
     * and type.
     */
    public synchronized void saveEtag(SyncData etag) {
        try {
            SyncData old = getEtag(etag.user, etag.type);
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("user", etag.user);
            values.put("type", etag.type);
            values.put("etag", etag.etag);
            values.put("server_time", etag.serverTime);
            values.put("boot_time", etag.bootTime);
            if (old == null) {
                db.insert("sync_etag", null, values);
            } else {
                db.update("sync_etag", values, "user=? AND type=?", new String[]{etag.user, etag.type});
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
    }
    
    /**
     * Overwrites the descriptive columns of the row matched by id, user and type. pic_info is
     * written only when non-empty and total_state only when positive. The other fields, even null
     * ones, replace the stored values.
     */
    public synchronized void updateFavoriteDetail(String user, String type, SyncItem temp) {
        
        if(temp != null) {
            try {
                SQLiteDatabase db = helper.getWritableDatabase();
                ContentValues values = new ContentValues();
                
                values.put("act", temp.act);
                values.put("mark", temp.mark);
                values.put("vsValue", temp.vsValue);
                values.put("vsTitle", temp.vsTitle);
                values.put("vt", temp.vt);
                values.put("catalog", temp.catalog);
                if(!TextUtils.isEmpty(temp.picInfo)) {
                    values.put("pic_info", temp.picInfo);
                }
                values.put("cl_id", temp.clId);
                values.put("property", temp.property);
                if(temp.totalState > 0) {
                    values.put("total_state", temp.totalState);
                }
                
                values.put("fixupdate", temp.fixupdate);
                values.put("cata_id", temp.cataId);
                
                db.update("sync", values, "id =? and user =? AND type =? ", new String[]{temp.id, user,type});
                
            } catch (Exception e) {
                LogUtils.error("sync save favorite detail info error --- >", e);
            }
            
        }
    }

    /**
     * Merges a server list for one user and type. Local statuses are read first, every server item
     * is upserted as synced data, and local rows the server did not return are deleted only if
     * already synced. A null list does nothing.
     */
    public synchronized void syncFromServer(String user, String type, ArrayList<SyncItem> items) {
        if (items != null) {
            try {
                SQLiteDatabase db = helper.getWritableDatabase();
                // 本地记录 id -> sync_status
                HashMap<String ,Integer> map = new HashMap<String, Integer>();
                StringBuilder builder = new StringBuilder();
                builder.append("select ").append("id").append(", ").append("sync_status");
                builder.append(" from ").append("sync").append(" where ");
                builder.append("user").append(" = ? ");
                builder.append("and ").append("type").append(" = ?");
                // Rows with cl_id 211118 are left out of the map, so they are never deleted here.
                builder.append("and ").append("cl_id").append(" != '").append(211118).append("'");
                LogUtils.info("sync from server, 当前记录查询sql -->"+builder.toString());
                Cursor cursor = db.rawQuery(builder.toString(),
                        new String[]{String.valueOf(user), String.valueOf(type)});
                
                if(cursor != null && cursor.getCount() > 0) { 
                    while(cursor.moveToNext()){
                        // Maps each local id to its status, with NULL read as 0. Duplicate ids
                        // keep the status of the last row read.
                        String id = cursor.getString(cursor.getColumnIndex("id"));
                        int sync_status = 0;
                        try {
                            sync_status = cursor.getInt(cursor.getColumnIndex("sync_status"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            sync_status = 0;
                        }
                        map.put(id, sync_status);
                    }
                }
                
                if(cursor != null) {
                    cursor.close();
                }
                
                // Both branches make the same call, because insertOrUpdateRecord looks up the row
                // itself. Trimming is deferred to a single call at the end.
                for(SyncItem item : items) {
                    if(map.containsKey(item.id)) {
                         LogUtils.info("sync from server, 本地需要更新 -->"+item.id);
                         insertOrUpdateRecord(item, true, false);
                    } else {
                        //如果不存在，则直接插入，有方法自动判断是否存在
                        LogUtils.info("sync from server, 本地需要新增 -->"+item.id);
                        insertOrUpdateRecord(item, true, false);
                    }
                    //处理后，移除
                    map.remove(item.id);
                }
                
                //map 里面剩余的值，已同步（sync_status 为 0）的记录需要从本地删除
                Set<String> keys = map.keySet();
                
                // Leftover keys are local ids missing from the server list. For example, local
                // A:0, B:2 and C:0 with server list [A] deletes only C, and pending B stays for
                // the next upload.
                Iterator<String> it = keys.iterator();
                while(it.hasNext()) {
                    String k = it.next();
                    if(map.get(k) == 0) {
                        LogUtils.info("sync from server, 本地需要删除 -->"+k);
                        db.delete("sync", "id = ? and type = ? and user = ? ", new String[]{k, type, user});
                    }
                }
                
                // A single trim at the end, with a limit of 50, replaces the per-item trims that
                // were skipped above.
                trimRecords(user, type, 50);
                
            } catch (Exception e) {
                LogUtils.error("sync from server to local, 操作数据库失败->", e);
            }
            
            
        }
    }

    /**
     * Writes one picture per id, with map keys as ids and values as pic_info. Empty values are
     * skipped, so an existing picture is never blanked here. A failure aborts the remaining
     * entries.
     */
    public synchronized void updatePicInfo(String user, String type, HashMap<String, String> map) {
        if(map != null && !map.isEmpty()) {
            try {
                SQLiteDatabase db = helper.getWritableDatabase();
                for(String key : map.keySet()) {
                    String value = map.get(key);
                    if(!TextUtils.isEmpty(value)) {
                        ContentValues values = new ContentValues();
                        values.put("pic_info", map.get(key));
                        db.update("sync", values, "id =? and user =? AND type =? ", new String[]{key, user,type});
                    }
                }
            } catch (Exception e) {
                LogUtils.error("sync save pic read databases error --- >", e);
            }
        }
    }

    /**
     * True when any row matches, including a row pending delete. Returns false on errors.
     */
    public boolean existsRecord(String id, String type, String user) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            cursor = db.query("sync", null,
                    "id =? AND type =? AND user =? ",
                    new String[]{id, type, user}, null, null, "", "");
            if (cursor.getCount() > 0)
                return true;
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return false;
    }

    /**
     * With deleteRecord true, the row is removed at once. Otherwise a row that never reached the
     * server, or one with cl_id 211118, is removed, and any other row becomes a pending delete.
     * Returns the total rows affected, or 0 on an error.
     */
    public synchronized int deleteRecord(SyncItem r, boolean deleteRecord) {
        try {
            int count = 0;
            SQLiteDatabase db = helper.getWritableDatabase();

            if (deleteRecord) {
                count = db.delete("sync", "_id=?", new String[]{r._id});
            } else {
                // 如果是本地记录，则直接从数据库删除
                count += db.delete("sync", "_id=? and sync_status = 1", new String[]{r._id});
                // The update that follows matches nothing once a delete has removed the row. A
                // local-only row therefore counts 1 from the first delete, and a synced row counts
                // 1 from the update.
                count += db.delete("sync", "_id=? and cl_id = 211118", new String[]{r._id});
                ContentValues values = new ContentValues();
                values.put("deleted", 1);
                values.put("sync_status", 3);
                count += db.update("sync", values, "_id=?", new String[]{r._id});
                if(count > 0)
                    onSyncChanged(r.user);
            }

            return count;
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return 0;
    }

    /**
     * Recent row for one id that is not pending delete. If several rows match, the first returned
     * by SQLite is used, with no ordering.
     */
    public SyncItem getRecentRecordById(String user, String id) {
        ArrayList<SyncItem> results = queryRecords("user=? AND type=? AND id=? AND sync_status !=3 ",
                new String[]{user, "Recent", id}, null, null);

        if (results != null && !results.isEmpty())
            return results.get(0);
        else
            return null;
    }

    /**
     * Rows needing upload: status 1, 2 or 3, including pending deletes. Rows with NULL status are
     * left out.
     */
    public ArrayList<SyncItem> getUnsyncedRecent(String user) {
        String where = "user=? AND type=? AND sync_status > 0"
                + " AND " + getVideoTypeFilter() +" and cl_id != 211118";
        return queryRecords(where, new String[]{user, "Recent"}, "modify_time DESC",
                null);
    }

    //查询该栏目最近的一条记录
    public SyncItem getLatestRecordByCata(String user, String cat_id) {
        // Newest non-deleted Recent row for a cata_id, with the limit of 1 applied in SQL.
        ArrayList<SyncItem> results = queryRecords("user=? AND type=? AND cata_id=? AND sync_status !=3 ",
                new String[]{user, "Recent", cat_id}, "modify_time DESC", "1");

        if (results != null && !results.isEmpty())
            return results.get(0);
        else
            return null;
    }

    /**
     * 获取离线收藏待同步记录
     */
    public ArrayList<SyncItem> getFavoritesPending(String user) {
        // Unlike getUnsyncedRecent, this applies no video type or cl_id filter.
        String where = "user=? AND type=? AND sync_status > 0 ";
        return queryRecords(where, new String[]{user, "Favorites"}, "modify_time DESC",
                null);
    }

    /**
     * 获取收藏记录，根据vid进行筛选
     */
    public SyncItem getFavoriteById(String user, String id) {
        // Returns null for a null or empty id. A matching row pending delete is still returned,
        // newest first.
        SyncItem record = null;
        if (!Strings.isNullOrEmpty(id)) {
            ArrayList<SyncItem> arrays = queryRecords("user=? AND type=? AND id=?",
                    new String[]{user, "Favorites", id}, "modify_time DESC", null);

            if (arrays.size() > 0) {
                record = arrays.get(0);
            }
        }
        return record;
    }

    /**
     * 查询收藏记录，获取收藏记录列表
     */
    public ArrayList<SyncItem> getFavorites(String user) {
        // Excludes pending deletes. Because != 3 is not true for NULL in SQL, rows with a NULL
        // status are also left out.
        String where = "user=? AND type=? AND sync_status != 3";
        return queryRecords(where, new String[]{user, "Favorites"}, "modify_time DESC",
                null);
    }

    /**
     * 查询收藏或者云播中pic_info字段为空的，返回数据key为id, value为pic_info字段
     */
    public synchronized HashMap<String, String> getPicInfoMissing(String user, String type) {
        // The returned values are null or empty, since only rows lacking a picture are selected.
        // This method has no try block, so database errors reach the caller.
        HashMap<String, String> map = new HashMap<String, String>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select id,pic_info from sync where user = ? and type = ? and (pic_info is null or pic_info = '')",
                new String[]{user, type });
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String picInfo = cursor.getString(cursor.getColumnIndex("pic_info"));
                map.put(id, picInfo);
            }
        }
        if(cursor != null) {
            cursor.close();
        }
        
        return map;
    }


    /**
     * Finalizes local statuses for one user and type: pending add, pending update and NULL become
     * 0, then pending-delete rows are removed. The update and the delete match disjoint rows, so
     * their order does not matter.
     */
    public synchronized void cleanupAfterPost(String user, String type) {
        try {
            // 更新同步状态，如果之前如果是新增，或者更新的，移除同步状态
            SQLiteDatabase db = helper.getWritableDatabase();
            StringBuilder update = new StringBuilder();
            update.append("update ").append("sync").append(" ");
            update.append("set ").append("sync_status").append(" = 0 ");
            update.append("where (").append("sync_status").append(" in(1,2) ");
            update.append(" or ").append("sync_status").append(" is null) ");
            update.append("and ").append("user").append(" = ? ");
            update.append("and ").append("type").append(" = ?");
            LogUtils.info("sync after post， 更新语句--->"+update);
            db.execSQL(update.toString(), new Object[]{String.valueOf(user), String.valueOf(type)});

            // 删除同步状态为删除的记录
            StringBuilder delete = new StringBuilder();
            delete.append("sync_status").append(" = 3 ");
            delete.append("and ").append("user").append(" = ? ");
            delete.append("and ").append("type").append(" = ?");
            LogUtils.info("sync after post，删除语句--->"+delete);
            int deleteCount = db.delete("sync", delete.toString(),
                    new String[]{String.valueOf(user), String.valueOf(type)});
            LogUtils.info("sync 删除了"+deleteCount+"条本地记录");

        } catch (Exception e) {
            LogUtils.error("sync after post，操作数据库失败->", e);
        }
    }

    /**
     * Returns true only when the user and type have at least one row and every row is pending
     * delete. For example, 4 rows all with status 3 give true, while no rows at all, or any error,
     * give false.
     */
    public synchronized boolean isAllCleared(String user, String type) {
        boolean result = false;
        StringBuilder sb = new StringBuilder();
        sb.append("select * ").append(" from ").append("sync").append(" where ");
        sb.append("user").append(" = ? ");
        sb.append("and ").append("type").append(" = ? ");
        String[] args = new String[]{String.valueOf(user), String.valueOf(type)};

        try {
            SQLiteDatabase db = helper.getReadableDatabase();

            Cursor cursor = db.rawQuery(sb.toString(), args);
            // The status condition is appended to the same builder only after the first query has
            // run, so the second query counts just the status 3 subset with the same arguments.
            if(cursor != null && cursor.getCount() != 0) {
                sb.append(" and ").append("sync_status").append(" = 3 ");
                LogUtils.info("sync is all clear ->"+cursor.getCount()+","+sb.toString());
                Cursor checkCursor = db.rawQuery(sb.toString(), args);

                if(checkCursor != null) {
                    result = cursor.getCount() == checkCursor.getCount();
                    checkCursor.close();
                }
            }
            if(cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
