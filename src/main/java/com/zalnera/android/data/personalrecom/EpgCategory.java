/*
 * Holder for one category's id, title and level, filled from each epgCatas entry.
 */
package com.zalnera.android.data.personalrecom;

/**
 * 个性化推荐结果中单个推荐条目关联的Epg Category， 每个EpgCategory都包含分类id，分类title与分类level
 */
public class EpgCategory {
    public int id;
    public String title;
    public int level;
}
