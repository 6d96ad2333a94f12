package com.zalnera.android.data.user;

/** The grade service's reply about the user's grade: {"userGrade": {"params": [...]}}. */
public class GradeResponse {

    private UserGrade userGrade;

    public UserGrade getUserGrade() {
        return userGrade;
    }
}
