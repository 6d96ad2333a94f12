package com.zalnera.android.data.user;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's grade as the grade reply gives it, with the VIP privileges it brings: each a
 * ParamHolder (value "VIP_1" or "VIP_2", key the URL-encoded title, extra the figure).
 */
public class UserGrade {

    private ArrayList<ParamHolder> params;

    public List<ParamHolder> getParams() {
        return params;
    }
}
