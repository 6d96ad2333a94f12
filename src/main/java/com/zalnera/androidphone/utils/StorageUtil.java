/*
 * Finds or creates the app's folder on a removable storage volume. The volume paths and removable
 * flags come from storage-service methods looked up by reflection, and each volume is wrapped in a
 * VolumeInfo.
 */
package com.zalnera.androidphone.utils;

import android.content.Context;

import com.zalnera.android.util.LogUtils;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Method;

public class StorageUtil {
    /**
     * Returns <removable volume>/Android/data/com.zalnera.androidphone and creates missing folders
     * on the way. Returns "internal" when volumes exist but no removable one yields the folder.
     * Returns null with no context, no external files dir, or an empty or unavailable volume list.
     */
    public static String getExternalStoragePath(Context context) {
        String pptvPath = null;
        if (context != null && context.getExternalFilesDir(null) != null) {
            context.getExternalFilesDir(null).getAbsolutePath();

            VolumeInfo[] volumes = getStorageVolumes(context);
            if (volumes != null) {
                int lenSD = volumes.length;
                // 获取SD卡路径
                if (lenSD > 0) {
                    // Volumes are tried in order; the first removable one whose folder exists
                    // after creation is returned, and later ones are tried only if it fails.
                    for (int i = 0; i < lenSD; i++) {
                        if (volumes[i] != null && volumes[i].removable) {
                            pptvPath = volumes[i].path;
                            try {
                                String[] pathArray = {
                                        "/Android",
                                        "/data",
                                        "/com.zalnera.androidphone"
                                };

                                // Levels are created one at a time: volume path P becomes
                                // P/Android, then P/Android/data, then
                                // P/Android/data/com.zalnera.androidphone.
                                for (int j = 0; j < pathArray.length; j++) {
                                    pptvPath += pathArray[j];
                                    File file = new File(pptvPath);
                                    if (!file.exists()) {
                                        file.mkdir();
                                    }
                                }
                            } catch (Exception e) {
                                LogUtils.error("path get ext app error");
                            }
                            // mkdir signals failure by returning false rather than throwing, so
                            // this existence check decides success.
                            if (new File(pptvPath).exists()) {
                                LogUtils.error("path ext app dir " + pptvPath);
                                return pptvPath;
                            }
                        }
                    }
                    // Reached when no non-null removable volume worked, including when every entry
                    // is null.
                    pptvPath = "internal";
                }
            }
        }
        return pptvPath;
    }


    /**
     * 获取内外置sd卡
     */
    private static VolumeInfo[] getStorageVolumes(Context context) {
        // If an exception occurs before allocation, this returns null. After allocation it returns
        // the partly filled array.
        VolumeInfo[] volumes = null;
        try {
            Object sm = context.getSystemService(Context.STORAGE_SERVICE);
            // The length of the getVolumePaths result sizes the array, and getVolumeList is read
            // with the same index, so both are assumed to have the same length and order.
            String[] paths = (String[]) sm.getClass().getMethod("getVolumePaths").invoke(sm);
            volumes = new VolumeInfo[paths.length];
            // 获取所有存储卡并进行遍历
            Object obj = sm.getClass().getMethod("getVolumeList").invoke(sm);
            Class<?> clazz = Class.forName("android.os.storage.StorageVolume");
            Method getIsRemovable = clazz.getMethod("isRemovable");
            Method getPath = clazz.getMethod("getPath");
            for (int i = 0; i < paths.length; i++) {
                Object removable = getIsRemovable.invoke(Array.get(obj, i));
                Object path = getPath.invoke(Array.get(obj, i));
                // An entry whose path or removable flag is null stays null, and
                // getExternalStoragePath skips null entries.
                if (path != null && removable != null) {
                    VolumeInfo info = new VolumeInfo((String) path, (Boolean) removable);
                    volumes[i] = info;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error("get sdcard " + e);
        }

        return volumes;
    }
}
