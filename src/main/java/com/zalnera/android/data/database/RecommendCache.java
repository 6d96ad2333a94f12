/*
 * Caches home-page recommendation and channel data in the app's SQLite database, and creates,
 * upgrades and drops the cache tables. The static schema methods take the database handle passed
 * in. The instance loaders and savers get it from the shared helper. Recommendation navs are
 * stored in cache_recommend_nav, and their items are stored in cache_recommend_list, linked by
 * navid. Channel headers come from cache_types, and their entries come from cache_channels, linked
 * by tid. Each loader reads the headers first, then queries the child rows for every header, and
 * drops headers that end up with no children.
 */
package com.zalnera.android.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalnera.android.data.model.Channel;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.RecommendNav;
import com.zalnera.android.data.way.UserInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

public class RecommendCache {

    /**
     * Application context, not the caller's, so a cache object held longer than an Activity does
     * not keep that Activity alive; updateChannelDisplay passes it to the helper.
     */
    private Context context;
    /**
     * Shared database helper; every instance method opens its database through it, except
     * updateChannelDisplay.
     */
    private PptvDatabaseHelper dbHelper;

    /**
     * Both fields are derived from the application context, so passing any Context, such as an
     * Activity, gives the same result.
     */
    public RecommendCache(Context context) {
        this.context = context.getApplicationContext();
        this.dbHelper = PptvDatabaseHelper.getInstance(context.getApplicationContext());
    }

    /**
     * Sets lasttime on every row of cache_recommend_nav, because no where clause is given. Returns
     * the number of rows changed, or -1 if the update throws; the error is logged, not rethrown.
     * The upgrade path calls it with 0 after the lasttime column has been added.
     */
    public static int updateLasttime(SQLiteDatabase db, long lasttime) {
        int ret = -1;
        try {
            ContentValues values = new ContentValues();
            values.put("lasttime", lasttime);
            ret = db.update("cache_recommend_nav", values, null, null);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return ret;
    }


    /**
     * Returns the user level as a string for use as the user_level filter and column value, for
     * example level 3 gives "3". Returns "0" when the session has no user info.
     */
    public static final String getUserLevel(Context context) {
        UserInfo userInfo = SessionManager.getInstance(context).getUserInfo();
        return userInfo == null ? "0" : userInfo.level + "";
    }


    /**
     * Builds the item list for one nav from cache_recommend_list. A row must match navid, platform
     * and user level together. Numeric fields are stored as text and parsed back through
     * ParseUtil. If anything throws, the rows read so far are returned and the error is logged, so
     * callers never get null.
     */
    private ArrayList<ChannelInfo> loadRecommendList(String navid, String platform, String userLevel) {
        ArrayList<ChannelInfo> list = new ArrayList<ChannelInfo>();

        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // A null navid is matched as the empty string, because a null bind argument cannot be
            // used here.
            cursor = db.query("cache_recommend_list", null, "navid=? AND platform=? AND user_level=?", new String[]{
                    (navid == null ? "" : navid), platform, userLevel}, null, null, null);
            // Every column lookup throws if the column is missing, which ends the read with an
            // empty list. These columns exist only after the 621 upgrade or a fresh create.
            int colVid = cursor.getColumnIndexOrThrow("vid");
            int colTitle = cursor.getColumnIndexOrThrow("title");
            int colImgurl = cursor.getColumnIndexOrThrow("imgurl");
            int colSloturl = cursor.getColumnIndexOrThrow("sloturl");
            int colPv = cursor.getColumnIndexOrThrow("pv");
            int colRecType = cursor.getColumnIndexOrThrow("recType");
            int colRecTypeInfo = cursor.getColumnIndexOrThrow("recTypeInfo");

            int colSubtitle = cursor.getColumnIndexOrThrow("subtitle");
            int colFlagurl = cursor.getColumnIndexOrThrow("flagurl");
            int colVtype = cursor.getColumnIndexOrThrow("vtype");
            int colRecid = cursor.getColumnIndexOrThrow("recid");
            int colRecIcon = cursor.getColumnIndexOrThrow("recIcon");

            while (cursor.moveToNext()) {
                ChannelInfo p = new ChannelInfo();
                p.setVid(ParseUtil.parseInt(cursor.getString(colVid)));
                p.setTitle(cursor.getString(colTitle));
                p.setImgurl(cursor.getString(colImgurl));
                p.setSloturl(cursor.getString(colSloturl));
                p.setPv(ParseUtil.parseLong(cursor.getString(colPv)));
                p.setRecType(ParseUtil.parseInt(cursor.getString(colRecType)));
                p.setRecTypeInfo(cursor.getString(colRecTypeInfo));

                p.setSubtitle(cursor.getString(colSubtitle));
                p.setFlagurl(cursor.getString(colFlagurl));
                p.setVtype(cursor.getString(colVtype));
                p.recid = cursor.getString(colRecid);
                p.recIcon = cursor.getString(colRecIcon);

                list.add(p);
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                LogUtils.error(e.toString(), e);
            }
        }
        return list;
    }


    /**
     * Fresh-install path: builds the full current schema in one step, without the upgrade chain.
     */
    public static void createTables(SQLiteDatabase db) {
        createBaseTables(db);
    }

    /**
     * Applies schema changes step by step. Each step sets oldVersion to the version it reaches, so
     * the later steps also run. For example, starting at 614 runs the 615, 616, 618 and 621 steps
     * in that order, and starting at 617 runs only the 618 and 621 steps. Below 612, the base
     * tables are created instead and no ALTER runs.
     */
    public static void upgradeDatabase(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 612) {
            //for some old version
            createBaseTables(db);
        } else {
            // Adds the tip table that older installs lack.
            if (oldVersion < 613) {
                createTipApiTable(db);
                oldVersion = 613;
            }
            // Empties the image cache; the table itself is kept.
            if (oldVersion < 614) {
                clearImages(db);
                oldVersion = 614;
            }
            // Adds the platform and user_level columns that the loaders filter by. Without them,
            // the selections in loadRecommendNavs and loadRecommendList would fail.
            if (oldVersion < 615) {
                PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_cover_list ADD COLUMN platform TEXT");
                PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_cover_list ADD COLUMN user_level TEXT");

                PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_recommend_nav ADD COLUMN platform TEXT");
                PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_recommend_nav ADD COLUMN user_level TEXT");

                PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_recommend_list ADD COLUMN platform TEXT");
                PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_recommend_list ADD COLUMN user_level TEXT");

                oldVersion = 615;
            }

            if (oldVersion < 616) {
                PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_cover_list ADD COLUMN recType TEXT");
                PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_cover_list ADD COLUMN recTypeInfo TEXT");

                PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_types ADD COLUMN recType TEXT");
                PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_types ADD COLUMN recTypeInfo TEXT");

                oldVersion = 616;
            }
            // Adds the nav click and image fields and lasttime. These must exist before the 621
            // step calls updateLasttime.
            if (oldVersion < 618) {
                PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_recommend_nav ADD COLUMN clickid TEXT");
                PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_recommend_nav ADD COLUMN clickname TEXT");
                PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_recommend_nav ADD COLUMN imgtype TEXT");
                PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_recommend_nav ADD COLUMN lasttime TEXT");

                PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_recommend_list ADD COLUMN recType TEXT");
                PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_recommend_list ADD COLUMN recTypeInfo TEXT");


                oldVersion = 618;
            }
            // Final step, so it does not advance oldVersion. It adds the item and channel fields,
            // creates cache_channels, and then sets lasttime to 0 on every cached nav row.
            if (oldVersion < 621) {
                PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_cover_list ADD COLUMN recid TEXT");
                PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_cover_list ADD COLUMN recIcon TEXT");

                PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_recommend_nav ADD COLUMN clicktype TEXT");

                PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_recommend_list ADD COLUMN recid TEXT");
                PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_recommend_list ADD COLUMN recIcon TEXT");
                PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_recommend_list ADD COLUMN subtitle TEXT");
                PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_recommend_list ADD COLUMN flagurl TEXT");
                PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_recommend_list ADD COLUMN vtype TEXT");

                //通道栏目
                PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_types ADD COLUMN imgtype INTEGER");
                PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_types ADD COLUMN editable INTEGER");
                PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_types ADD COLUMN lasttime TEXT");
                PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_types ADD COLUMN user_level TEXT");
                PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_types ADD COLUMN platform TEXT");
                // Runs after the cache_types columns are added; both tables are read together by
                // loadChannels.
                createChannelsTable(db);
                updateLasttime(db, 0L);
            }


        }
    }


    /**
     * Removes every cache table this class creates. All statements share one try, so if one
     * throws, the drops after it are not run and the error is logged.
     */
    public static void dropTables(SQLiteDatabase db) {
        try {
            PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS cache_cover_list");
            PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS cache_recommend_nav");
            PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS cache_recommend_list");
            PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS cache_hot_keywords");
            PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS cache_image");
            PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS cache_types");
            PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS cache_mtbu_msg");
            PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS cache_dimension");
            PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS cache_dimension_tag");
            PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS cache_multitags");
            PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS cache_treelefts");
            PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS cache_channels");
            PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS cache_tip_api");
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
    }

    /**
     * Deletes all rows of cache_image and leaves the table in place; a failure is logged only.
     */
    private static void clearImages(SQLiteDatabase db){
        try {
            db.delete("cache_image",null, null);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
    }
    /**
     * Creates the tip table if absent. It is called both from the fresh-install path and from the
     * 613 upgrade step, and IF NOT EXISTS keeps the second call harmless.
     */
    private static void createTipApiTable(SQLiteDatabase db){
        try {
            PptvDatabaseHelper.execSql(db, "CREATE TABLE IF NOT EXISTS cache_tip_api (_id integer primary key autoincrement, "
                    + "user_name_request TEXT,"
                    + "tip_num TEXT,"
                    + "flag TEXT, "
                    + "message TEXT,"
                    + "id TEXT, "
                    + "tip__type TEXT, "
                    + "title TEXT, "
                    + "pic__path TEXT,"
                    + "url TEXT,"
                    + "description TEXT, "
                    + "username TEXT,"
                    + "expire__time TEXT, "
                    + "is__deleted TEXT, "
                    + "create__time TEXT, "
                    + "update__time TEXT,"
                    + "extern TEXT,"
                    + "tip__manage__id TEXT,"
                    + "tip_is_read TEXT"+ ");");
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
    }
    /**
     * Declares each table with every column that the upgrade steps add, so a fresh install and a
     * fully upgraded install end with the same columns. The core tables share one try, so a
     * failing statement skips the tables after it. The tip and channel tables are created after
     * the try, so they are attempted regardless.
     */
    private static void createBaseTables(SQLiteDatabase db) {
        try {
            PptvDatabaseHelper.execSql(db, "CREATE TABLE IF NOT EXISTS cache_cover_list (_id integer primary key autoincrement, "
                    + "nav_id TEXT,"
                    + "vid TEXT, "
                    + "title TEXT,"
                    + "note TEXT, "
                    + "cover_imgurl TEXT, "
                    + "vtype TEXT, "
                    + "vt TEXT, "
                    + "platform TEXT, "
                    + "user_level TEXT,"
                    + "recType TEXT, "
                    + "recTypeInfo TEXT, "
                    + "recid TEXT, "
                    + "recIcon TEXT "
                    + ");");

            PptvDatabaseHelper.execSql(db, "CREATE TABLE IF NOT EXISTS cache_recommend_nav (_id integer primary key autoincrement, "
                    + "navid TEXT,"
                    + "name TEXT, "
                    + "image TEXT, "
                    + "platform TEXT, "
                    + "user_level TEXT, "
                    + "clickid TEXT, "
                    + "clickname TEXT, "
                    + "imgtype TEXT, "
                    + "lasttime TEXT, "
                    + "clicktype TEXT "
                    + ");");

            PptvDatabaseHelper.execSql(db, "CREATE TABLE IF NOT EXISTS cache_recommend_list (_id integer primary key autoincrement, "
                    + "navid TEXT,"
                    + "vid TEXT, "
                    + "title TEXT, "
                    + "imgurl TEXT, "
                    + "sloturl TEXT, "
                    + "pv TEXT, "
                    + "platform TEXT, "
                    + "user_level TEXT, "
                    + "recType TEXT, "
                    + "recTypeInfo TEXT, "

                    + "subtitle TEXT, "
                    + "flagurl TEXT, "
                    + "vtype TEXT, "
                    + "recid TEXT, "
                    + "recIcon TEXT "
                    + ");");

            PptvDatabaseHelper.execSql(db, "CREATE TABLE IF NOT EXISTS cache_hot_keywords (_id integer primary key autoincrement, "
                    + "keyword TEXT,"
                    + "count TEXT, "
                    + "type TEXT "
                    + ");");


            PptvDatabaseHelper.execSql(db, "CREATE TABLE IF NOT EXISTS cache_image (_id integer primary key autoincrement, "
                    + "url TEXT, "
                    + "data TEXT, "
                    + "time INTEGER"
                    + ");");


            // Channel header table read by loadChannels; imgtype and editable are INTEGER here,
            // but they are read back as strings and parsed.
            PptvDatabaseHelper.execSql(db, "CREATE TABLE IF NOT EXISTS cache_types (_id integer primary key autoincrement, "
                    + "tid TEXT, "
                    + "name TEXT, "
                    + "image TEXT, "
                    + "recType TEXT, "
                    + "recTypeInfo TEXT, "
                    + "imgtype INTEGER, "
                    + "editable INTEGER, "
                    + "platform TEXT, "
                    + "user_level TEXT,"
                    + "lasttime TEXT"

                    + ");");


            PptvDatabaseHelper.execSql(db, "CREATE TABLE IF NOT EXISTS cache_mtbu_msg (_id integer primary key autoincrement, "
                    + "type TEXT, "
                    + "content TEXT "
                    + " );");

            PptvDatabaseHelper.execSql(db, "CREATE TABLE IF NOT EXISTS cache_dimension (_id integer primary key autoincrement, "
                    + "type TEXT, "
                    + "id TEXT, "
                    + "title TEXT, "
                    + "default_tag TEXT, "
                    + "can_tag_delete TEXT "
                    + " );");

            PptvDatabaseHelper.execSql(db, "CREATE TABLE IF NOT EXISTS cache_dimension_tag (_id integer primary key autoincrement, "
                    + "type TEXT, "
                    + "father TEXT, "
                    + "id TEXT, "
                    + "title TEXT, "
                    + "param TEXT "
                    + " );");

            PptvDatabaseHelper.execSql(db, "CREATE TABLE IF NOT EXISTS cache_multitags (_id integer primary key autoincrement, "
                    + "type TEXT, "
                    + "dimension TEXT, "
                    + "title TEXT "
                    + " );");

            PptvDatabaseHelper.execSql(db, "CREATE TABLE IF NOT EXISTS cache_treelefts (_id integer primary key autoincrement, "
                    + "type TEXT, "
                    + "tlid TEXT, "
                    + "name TEXT, "
                    + "father_tlid TEXT "
                    + " );");


        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
        // Outside the try above, so these tables are still attempted when an earlier create
        // failed.
        createTipApiTable(db);
        createChannelsTable(db);
    }


    /**
     * Holds the entries of each channel, keyed to cache_types through tid. It is created both by
     * the base schema and by the 621 upgrade, so it uses IF NOT EXISTS.
     */
    private static void createChannelsTable(SQLiteDatabase db){
        try {
            PptvDatabaseHelper.execSql(db, "CREATE TABLE IF NOT EXISTS cache_channels (_id integer primary key autoincrement, "
                    + "tid TEXT, "
                    + "cid TEXT, "
                    + "title TEXT, "
                    + "img TEXT, "
                    + "type INTEGER, "
                    + "tInfo TEXT, "
                    + "platform TEXT, "
                    + "user_level TEXT,"
                    + "clickType TEXT, "
                    + "display INTEGER, "
                    + "editable INTEGER, "
                    + "rec_id TEXT "
                    + ");");
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
    }

    /**
     * Reads every cache_types row with no platform or user-level filter. It closes that cursor and
     * then runs one cache_channels query per channel. Only channels that have at least one entry
     * are returned; for example, three headers where one has no entries give a list of two. On a
     * read error, the headers read so far are still processed.
     */
    public ArrayList<Channel> loadChannels() {
        ArrayList<Channel> list = new ArrayList<Channel>();

        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            cursor = db.query("cache_types", null, null, null, null, null, null);
            int colTid = cursor.getColumnIndexOrThrow("tid");
            int colName = cursor.getColumnIndexOrThrow("name");
            // imgtype and editable are INTEGER columns but are read with getString and parsed,
            // matching how the other numeric fields are handled.
            int colImgType = cursor.getColumnIndexOrThrow("imgtype");
            int colEditable = cursor.getColumnIndexOrThrow("editable");

            while (cursor.moveToNext()) {
                Channel p = new Channel();
                p.setId(cursor.getString(colTid));
                p.setName(cursor.getString(colName));
                p.setImgtype(ParseUtil.parseInt(cursor.getString(colImgType)));
                p.setEditable(ParseUtil.parseInt(cursor.getString(colEditable)));

                list.add(p);
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                LogUtils.error(e.toString(), e);
            }
        }

        // Runs after the header cursor is closed, so only one cursor is open at a time.
        for(Channel p : list) {
            p.pList = loadChannelItems(p.getId());
        }

        // A second list is built instead of removing from the first while iterating it.
        ArrayList<Channel> list2 = new ArrayList<Channel>();

        for(Channel p : list) {
            if(p.pList != null && !p.pList.isEmpty()) {
                list2.add(p);
            }
        }

        return list2;

    }

    /**
     * Returns the entries of one channel from cache_channels, in query order. A null tid is
     * matched as the empty string. On an error it returns whatever was read before the failure,
     * never null.
     */
    public ArrayList<Channel.P> loadChannelItems(String tid) {
        ArrayList<Channel.P> list = new ArrayList<Channel.P>();

        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            cursor = db.query("cache_channels", null, "tid=? ", new String[]{(tid == null ? "" : tid)}, null, null, null);
            int colCid = cursor.getColumnIndexOrThrow("cid");
            int colTitle = cursor.getColumnIndexOrThrow("title");
            int colImgurl = cursor.getColumnIndexOrThrow("img");
            int colType = cursor.getColumnIndexOrThrow("type");
            int colTInfo = cursor.getColumnIndexOrThrow("tInfo");
            int colClickType = cursor.getColumnIndexOrThrow("clickType");
            int colDisplay= cursor.getColumnIndexOrThrow("display");
            int colEditable = cursor.getColumnIndexOrThrow("editable");
            int colRecId= cursor.getColumnIndexOrThrow("rec_id");

            while (cursor.moveToNext()) {
                Channel.P p = new Channel.P();
                p.setCid(cursor.getString(colCid));
                p.setTitle(cursor.getString(colTitle));
                p.setImg(cursor.getString(colImgurl));
                p.setType(ParseUtil.parseInt(cursor.getString(colType)));
                p.settInfo(cursor.getString(colTInfo));
                p.setClickType(cursor.getString(colClickType));

                p.setDisplay(ParseUtil.parseInt(cursor.getString(colDisplay)));
                p.setEditable(ParseUtil.parseInt(cursor.getString(colEditable)));
                p.setRecId(cursor.getString(colRecId));



                list.add(p);
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                LogUtils.error(e.toString(), e);
            }
        }
        return list;
    }

    /**
     * Loads the navs cached for this platform and user level, then attaches each nav's item list
     * from cache_recommend_list using the same two filters. Navs whose item list is empty are left
     * out, so a nav without items is never returned.
     */
    public ArrayList<RecommendNav> loadRecommendNavs(String platform, String userLevel) {
        ArrayList<RecommendNav> list = new ArrayList<RecommendNav>();

        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            cursor = db.query("cache_recommend_nav", null, "platform=? AND user_level=?", new String[]{platform, userLevel}, null, null, null);
            int colNavid = cursor.getColumnIndexOrThrow("navid");
            int colName = cursor.getColumnIndexOrThrow("name");

            int colClickid = cursor.getColumnIndexOrThrow("clickid");
            int colClickname = cursor.getColumnIndexOrThrow("clickname");
            int colImgtype = cursor.getColumnIndexOrThrow("imgtype");
            int colLasttime = cursor.getColumnIndexOrThrow("lasttime");

            int colClickType = cursor.getColumnIndexOrThrow("clicktype");


            while (cursor.moveToNext()) {
                RecommendNav p = new RecommendNav();
                // The stored navid text is parsed to an int; below, that int is turned back into a
                // string to look up the nav's items, for example "12" becomes 12 and then "12".
                p.setId(ParseUtil.parseInt(cursor.getString(colNavid)));
                p.setName(cursor.getString(colName));

                p.setClickid(cursor.getString(colClickid));
                p.setClickname(cursor.getString(colClickname));
                p.setImgtype(ParseUtil.parseInt(cursor.getString(colImgtype)));
                // lasttime is stored as text of the millisecond value written by saveRecommend, or
                // 0 after the upgrade reset.
                p.setLasttime(ParseUtil.parseLong(cursor.getString(colLasttime)));

                p.setClicktype(cursor.getString(colClickType));


                list.add(p);
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                LogUtils.error(e.toString(), e);
            }
        }

        // Each nav costs one more query; this runs after the nav cursor is closed.
        for (RecommendNav p : list) {
            p.recommendList = loadRecommendList("" + p.getId(), platform, userLevel);
        }

        ArrayList<RecommendNav> list2 = new ArrayList<RecommendNav>();

        for (RecommendNav p : list) {
            if (p.recommendList != null && !p.recommendList.isEmpty()) {
                list2.add(p);
            }
        }

        return list2;

    }


    /**
     * Sets the display flag of the cache_channels rows matching both tid and cid. The write goes
     * through the helper's update2 rather than a database opened here. Errors are logged and not
     * reported to the caller.
     */
    public void updateChannelDisplay(String tid, String cid, int display) {
        try {
            ContentValues values = new ContentValues();
            values.put("display", display);
            String[] selectionArgs = new String[]{tid,cid};
            String selection ="tid=? AND cid=?";
            PptvDatabaseHelper.getInstance(this.context).update2("cache_channels", values, selection, selectionArgs);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
    }


    /**
     * Replaces the cached recommendations with the given navs in one transaction. A null or empty
     * list leaves the cache untouched. If any step throws, endTransaction runs without the success
     * mark, so the whole batch is rolled back and the old rows stay.
     */
    public void saveRecommend(ArrayList<RecommendNav> list, String platform, String userLevel) {
        if (list == null || list.isEmpty()) {
            return;
        }
        LogUtils.error("------recommend insert begin");

        // Taken once, so every nav saved in this call gets the same lasttime, both in the table
        // and in the passed objects.
        long lasttime = System.currentTimeMillis();

        // Class-level lock, so saves from different RecommendCache instances in this process do
        // not interleave their delete-and-insert sequences.
        synchronized (RecommendCache.class) {
            SQLiteDatabase db = null;
            try {
                db = dbHelper.getWritableDatabase();
                db.beginTransaction();

                // Clears every nav row, including rows for other platforms and user levels; only
                // the navs in this list remain afterwards.
                db.delete("cache_recommend_nav", null, null);

                for (RecommendNav p : list) {

                    // Null entries in the list are skipped instead of failing the whole save.
                    if (p == null) {
                        continue;
                    }

                    p.setLasttime(lasttime);
                    ContentValues values = new ContentValues();
                    // Numbers are stored as text, for example id 12 becomes "12", and the loaders
                    // parse them back.
                    values.put("navid", "" + p.getId());
                    values.put("name", p.getName());
                    values.put("platform", platform);
                    values.put("user_level", userLevel);

                    values.put("clickid", p.getClickid());
                    values.put("clickname", p.getClickname());
                    values.put("imgtype", "" + p.getImgtype());
                    values.put("lasttime", "" + lasttime);

                    values.put("clicktype", p.getClicktype());

                    db.insert("cache_recommend_nav", null, values);

                    // When a nav's recommendList is null, its existing item rows are kept. When
                    // the list is empty, its rows are deleted and nothing new is inserted, so
                    // loadRecommendNavs will then omit that nav.
                    if (p.recommendList != null) {

                        // Deletes by navid alone, so items saved for this nav under other
                        // platforms or user levels are removed too.
                        db.delete("cache_recommend_list", "navid=? ", new String[]{"" + p.getId()});

                        for (ChannelInfo item : p.recommendList) {

                            if (item == null) {
                                continue;
                            }

                            ContentValues vs = new ContentValues();
                            vs.put("navid", "" + p.getId());
                            vs.put("vid", "" + item.getVid());
                            vs.put("title", item.getTitle());
                            vs.put("imgurl", item.getImgurl());
                            vs.put("sloturl", item.getSloturl());
                            vs.put("pv", "" + item.getPv());
                            vs.put("platform", platform);
                            vs.put("user_level", userLevel);
                            vs.put("recType", "" + item.getRecType());
                            vs.put("recTypeInfo", item.getRecTypeInfo());

                            vs.put("subtitle", item.getSubtitle());
                            vs.put("flagurl", item.getFlagurl());
                            vs.put("vtype", item.getVtype());
                            vs.put("recid", item.recid);
                            vs.put("recIcon", item.recIcon);

                            db.insert("cache_recommend_list", null, vs);
                        }

                    }
                }
                // Marks the transaction for commit; without this call, endTransaction below rolls
                // back.
                db.setTransactionSuccessful();
                LogUtils.error("------recommend insert ok");
            } catch (Exception e) {
                LogUtils.error("------recommend insert got exception->" + e);
            } finally {
                // db is still null if getWritableDatabase threw, and then there is no transaction
                // to end.
                if (db != null) {
                    try {
                        db.endTransaction();
                    } catch (Exception ex) {
                        //java.lang.IllegalStateException: Cannot perform this operation because there is no current transaction.
                    }
                }
                LogUtils.error("------recommend insert end");
            }

        }

    }


    /**
     * Returns the channel whose id equals tid, including its loaded entries, or null when none
     * matches. It reloads all channels from the database on each call. Channels without entries
     * are never found, because loadChannels drops them. The loop does not stop at a match, so with
     * duplicate ids the last one wins. tid must be non-null whenever any channel is loaded, since
     * it is the receiver of equals.
     */
    public Channel findChannel(String tid) {
        Channel ret = null;

        ArrayList<Channel> channels = loadChannels();

        if(!channels.isEmpty()) {

            for(Channel channel : channels) {
                if(tid.equals(channel.getId())) {
                    ret = channel;
                }
            }
        }
        return  ret;
    }


}
