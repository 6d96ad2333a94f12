/*
 * Sets its module name to the subject kind on construction, so getType reports 2; its items carry
 * only the shared link fields.
 */
package com.zalnera.android.data.fans.model;

import java.util.ArrayList;

/** A row of subjects of a fans page. */
public class SubjectModel extends BaseFansModel {

    private static final long serialVersionUID = 1L;

    public ArrayList<SubjectItemModel> dataList;

    public SubjectModel() {
        moduleName = MODULE_SUBJECT;
    }

    public static class SubjectItemModel extends BaseDataItem {
        private static final long serialVersionUID = 1L;
    }
}
