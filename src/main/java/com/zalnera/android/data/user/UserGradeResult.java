package com.zalnera.android.data.user;

/** The user's grade and points as the grade service answers. */
public class UserGradeResult extends ApiResponse {
    public String grade;
    /** The grade as the billing screens name it; the same value as grade. */
    public String mUserGrade;
    public String credit;
    /** The credit as the billing screens name it; the same value as credit. */
    public String userCredit;
    public String gradeBegin;
    public String gradeEnd;
    public String gradeMedal;
    public String todayObtainCredit;
    public long totalPoints;
    public String availablePoints;
}
