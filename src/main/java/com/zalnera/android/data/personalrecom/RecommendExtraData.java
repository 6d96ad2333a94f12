/*
 * Extra fields for one recommended item, filled by RecommendTopicHandler.parseRecItem. Numbers
 * missing from the JSON become 0 and strings become empty, while lists stay null when their array
 * is absent. actors and directors hold each entry's title.
 */
package com.zalnera.android.data.personalrecom;

import java.util.List;

/**
 * 个性化推荐结果中单个推荐条目包含的额外数据
 */
public class RecommendExtraData {
    public List<EpgCategory> epgCategories;
    public List<String> actors;
    public String videoPic;
    public int duration;
    public String seriesId;
    public int vt;
    public int years;
    public int contentType;
    public List<String> directors;
    public int isVip;
    public double score;
    public int videoStatus;
    public int bppCataId;
    public String views;
    public int bkType;
    public int virtual;
    public String updateTo;
    public String coverPic;
    public int isPay;
    public List<String> areas;
}
