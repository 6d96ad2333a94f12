/*
 * Click handler on a prediction item that opens the player detail for predictionData's player,
 * using the prediction view's context. Both fields are fixed at construction, so each item needs
 * its own listener instance.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.view.View;

import com.zalnera.androidphone.ui.live.sportlivedetail.api.PlayerDetailApi;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.LivePredictionModule.LivePredictionData;

class PredictionClickListenerA implements View.OnClickListener {

    final LivePredictionView predictionView;
    final LivePredictionData predictionData;
    
    PredictionClickListenerA(LivePredictionView predictionView, LivePredictionData predictionData) {
        this.predictionView = predictionView;
        this.predictionData = predictionData;
    }
    
    @Override
    public void onClick(View v) {
        PlayerDetailApi.showPlayer(predictionView.context, predictionData.player);
    }

}
