/*
 * Each setter writes straight into one ScheduleScore, so getResult returns that same instance
 * every time.
 */
package com.zalnera.android.data.sports.model;

public class ScoreBuilder {

	private ScheduleScore result = new ScheduleScore();

	public ScheduleScore getResult() {
		return result;
	}

	public ScoreBuilder setScore(float score) {
		result.score = score;
		return this;
	}

	public ScoreBuilder setType(int type) {
		result.type = type;
		return this;
	}

	public ScoreBuilder setLabel(String label) {
		result.label = label;
		return this;
	}

}
