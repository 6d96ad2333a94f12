/*
 * Shows how much space is used and free on the volume holding the download directory, as two
 * formatted texts and a percentage progress bar. The constructor inflates the layout and calls
 * refresh once, and callers call refresh again whenever the figures may have changed. Sizes come
 * from Helpers for the path that DownloadHelper2 reports.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.android.download.provider.Helpers;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.download.DownloadHelper2;
import com.zalnera.androidphone.utils.StorageUtil;

/**
 * 显示sd卡已用空间和未用空间
 * 
 * */
public class StorageSizeView extends LinearLayout {
    private Context context;
    
    private TextView usedText;
    private TextView unusedText;
    private ProgressBar progressBar;
    private LayoutInflater inflater;
    
    public StorageSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        
        init();
    }
    
    private void init() {
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.storage_size_layout, this);
        
        progressBar = (ProgressBar) findViewById(R.id.storage_size_progress);
        usedText = (TextView) findViewById(R.id.storage_size_used_text);
        unusedText = (TextView) findViewById(R.id.storage_size_unused_text);
        refresh();
    }
    
    public void refresh() {
        String downloadPath = DownloadHelper2.getInstance(context).getDownloadPath();
        String extStorageDirectory = StorageUtil.getExternalStoragePath(context);
        if (extStorageDirectory == null || "internal".equals(extStorageDirectory) ||
                extStorageDirectory.equals(downloadPath)) {
            
        }
        // When the download directory is unavailable, the bar is reset and the used text shows a
        // not-exist message instead of sizes.
        if (Helpers.isDirectoryAvailable(downloadPath)) {
            
         
            long total = Helpers.getTotalSize(context, downloadPath);
            long availableBytes = Helpers.getAvailableSize(context, downloadPath);
            // For example, a total of 32,000,000,000 bytes with 8,000,000,000 free gives
            // 24,000,000,000 used.
            long used = total - availableBytes;
            
            // This guard protects the division below; a zero total clears both texts and the bar.
            if (total > 0) {
                
                // Formatter.formatFileSize turns the byte count into a short readable size with a
                // unit before it is placed into the string resource.
                usedText.setText(context.getString(R.string.download_directory_size_used,
                        Formatter.formatFileSize(context, used)));

                unusedText.setText(context.getString(R.string.download_directory_size_unused,
                        Formatter.formatFileSize(context, availableBytes)));

                // Multiplying before dividing keeps the whole percent in long arithmetic:
                // 24,000,000,000 × 100 / 32,000,000,000 = 75.
                progressBar.setProgress((int) (used * 100 / total));
            } else {
                progressBar.setProgress(0);
                usedText.setText("");

                unusedText.setText("");
            }
            
        } else {
            progressBar.setProgress(0);
            
            usedText.setText(R.string.download_directory_notexsit);
            unusedText.setText("");
        }
    }
}
