/*
 * Lists skin package files found in the skin directory. onCreate builds a plain ListView, takes
 * the directory from SkinDownloader, attaches the adapter and item listener, clears the list and
 * starts a SettingsSkinRefreshRunnable on a new thread. scanSkinFiles parses each filtered file as
 * a package archive, builds a SkinInfo for each file that parses, and posts the list to the UI
 * thread through SkinListUpdateRunnable.
 */
package com.zalnera.androidphone.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.MD5;
import com.zalnera.androidphone.skin.SkinDownloader;
import com.zalnera.androidphone.skin.SkinInfo;

import java.io.File;
import java.util.ArrayList;

public class SettingsSkinActivity extends BaseActivity {

    /**
     * Static, and overwritten in every onCreate with the downloader's directory, so the default
     * built from ROOT_DIR applies only until the first instance is created.
     */
    public static String skinDir = DirectoryManager.ROOT_DIR + "skin";

    private ListView listView;
    SkinListAdapter adapter;

    /**
     * Returns null when the archive cannot be parsed or the lookup throws. Any Throwable is logged
     * and not rethrown.
     */
    private PackageInfo getSkinPackageInfo(String absolutePath) {
        PackageInfo pi = null;
        try {
            pi = getPackageManager().getPackageArchiveInfo(absolutePath,
                    PackageManager.GET_ACTIVITIES);
        } catch (Throwable e) {
            Log.e("jdoe theme", "jdoe, getSkinPackageInfo error :" + e,
                    e);
        }
        return pi;
    }

    private void initAdapter() {
        adapter = new SkinListAdapter(this);
        listView.setAdapter(adapter);
    }

    private void initListeners() {
        listView.setOnItemClickListener(new SkinItemClickListener(this));
    }

    private void loadSkins() {
        adapter.clearSkins();
        new Thread(new SettingsSkinRefreshRunnable(this)).start();
    }

    final void scanSkinFiles() {
        File dir = new File(skinDir);
        if (!dir.exists()) {
            return;
        }
        // 扫描文件夹中的皮肤文件
        File[] files = dir.listFiles(new SkinPackageFileFilter(this));
        // If the directory is missing, the listing fails (null) or no files match, the method
        // returns without posting, so the list stays empty after the clear.
        if (files == null || files.length == 0) {
            return;
        }
        // update skin list
        ArrayList<SkinInfo> skins = new ArrayList<>(files.length);
        for (File f : files) {
            PackageInfo pi = getSkinPackageInfo(f.getAbsolutePath());
            if (pi != null) {
                SkinInfo skin = new SkinInfo();
                skin.hint = pi.packageName;
                skin.filePath = f.getAbsolutePath();
                // remark holds the file's MD5 digest, and installSucTime is the current time plus
                // 60,000 ms. For example, a file scanned at time T gets T+60000.
                skin.remark = MD5.MD5_32(f);
                skin.installSucTime = System.currentTimeMillis() + 60 * 1000;
                skins.add(skin);
            }
        }
        // Adapter changes are posted to the UI thread. Files that fail to parse are left out, so
        // the list can be shorter than files.
        runOnUiThread(new SkinListUpdateRunnable(this, skins));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.listView = new ListView(this);
        // A cache hint of 0 and a selector drawable with colour 0 are both fully transparent, over
        // an opaque white background.
        listView.setCacheColorHint(0);
        listView.setBackgroundColor(0xffffffff);
        listView.setSelector(new ColorDrawable(0));
        setContentView(listView);
        skinDir = SkinDownloader.getInstance(this).getSkinDir();
        initAdapter();
        initListeners();
        loadSkins();
    }
}
