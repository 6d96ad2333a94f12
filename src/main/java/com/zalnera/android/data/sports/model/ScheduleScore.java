/*
 * Score with type and label, built inside this package by ScoreBuilder.
 */
package com.zalnera.android.data.sports.model;

//积分
public class ScheduleScore {
	int type;
	float score;
	String label;

	ScheduleScore() {
	}

	public float getScore() {
		return score;
	}

	public String getLabel() {
		return label;
	}

}
