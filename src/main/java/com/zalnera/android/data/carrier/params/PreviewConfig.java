package com.zalnera.android.data.carrier.params;

import android.content.Context;

/** Whether the carrier lets the user preview (play before the package): "1", else "0". */
public class PreviewConfig extends com.zalnera.android.data.operator.util.OperatorUtil {

    public static String getPreview(Context context) {
        return isOrderedUser(context) ? "1" : "0";
    }
}
