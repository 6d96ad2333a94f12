package com.zalnera.android.data.personalrecom;

import java.util.ArrayList;

/** A page of recommended topics with the reply's bookkeeping (request, time, code, paging). */
public class RecommendTopicResult {
    public String requestUUID;
    public String responseTime;
    public int timeCost;
    public int errorCode;
    public String errorMessage;
    public int itemsSize;
    public int totalItemsSize;
    public int totalTopics;
    public int totalPages;
    public int currentPage;
    /** The number of pages, as the topic list reads it; set from totalPages. */
    public int pageCount;
    public String topicOrder;
    public ArrayList<RecommendTopicItem> topicItems;
}
