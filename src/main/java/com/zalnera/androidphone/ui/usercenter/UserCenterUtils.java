/*
 * Static helpers for the user-center screens: a menu width taken from the screen width, a local
 * icon for each menu module id, parsing a bundled JSON asset into an AppModulesObject, and
 * trimming a model list to a multiple of four.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.AppModulesObject;
import com.zalnera.android.data.model.category.AppModulesParser;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class UserCenterUtils {
    public static int getMenuWidth(Context context) {

        // The cast truncates toward zero; for example, a 1080-pixel screen gives 648, and 1001
        // gives 600.6, which becomes 600.
        int itemWidth = (int) (DisplayUtil.screenWidthPx(context) * 0.6);

        return itemWidth;
    }

    /**
     * Unknown ids, including null, fall through to user_center_other.
     */
    public static int getMenuIcon(String id) {
        if ("usercenter_personal".equals(id)) {
            return R.drawable.user_center_menu_icon;
        } else if ("usercenter_history".equals(id)) {
            return R.drawable.user_center_record;
        } else if ("usercenter_cache".equals(id)) {
            return R.drawable.user_center_download;
        } else if ("usercenter_favourite".equals(id)) {
            return R.drawable.user_center_favourite;
        } else if ("usercenter_vip".equals(id)) {
            return R.drawable.user_center_menu_vip;
        } else if ("scan".equals(id)) {
            return R.drawable.user_center_menu_scan;
        } else if ("usercenter_setting".equals(id)) {
            return R.drawable.user_center_menu_setting;
        } else {
            return R.drawable.user_center_other;
        }
    }

    /**
     * Returns null when the context or file name is missing, or when opening, reading or parsing
     * throws; such errors are logged, not rethrown.
     */
    public static AppModulesObject loadLocalCmsData(Context context, String fileName) {
        AppModulesObject ametAppModulesObject = null;

        if (context == null || TextUtils.isEmpty(fileName))
            return ametAppModulesObject;

        InputStream in = null;
        BufferedInputStream inBuff = null;

        try {

            in = context.getAssets().open(fileName);

            inBuff = new BufferedInputStream(in);

            byte[] buff = new byte[1024];

            int len = 0;

            ByteArrayOutputStream sb = new ByteArrayOutputStream();

            // The loop ends when read returns -1 at end of stream; the bytes are decoded once as
            // UTF-8, so a multi-byte character split across two 1024-byte reads still decodes
            // whole.
            while ((len = inBuff.read(buff)) > 0) {
                sb.write(buff, 0, len);

            }

            AppModulesParser parser = new AppModulesParser();

            ametAppModulesObject = parser.parse(sb.toString("utf-8"));

        } catch (Exception e) {
            LogUtils.error("get local cms data error:" + e);
        } finally {

            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    LogUtils.error(e + "");
                }
            }

            if (inBuff != null) {
                try {
                    inBuff.close();
                } catch (IOException e) {
                    LogUtils.error(e + "");
                }
            }

        }

        return ametAppModulesObject;
    }

    /**
     * Returns null for a null list or one with fewer than four items. Otherwise it keeps at most
     * 28 items and drops the tail down to the largest multiple of four: 30 gives 28, 11 gives 8
     * and 4 stays 4. A trimmed result is a subList view of the input, not a copy.
     */
    public static List<? extends BaseModel> trimToFourMultiple(List<? extends BaseModel> moulds) {
        if (moulds == null || moulds.size() < 4)
            return null;

        // This condition always holds after the guard above.
        if (moulds.size() >= 4) {
            if (moulds.size() > 28) {
                moulds = moulds.subList(0, 28);
            }

            if (moulds.size() % 4 != 0) {
                moulds = moulds.subList(0, (moulds.size() / 4) * 4);
            }
        }
        return moulds;
    }
}
