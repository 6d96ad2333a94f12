/*
 * Static entry points that build one report object per event and hand it to the shared thread
 * pool, so callers never wait on the network. Each method picks a report type: plain click,
 * detailed search-result click, search request or game event. The upload itself happens later in
 * DacUploadTask.
 */
package com.zalnera.android.data.dac.search;

import android.content.Context;

import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;

/**
 * 发送搜索数据打点
 * 
 */
public class DacSender {

    /**
     * 发送点击搜索结果的打点
     */
    public static void sendClick(Context context, String keyword, int rank) {
        ClickDac dac = new ClickDac(context, keyword, rank);
        enqueue(dac);
    }


    /**
     * 发送点击搜索结果的打点
     * 
     * @param chn
     *            频道名
     * @param pg
     *            直接返回数据的页数
     * @param rk
     *            点击物料索引
     * @param cata
     *            物料属性
     * @param chnsc
     *            栏目排序
     * @param chntype
     *            栏目类别
     */
    public static void sendSearchClick(Context context, String keyword, int jumpId, long chn, String title, int pg, int rk, String cata, int chnsc, int chntype, boolean isFFMode, int[] filterIds) {
        // The channel id is passed as its decimal string. rk and pg are moved to match the
        // constructor, which takes rank before category and page after it.
        SearchClickDac dac = new SearchClickDac(context, keyword, jumpId,String.valueOf(chn), title,rk, cata,  pg, chnsc, chntype, isFFMode, filterIds);
        enqueue(dac);
    }

    /**
     * 发送点击搜索结果的打点
     */
    public static void sendClickFlagged(Context context, String keyword, int rank, boolean isJump) {
        ClickDac dac = new ClickDac(context, keyword, rank, isJump);
        enqueue(dac);
    }

    /**
     * 发送搜索请求的打点
     */
    public static void sendSearchRequest(Context context, String keyword, int scene, boolean isFFMode, int[] filterIds) {
        SearchRequestDac dac = new SearchRequestDac(context, keyword, scene,isFFMode, filterIds);
        enqueue(dac);
    }

    /**
     * game
     * 
     * @param gameId
     *            游戏ID
     */
    public static void
            sendGame(Context context, String action, String keyword, String part, String title,
                    String gameId, String type, String isJump) {
        // GameDac has no fixed action, so the caller's action string is used as given. Null or
        // empty arguments simply produce no parameter.
        GameDac dac = new GameDac(context);
        dac.setAction(action);
        dac.setGid(gameId);
        dac.setJump(isJump);
        dac.setKeyword(keyword);
        dac.setPart(part);
        dac.setTitle(title);
        dac.setType(type);
        
        LogUtils.info("game sendGameDac: " + "act: " + action + " gid: " + gameId + " jump: " + isJump
                + " keyword: " + keyword + " part: " + part +" title: " + title+" type: " + type  );
        
        enqueue(dac);
    }

    /**
     * 放到线程池中执行打点操作
     */
    private static void enqueue(BaseDac dac) {
        // Only queues the task. buildBundle runs later on a pool thread, so the report reflects
        // its fields at that moment.
        ThreadPool.add(new DacUploadTask(dac));
    }
}
