package com.zalnera.android.data.stats;

/**
 * The user events under the name these screens use; see statistics.StatisticsAgent.
 */
public class StatisticsUtil extends com.zalnera.android.data.statistics.StatisticsAgent {
}
