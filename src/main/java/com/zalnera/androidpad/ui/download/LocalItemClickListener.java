/*
 * A click listener for a cursor-backed list of local videos. It moves the cursor to the tapped
 * position and checks that the file in _data exists. It then either shows a confirmation dialog or
 * plays the file directly. Playback opens VideoPlayerFragmentActivity, or, when renderListPopup is
 * set, goes through that popup with a LocalPlayCallback.
 */
package com.zalnera.androidpad.ui.download;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidpad.ui.ms.dmc.DMCRenderListPopup;

import java.io.File;

public class LocalItemClickListener implements AdapterView.OnItemClickListener {
    private final Context context;
    private final Cursor cursor;
    private boolean showConfirmDialog;
    private final int dataColumn;
    private final int idColumn;
    /**
     * When null, playback always uses the local player; when set, the user chooses through the
     * popup.
     */
    public DMCRenderListPopup renderListPopup;
    
    public LocalItemClickListener(Context _context, Cursor c){
        this.context = _context;
        this.cursor = c;
        dataColumn = this.cursor.getColumnIndexOrThrow("_data");
        idColumn = this.cursor.getColumnIndexOrThrow("_id");
    }
    
    private void playCurrentItem(Context context, Cursor cursor){
        final String data = cursor.getString(dataColumn);
        final long id = cursor.getLong(idColumn);
        // A row whose _data file no longer exists only shows a toast.
        if(!(new File(data).exists())){
            Toast.makeText(context, R.string.nofileerror, Toast.LENGTH_SHORT).show();
            return;
        }
        if(showConfirmDialog)
            confirmAndPlay(this.context, data, id);
        else
            playOrShowRenderList(data, id);
    }
    /**
     * Passes the row's _id as local_video_id and -2 as view_from, along with the file path as the
     * intent data.
     */
    final void startLocalPlayer(String data, long id){
        Intent intent = new Intent(context, VideoPlayerFragmentActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(data));
        intent.putExtra("local_video_id", id);
        intent.putExtra("view_from", -2);
        context.startActivity(intent);
    }

    /**
     * The positive button hands the path and id to LocalDeleteConfirmListener; cancel only closes
     * the dialog.
     */
    public void confirmAndPlay(Context context, String data, long id){
    	AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.announce).setMessage(R.string.s_local_check_play_delete);
        builder.setPositiveButton(2131427365,new LocalDeleteConfirmListener(this, data, context, id));
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    public void playOrShowRenderList(String data, long id){
        if(renderListPopup == null)
            startLocalPlayer(data, id);
        else
            renderListPopup.show(data, -2, new LocalPlayCallback(this, data, id));
    }
    
    public void setShowConfirmDialog(boolean showDialog){
        showConfirmDialog = showDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id){
        // The shared cursor must be positioned before playCurrentItem reads _data and _id from it.
        this.cursor.moveToPosition(position);
        playCurrentItem(this.context, this.cursor);
    }
}
