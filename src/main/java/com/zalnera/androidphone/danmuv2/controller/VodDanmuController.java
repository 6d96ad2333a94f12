package com.zalnera.androidphone.danmuv2.controller;

import com.zalnera.androidphone.danmu.data.DanmuData;
import com.zalnera.androidphone.danmuv2.DanmuView;

/**
 * Controller of a video on demand: the comments follow the play position (a jump is a seek); no
 * live room pushes to it, so a pushed comment is not shown.
 */
public class VodDanmuController extends DanmuController {

    public VodDanmuController(DanmuView view) {
        super(view);
    }

    @Override
    public void onPushDanmu(DanmuData data) {
    }
}
