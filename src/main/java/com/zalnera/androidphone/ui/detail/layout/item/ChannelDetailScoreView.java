/*
 * Rating block built from two ViewStub panels. The show-score panel is inflated at construction.
 * The mark panel is inflated the first time the mark button is tapped and is reused after that.
 * Clicks swap visibility between the two panels; submit and cancel both just return to the
 * show-score panel. Index changes do not alter the view.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.SimpleRatingBar;
import com.zalnera.androidphone.ui.abstract_detail.ComponentHost;
import com.zalnera.androidphone.ui.detail.DetailCallback;
import com.zalnera.androidphone.ui.detail.layout.IndexChangedListener;

public class ChannelDetailScoreView extends RelativeLayout implements View.OnClickListener, IndexChangedListener{

    private DetailCallback detailProvider;

    private ViewStub scoreStub;
    private TextView scoreNumText;
    private TextView markButton;
    private SimpleRatingBar showRatingBar;

    private ViewStub markScoreStub;
    private TextView submitButton;
    private TextView cancelButton;
    private SimpleRatingBar markRatingBar;

    public ChannelDetailScoreView(Context context) {
        super(context);
        init();
    }

    public ChannelDetailScoreView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChannelDetailScoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        initShowScore();
        bindDetailProvider();
    }

    private void initShowScore() {
        inflate(getContext(), R.layout.channel_detail_item_score_view, this);

        scoreStub = (ViewStub) this.findViewById(R.id.show_score_stub);
        // After inflate, setVisibility on the stub is passed on to the inflated view, which the
        // panel swaps below depend on.
        View showScoreView = scoreStub.inflate();
        scoreNumText = (TextView) showScoreView.findViewById(R.id.num);
        markButton = (TextView) showScoreView.findViewById(R.id.mark_btn);
        showRatingBar = (SimpleRatingBar) showScoreView.findViewById(R.id.show_rating_bar);
        markScoreStub = (ViewStub) this.findViewById(R.id.mark_score_stub);

        markButton.setOnClickListener(this);
    }

    private void bindDetailProvider() {
        if (this.getContext() instanceof ComponentHost) {
            detailProvider = ((ComponentHost) this.getContext()).getComponent(DetailCallback.class);
        }
    }

    private void showMarkPanel() {
        // A ViewStub can be inflated only once, because a second call throws after it leaves its
        // parent. Checking the cached views keeps later taps from inflating again.
        if(submitButton == null || cancelButton == null || markRatingBar == null){
            View markScoreView = markScoreStub.inflate();
            submitButton = (TextView) markScoreView.findViewById(R.id.submit);
            cancelButton = (TextView) markScoreView.findViewById(R.id.cancel);
            markRatingBar = (SimpleRatingBar) markScoreView.findViewById(R.id.mark_rating_bar);
            submitButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
        }
        // Shows the mark panel and hides the score panel through their stubs, which pass the
        // change on to the inflated views.
        markScoreStub.setVisibility(VISIBLE);
        scoreStub.setVisibility(GONE);
    }

    private void hideMarkPanel(){
        markScoreStub.setVisibility(GONE);
        scoreStub.setVisibility(VISIBLE);
    }

    @Override
    public void onIndexChanged(int index) {

    }

    @Override
    public void onClick(View view) {
        if(view != null){
           switch (view.getId()){
               case R.id.mark_btn:
                   showMarkPanel();
                   break;
               case R.id.cancel:
                   hideMarkPanel();
                   break;
               // Submit only swaps the panels back; the rating bar's value is not read here.
               case R.id.submit:
                   hideMarkPanel();
                   break;
           }
        }
    }
}
