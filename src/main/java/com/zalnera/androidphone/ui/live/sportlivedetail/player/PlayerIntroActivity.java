/*
 * Shows one player's profile. onCreate sets up the list, then reads the player passed in the
 * starting Intent, shows its name and avatar at once and asks PlayerDetailApi for full details.
 * The answer comes back through PlayerIntroHandler, which calls showPlayer; that stores the fuller
 * record in playerData and refreshes the header views and the two-row PlayerIntroAdapter, whose
 * rows read playerData directly. If the Intent carries no player, no name is set and no request is
 * made.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.player;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.api.PlayerDetailApi;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.BasePlayerData;

public class PlayerIntroActivity extends Activity {
    /**
     * Set in onCreate before initViews creates the adapter; PlayerIntroAdapter inflates its rows
     * with it.
     */
    LayoutInflater inflater;
    /**
     * Read by PlayerIntroAdapter and PlayerInfoHolder on every bind; showPlayer replaces it when
     * details arrive.
     */
    BasePlayerData playerData;
    private View backButton;
    private Handler playerHandler;
    private TextView chineseNameText;
    private TextView englishNameText;
    private ListView infoList;
    private AsyncImageView playerIcon;
    private TextView shirtNumberText;
    private PlayerIntroAdapter introAdapter;
    private AsyncImageView teamIconView;

    private void initViews() {
        this.infoList = (ListView) findViewById(R.id.list);
        this.backButton = findViewById(R.id.back);
        this.chineseNameText = (TextView) findViewById(R.id.cname);
        this.englishNameText = (TextView) findViewById(R.id.ename);
        this.playerIcon = (AsyncImageView) findViewById(R.id.playericon);
        this.shirtNumberText = (TextView) findViewById(R.id.shirtno);
        this.teamIconView = (AsyncImageView) findViewById(R.id.teamicon);
        this.backButton.setOnClickListener(new ActivityCallbacks(this));
        this.introAdapter = new PlayerIntroAdapter(this);
        this.infoList.setAdapter(this.introAdapter);
    }

    private void loadPlayer() {
        // The extra is keyed by the simple class name of BasePlayerData, so the caller must store
        // the player under that same key.
        this.playerData = (BasePlayerData) getIntent().getSerializableExtra(BasePlayerData.class.getSimpleName());
        if (this.playerData != null) {
            this.chineseNameText.setText(this.playerData.name);
            this.playerIcon.setImageUrl(this.playerData.icon, R.drawable.avatar_player);
            // The handler is created here, on the thread running onCreate, so its callbacks, and
            // thus showPlayer, run on that same thread.
            this.playerHandler = new PlayerIntroHandler(this);
            PlayerDetailApi.loadPlayerAsync(this.playerData.playerID, this.playerHandler);
        }
    }

    /**
     * A null result is ignored, so the partial data from the Intent stays on screen.
     */
    public void showPlayer(BasePlayerData playerData) {
        if (playerData != null) {
            this.playerData = playerData;
            this.chineseNameText.setText(playerData.name);
            this.englishNameText.setText(playerData.enname);
            this.shirtNumberText.setText(playerData.shirtno);
            this.playerIcon.setImageUrl(playerData.icon);
            this.teamIconView.setImageUrl(playerData.teamicon, R.drawable.team_default);
            // Makes the list rebuild both rows from the new playerData.
            this.introAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that closing uses the slide-right animations.
        overridePendingTransition(R.anim.enter_right, R.anim.leave_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_football_player);
        this.inflater = LayoutInflater.from(this);
        // initViews must run before loadPlayer, which writes into the views it looks up.
        initViews();
        loadPlayer();
    }
}
