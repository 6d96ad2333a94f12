/*
 * Collects user-behaviour events into one process-wide queue of serialized BipAct strings.
 * getInstance lazily creates the single instance, and init stamps the start time that event
 * timestamps are measured from and clears all state. Page lifecycle callbacks pair a resume with a
 * pause to make stay events. The static onEvent variants and sendInfo each build one BipAct and
 * pass it to record, which fills missing from and event pages from referPage and selectedPageLink.
 * Every access to the shared state is synchronized on the instance.
 */
package com.zalnera.android.data.model.bip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.util.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户行为统计：把页面跳转、点击、曝光等事件记成 BipAct，序列化后排队等待上报。
 * 页面之间的来源（refer）通过 Intent 的附加数据传递。
 */
public class BipManager implements BaseActivity.BipInterface {

    /** 事件类型：tk 点击，mv 页面跳转，ex 曝光，rf 刷新，st 停留 */
    public enum EventType {
        /**
         * record stores these constant names, through name(), in each event's event field.
         */
        tk, mv, ex, rf, st
    }

    /** sendInfo 放进 Intent 的来源页面 */
    public static final String EXTRA_FROM_PAGE = "bip_from_page";
    /** sendInfo 放进 Intent 的目标页面 */
    public static final String EXTRA_TO_PAGE = "bip_to_page";

    /** 队列里最多保留的事件数，超出时丢弃最早的 */
    static final int MAX_PENDING = 200;

    /**
     * Created on the first getInstance call and shared afterwards; the same instance serves every
     * caller, whatever Context it passes.
     */
    private static BipManager instance;

    /**
     * Oldest first: record appends at the end and trims from index 0.
     */
    private final List<String> pending = new ArrayList<String>();
    /**
     * Wall-clock millis set by init and passed with every event to serilEvent; it stays 0 if init
     * has not run.
     */
    private long startTime;
    private String selectedPageLink;
    /**
     * Snapshot of selectedPageLink taken by setReferPage; it does not follow later tab changes.
     */
    private String referPage;
    /**
     * Class name of the page last resumed; onPagePause clears it after logging, so one resume
     * yields at most one stay event.
     */
    private String resumedPage;
    private long resumeTime;

    private BipManager() {
    }

    public static synchronized BipManager getInstance(Context context) {
        // The method is synchronized, so two threads calling at once still get one instance.
        if (instance == null) {
            instance = new BipManager();
        }
        return instance;
    }

    /** 应用启动时调用，之后事件的时间 t 都相对这个时刻 */
    public synchronized void init() {
        startTime = System.currentTimeMillis();
        // Calling init again drops every queued event and page link, restarting the session.
        pending.clear();
        selectedPageLink = null;
        referPage = null;
        resumedPage = null;
    }

    /** 页面显示：记下页面和显示的时刻 */
    @Override
    public synchronized void onPageResume(Activity activity) {
        resumedPage = activity.getClass().getName();
        resumeTime = System.currentTimeMillis();
    }

    /** 页面离开：记一条停留事件，wsc 为在页面上停留的秒数 */
    @Override
    public synchronized void onPagePause(Activity activity) {
        String page = activity.getClass().getName();
        // A pause for a page other than the one last resumed, or a second pause, records nothing.
        if (!page.equals(resumedPage)) {
            return;
        }
        BipAct act = new BipAct();
        act.event = EventType.st.name();
        act.pageName = page;
        // Integer division truncates: a 2,900 ms stay records 2 seconds.
        act.duration = (int) ((System.currentTimeMillis() - resumeTime) / 1000);
        record(act);
        resumedPage = null;
    }

    /** 当前选中的频道页（首页 tab 切换时设置），作为之后事件的来源页面 */
    public synchronized void setSelectedPageLink(String link) {
        selectedPageLink = link;
    }

    /** 进入新页面时调用：把当前选中的页面记为来源页面 */
    public synchronized void setReferPage() {
        referPage = selectedPageLink;
    }

    public synchronized String getReferPage() {
        return referPage;
    }

    /** 已记录、尚未上报的事件，每条是 BipAct.serilEvent 的结果 */
    public synchronized List<String> getPendingEvents() {
        // Returns a copy, so a caller's list is unaffected when record later appends or trims.
        return new ArrayList<String>(pending);
    }

    synchronized void record(BipAct act) {
        // Pages the caller set explicitly win; only null ones fall back to the current refer and
        // selected pages.
        if (act.fromPage == null) {
            act.fromPage = referPage;
        }
        if (act.eventPage == null) {
            act.eventPage = selectedPageLink;
        }
        pending.add(act.serilEvent(System.currentTimeMillis(), startTime).toString());
        // Trims from the front: with 201 queued, the oldest is removed and the newest 200 are
        // kept.
        while (pending.size() > MAX_PENDING) {
            pending.remove(0);
        }
    }

    /**
     * 页面跳转前调用：记下从当前页面到 link 的跳转，并把来源和目标放进 intent。
     */
    public static void sendInfo(Intent intent, Context context, String link) {
        BipManager manager = getInstance(context);
        BipAct act = new BipAct();
        act.event = EventType.mv.name();
        act.endPage = link;
        manager.record(act);
        // A null intent still records the move; only the extras are skipped.
        if (intent != null) {
            String from;
            // The intent's from page is selectedPageLink read under the manager's lock, not
            // referPage, which record uses as the event's fromPage.
            synchronized (manager) {
                from = manager.selectedPageLink;
            }
            intent.putExtra(EXTRA_FROM_PAGE, from);
            intent.putExtra(EXTRA_TO_PAGE, link);
        }
    }

    /** 一个已经填好的事件 */
    public static void onEvent(Context context, BipAct act) {
        if (act != null) {
            getInstance(context).record(act);
        }
    }

    /** 以 key 命名的事件，value 为目标页面 */
    public static void onEvent(Context context, String key, EventType type, String value) {
        BipAct act = new BipAct();
        act.clickEvent = key;
        // A null type falls back to a click event.
        act.event = (type == null ? EventType.tk : type).name();
        act.endPage = value;
        getInstance(context).record(act);
    }

    /** 推送消息的点击，action 为消息要打开的链接 */
    public static void onEvent(Context context, String pushId, String action) {
        BipAct act = new BipAct();
        act.event = EventType.tk.name();
        // Push clicks are marked by the fixed clickEvent "push", with the push id as location.
        act.clickEvent = "push";
        act.location = pushId;
        act.endPage = action;
        getInstance(context).record(act);
    }

    /** 首页 tab 切换 */
    public static void onEvent(Context context, String tabId) {
        BipAct act = new BipAct();
        act.event = EventType.tk.name();
        act.clickEvent = "tab";
        act.position = tabId;
        getInstance(context).record(act);
    }

    /** 一个数据项被点击（推送消息等） */
    public static void onEvent(Context context, BaseModel model) {
        // The cast picks the templateId overload over the Enum one, since a bare null would match
        // both.
        onEvent(context, model, null, (String) null);
    }

    /** 模块 moduleId 里的一个数据项被点击 */
    public static void onEvent(Context context, BaseModel model, String moduleId) {
        onEvent(context, model, moduleId, (String) null);
    }

    /** 模块 moduleId（模板 templateId）里的一个数据项被点击 */
    public static void onEvent(Context context, BaseModel model, String moduleId, String templateId) {
        BipAct act = new BipAct();
        act.event = EventType.tk.name();
        act.sectionName = moduleId;
        act.location = templateId;
        // Only the model's simple class name is logged, not its content; a null model gives a null
        // clickEvent.
        act.clickEvent = model == null ? null : model.getClass().getSimpleName();
        getInstance(context).record(act);
    }

    /** 轮播图中的一项被点击，position 为 "模块.序号"，flag 为轮播图的种类 */
    public static void onEvent(Context context, BaseModel model, String position, Enum<?> flag) {
        BipAct act = new BipAct();
        act.event = EventType.tk.name();
        act.position = position;
        // The carousel kind goes into pageName as the enum constant's name.
        act.pageName = flag == null ? null : flag.name();
        act.clickEvent = model == null ? null : model.getClass().getSimpleName();
        getInstance(context).record(act);
    }

    /** 频道分类切换：从 pageUrl 切到分类模块 moduleId 的一项 */
    public static void onCateEvent(Context context, BaseModel item, String moduleId, String pageUrl) {
        BipAct act = new BipAct();
        act.event = EventType.mv.name();
        act.sectionName = moduleId;
        // Setting fromPage here stops record from replacing it with referPage.
        act.fromPage = pageUrl;
        act.clickEvent = item == null ? null : item.getClass().getSimpleName();
        getInstance(context).record(act);
    }
}
