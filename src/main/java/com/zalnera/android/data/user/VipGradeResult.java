/*
 * Grade data filled by VipGradeRequest.parseGrade. Fields not found in the response keep their
 * Java defaults.
 */
package com.zalnera.android.data.user;

public class VipGradeResult {

	/**
	 * The request that produced this result; package-private and set only in the constructor.
	 */
	final VipGradeRequest owner;

	public VipGradeResult(VipGradeRequest owner) {
		this.owner = owner;
	}

	public int vipGrade;
	public int totalCredit;
	public double progress;
	public int dailySpeed;

	public int grade;
	public int beginCredit;
	public int endCredit;
	public String gradeName;
	public String gradeIcon;

	@Override
	public String toString() {
		return "VipGradeResult [vipGrade=" + vipGrade + ", totalCredit=" + totalCredit + ", progress="
				+ progress + ", dailySpeed=" + dailySpeed + ", grade=" + grade + ", beginGredit="
				+ beginCredit + ", endCredit=" + endCredit + ", gradeName=" + gradeName + ", gradeIcon="
				+ gradeIcon + "]";
	}
}
