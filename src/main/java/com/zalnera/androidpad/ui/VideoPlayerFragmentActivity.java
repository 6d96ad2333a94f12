/*
 * Hosts a single PlayerFragment and forwards this activity's lifecycle to it. onCreate keeps the
 * screen on, reports creation to BaseActivity, and adds the fragment. onStart then hands it the
 * launch intent and onHostStart, and later callbacks call the matching onHost method.
 * BaseActivity's static pause and resume hooks are called as well. Volume key presses are reported
 * to the fragment and then passed on.
 */
package com.zalnera.androidpad.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.videoplayer.fragment.PlayerFragment;

public class VideoPlayerFragmentActivity extends FragmentActivity
{
    private PlayerFragment playerFragment;
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        BaseActivity.onActivityCreated(this);
        
        setContentView(R.layout.player_fragment);
        
        playerFragment = new PlayerFragment();
        // commit schedules the add rather than running it at once, but playerFragment is already
        // assigned, so the lifecycle forwards below can call it.
        getSupportFragmentManager().beginTransaction().add(R.id.player_fragment, playerFragment).commit();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        playerFragment.onHostDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The fragment is notified of the press, and the event still goes to super so the normal
        // volume handling happens.
        if(playerFragment!=null && (keyCode==KeyEvent.KEYCODE_VOLUME_UP || keyCode==KeyEvent.KEYCODE_VOLUME_DOWN))
        {
            playerFragment.onVolumeKeyPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        BaseActivity.onActivityPaused(this);
        playerFragment.onHostPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        BaseActivity.onActivityResumed(this);
        playerFragment.onHostResume();
    }
    
    /**
     * super is not called, so the activity's state, including its fragments, is not saved here.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //do nothing
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // getIntent is the launch intent unless setIntent replaced it, so the fragment is handed
        // the same intent on every start, including after returning from the background.
        playerFragment.handleIntent(this.getIntent());
        playerFragment.onHostStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        playerFragment.onHostStop();
    }
}
