/*
 * Builds a game-related search report whose action and extra fields are all set through setters
 * rather than fixed in a constructor.
 */
package com.zalnera.android.data.dac.search;

import android.content.Context;
import android.os.Bundle;

public class GameDac extends BaseDac {

    /**
     * 标记
     */
    private String part;
    /**
     * 标题
     */
    private String title;
    /**
     * 游戏ID
     */
    private String gid;
    /**
     * 游戏类型
     */
    private String type;
    /**
     * 是否有跳转
     */
    private String jump;

    public void setPart(String part) {
        this.part = part;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setJump(String jump) {
        this.jump = jump;
    }

    /**
     * Unlike the other reports, the action here is chosen by the caller. If it is never set it
     * stays null and no "act" parameter is sent.
     */
    public void setAction(String action) {
        this.action = action;
    }

    public GameDac(Context context) {
        super(context);
    }

    @Override
    protected Bundle buildBundle() {
        Bundle bundle = super.buildBundle();
        // These keys are capitalized, unlike the lowercase keys elsewhere. Each one is skipped
        // when its setter was never called or was given an empty string.
        putIfNotEmpty(bundle, "Part", part);
        putIfNotEmpty(bundle, "Title", title);
        putIfNotEmpty(bundle, "Gid", gid);
        putIfNotEmpty(bundle, "Type", type);
        putIfNotEmpty(bundle, "Jump", jump);
        return bundle;
    }
}
