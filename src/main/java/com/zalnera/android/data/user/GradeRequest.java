/*
 * Fetches the user's grade with a GET to query/grade.do that carries the common passport
 * parameters. It reads the reply's head and its "result" object into a UserGradeResult.
 */
package com.zalnera.android.data.user;

import org.json.JSONObject;

/** Asks the grade service for the user's grade and points. */
public class GradeRequest {

    static final String PATH = "query/grade.do";

    private final AccountRequest request;

    public GradeRequest(AccountRequest request) {
        this.request = request;
    }

    /** null when the call failed or the reply is not ok. */
    public UserGradeResult requestGrade() {
        JSONObject json = PassportClient.call(PATH, PassportClient.params(request), false);
        if (json == null) {
            return null;
        }
        UserGradeResult result = parse(json);
        // A reply that arrived but whose errorCode is not "0", including one with no errorCode,
        // counts as a failure.
        return "0".equals(result.errorCode) ? result : null;
    }

    static UserGradeResult parse(JSONObject json) {
        UserGradeResult r = PassportClient.fill(json, new UserGradeResult());
        JSONObject o = json.optJSONObject("result");
        // When there is no "result" object, an empty one is read instead. Every string field then
        // gets optString's empty string and totalPoints gets 0, rather than failing on null.
        if (o == null) {
            o = new JSONObject();
        }
        r.grade = o.optString("grade");
        r.mUserGrade = r.grade;
        r.credit = o.optString("credit");
        r.userCredit = r.credit;
        r.gradeBegin = o.optString("gradeBegin");
        r.gradeEnd = o.optString("gradeEnd");
        r.gradeMedal = o.optString("gradeMedal");
        r.todayObtainCredit = o.optString("todayObtainCredit");
        r.totalPoints = o.optLong("totalPoints");
        r.availablePoints = o.optString("availablePoints");
        return r;
    }
}
