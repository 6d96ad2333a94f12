package com.zalnera.android.data.fans.model;

import java.util.List;

/** One page of a fans tab, with the addresses of the pages before and after it. */
public class FansTabData {
    public List<BaseFansModel> dataList;
    public String preurl;
    public String nexturl;
}
