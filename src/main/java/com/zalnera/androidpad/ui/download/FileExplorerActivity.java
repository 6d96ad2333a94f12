/*
 * A folder-picker activity that lists subdirectories through FileExplorerAdapter and lets the user
 * go up, open a child folder, or create a new one. The chosen path is returned in the result
 * Intent's "path" extra. The starting folder comes from the "root" extra and is created if it does
 * not exist. The static helpers list a directory's subfolders, test writability by creating a
 * temporary file, and set a dialog's private mShowing field through reflection.
 */
package com.zalnera.androidpad.ui.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.R;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

public class FileExplorerActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
	  FileExplorerAdapter adapter;
	    Button createFolderButton;
	    Button confirmButton;
	    Button upButton;
	    TextView pathView;

	    /**
	     * Reads mShowing from the superclass of the dialog's runtime class; if the field is not
	     * found, the error is logged and nothing changes.
	     */
	    public static void markDialogDismissed(DialogInterface mAlertDialog) {
			try {
				Field fieldShwon = mAlertDialog.getClass().getSuperclass().getDeclaredField("mShowing");
				fieldShwon.setAccessible(true);
				fieldShwon.set(mAlertDialog, false);
			} catch (Exception e) {
				Logger.error("e.getMessage:" + e.getMessage());
			}
		}

	    /**
	     * Returns null for an empty path, a missing path or a non-directory; otherwise it returns
	     * the children accepted by FolderOnlyFilter, and listFiles itself can also return null.
	     */
	    public static File[] listSubdirectories(String path) {
			if (!TextUtils.isEmpty(path) ) {
				File file = new File(path);
				if (file.exists() && file.isDirectory()) {
					return file.listFiles(new FolderOnlyFilter());
				}
			}
			return null;
		}
	    /**
	     * Sets the same superclass field as markDialogDismissed, but to true.
	     */
	    public static void markDialogShown(DialogInterface mAlertDialog) {
			try {
				Field fieldShwon = mAlertDialog.getClass().getSuperclass().getDeclaredField("mShowing");
				fieldShwon.setAccessible(true);
				fieldShwon.set(mAlertDialog, true);
			} catch (Exception e) {
				Logger.error("e.getMessage:" + e.getMessage());
			}
		}
	    /**
	     * A directory counts as writable only if a temp file with prefix "abc" can be created in
	     * it. The file is deleted straight away, and any IOException yields false.
	     */
	    public static boolean isWritableDirectory(String path) {  
	        if (!TextUtils.isEmpty(path)) {  
	            File file = new File(path);  
	            if (file.isDirectory()) {  
	                File temp = null;  
	                try {  
	                    temp = File.createTempFile("abc", "", file);  
	                    if (null != temp) {  
	                    	Logger.error(temp.getPath()+",delete:"+temp.delete());
	                        return true;  
	                    }  
	                } catch (IOException e) {
	                	Logger.error(e.getMessage()+":"+file);
	                }  
	            }  
	        }  
	        return false;  
	    }  

	    @Override
	    public void onBackPressed() {
	        // When adapter.goUp() returns false, the default back handling runs and finishes the
	        // activity.
	        if(!adapter.goUp())
	            super.onBackPressed();
	    }

	    @Override
	    public void onClick(View v) {
	        // Cancel still reports RESULT_OK, but it returns the existing DownloadManager.savePath
	        // instead of the browsed folder.
	        if(v.getId() == R.id.btn_local_cancel){
	            Intent intent = new Intent();
	            intent.putExtra("path", DownloadManager.savePath);
	            setResult(Activity.RESULT_OK, intent);
	            finish();
	        }
	        else if(v.getId() == R.id.btn_local_up){
	            adapter.goUp();
	        }
	        else if(v.getId() == R.id.btn_local_confirm){
	            // Confirm returns whatever folder the adapter is currently showing.
	            Intent intent = new Intent();
	            intent.putExtra("path", adapter.getCurrentPath());
	            setResult(Activity.RESULT_OK, intent);
	            finish();
	        }
	        else if (v.getId() == R.id.btn_local_back){
	            // Finishing without setResult leaves the result as RESULT_CANCELED.
	            finish();
	        }
	        else if(v.getId() == R.id.btn_local_new_directory){
	            LayoutInflater layoutInflater = getLayoutInflater();
	            View view = layoutInflater.inflate(R.layout.input_file_name_dialog, null);
	            final EditText newFolderNameEditText = (EditText) view.findViewById(R.id.et_folder_name);
	            AlertDialog.Builder builder = new AlertDialog.Builder(this);
	            builder.setTitle(R.string.s_local_new_directory).setView(view);
				// The positive button hands the name field to CreateFolderListener, which handles
				// the creation.
				builder.setPositiveButton(2131427365, new CreateFolderListener(this,newFolderNameEditText));
				builder.setNegativeButton(R.string.cancel, new CreateFolderCancelListener(this));
	            builder.show();
	        }

	    }

	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        this.setContentView(R.layout.local_folder);
	        this.pathView = (TextView) findViewById(R.id.tv_local_directory_path);
	        this.createFolderButton = (Button) findViewById(R.id.btn_local_new_directory);
	        this.createFolderButton.setOnClickListener(this);
	        this.confirmButton = (Button) findViewById(R.id.btn_local_confirm);
	        this.confirmButton.setOnClickListener(FileExplorerActivity.this);
	        this.upButton = (Button) findViewById(R.id.btn_local_up);
	        this.upButton.setOnClickListener(this);
	        ListView dirList = (ListView) findViewById(R.id.lv_local_no_selected_dir);
	        dirList.setEmptyView(findViewById(R.id.tv_no_select_dir_list));
	        this.adapter = new FileExplorerAdapter(this);
	        dirList.setAdapter(this.adapter);
	        dirList.setOnItemClickListener(this);
	        findViewById(R.id.btn_local_back).setOnClickListener(this);
	        findViewById(R.id.btn_local_cancel).setOnClickListener(this);
	        // getStringExtra returns null when "root" is missing, and new File(null) throws, so
	        // callers must supply the extra.
	        String initialPath = this.getIntent().getStringExtra("root");
	        File f = new File(initialPath);
			// If the folder neither exists nor can be created, the adapter is given no starting
			// directory.
			if (f.exists() || f.mkdirs()) {
				this.adapter.setDirectory(initialPath);
			}
	    }

	    @Override
	    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	        // The adapter's items are File objects, so a tap moves into that subfolder.
	        File f = (File) this.adapter.getItem(position);
	        this.adapter.setDirectory(f.getPath());
	    }

	    @Override
	    protected void onResume(){
	    	super.onResume();
	    	// Refreshes the list on return, so folders changed elsewhere appear.
	    	this.adapter.notifyDataSetChanged();
	    }
	    
}
