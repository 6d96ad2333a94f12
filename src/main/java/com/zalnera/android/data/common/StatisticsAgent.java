package com.zalnera.android.data.common;

/**
 * The user events under the name these screens use; see statistics.StatisticsAgent.
 */
public class StatisticsAgent extends com.zalnera.android.data.statistics.StatisticsAgent {
}
