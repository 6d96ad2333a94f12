package com.zalnera.android.data.statistics;

/**
 * The user events under the name these screens use; see statistics.StatisticsAgent.
 */
public class StatisticsUtil extends StatisticsAgent {
}
