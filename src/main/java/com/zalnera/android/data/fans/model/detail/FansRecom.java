package com.zalnera.android.data.fans.model.detail;

import java.io.Serializable;
import java.util.ArrayList;

/** The videos related to a live show, and the one now playing. */
public class FansRecom implements Serializable {
    private static final long serialVersionUID = 1L;
    public ArrayList<FansDetailExtra> recommendList;
    public FansDetailExtra current;
}
