package com.zalnera.android.data.fans.model;

import java.util.ArrayList;

/** The slideshow at the top of a fans page. */
public class SlideModel extends BaseFansModel {

    private static final long serialVersionUID = 1L;

    public ArrayList<SlideItemModel> dataList;

    public SlideModel() {
        moduleName = MODULE_SLIDE;
    }

    public static class SlideItemModel extends BaseDataItem {
        private static final long serialVersionUID = 1L;
    }
}
