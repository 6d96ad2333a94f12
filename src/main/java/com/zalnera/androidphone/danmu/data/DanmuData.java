package com.zalnera.androidphone.danmu.data;

import java.util.ArrayList;
import java.util.List;

/**
 * One bullet comment (who wrote it and what), or a pushed batch of them in items.
 */
public class DanmuData {
    public String username;
    public String nickname;
    public String avatarUrl;
    public String content;
    /** The comments of a pushed batch; empty for a single comment. */
    public List<DanmuData> items = new ArrayList<DanmuData>();
}
