/*
 * Shows a list of live producers under a title whose icon and separator lines follow a numeric
 * live state. setProducers stores the list, and refreshProducers hides the whole view when the
 * list is null or empty. Otherwise it uses the vertical detailed rows for fewer than four
 * producers and the horizontal layout for four or more. populateLayout reuses the existing child
 * rows of the chosen container and inflates or removes rows until the count matches the list. Each
 * row gets a tap listener that holds this view and its producer. clickListener and youmenSource
 * are package-visible fields set by their setters and never read inside this class.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.fans.model.LiveProducer;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

import java.util.List;

public class ProducerView extends LinearLayout{

    private RelativeLayout root;
    private List<LiveProducer> producers;
    /**
     * Values 0 to 3 select a title icon and separator pattern in updateTitle; any other value
     * leaves them as they were.
     */
    private int liveState = 0;

    StarSelectListener clickListener;
    String youmenSource;

    /**
     * Redraws only the title area; the producer rows are not rebuilt.
     */
    public void setLiveState(int state){
        liveState = state;
        updateTitle();
    }

    public ProducerView(Context context) {
        super(context);
        root = (RelativeLayout) LayoutInflater.from(getContext()).inflate(
                R.layout.producer_container, null);
        // FILL_PARENT is the older name for MATCH_PARENT, so the inflated root spans the width of
        // this view.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(root, params);
    }

    /**
     * updateTitle runs first, so the separators follow liveState even when the list is empty and
     * the view is hidden. Three producers select the vertical layout and four select the
     * horizontal one; the unused container is hidden but keeps its rows.
     */
    private void refreshProducers(){
        updateTitle();
        if (producers != null && producers.size() > 0){
            if (producers.size() < 4){
                setVisibility(View.VISIBLE);
                root.findViewById(R.id.horizontal_producers).setVisibility(View.GONE);
                root.findViewById(R.id.vertical_producers).setVisibility(View.VISIBLE);
                populateLayout(ProducerType.vertical);
            }
            else{
                setVisibility(View.VISIBLE);
                root.findViewById(R.id.horizontal_producers).setVisibility(View.VISIBLE);
                root.findViewById(R.id.vertical_producers).setVisibility(View.GONE);
                populateLayout(ProducerType.horizontal);
            }
        }
        else{
            setVisibility(View.GONE);
        }
    }

    /**
     * Horizontal row: sets the avatar image from producer.name, with avatar_online as placeholder,
     * sets the cName text from producer.avatar, and attaches a ProducerStarTapListener.
     */
    private void bindProducer(View pv, LiveProducer producer){
        AsyncImageView v = (AsyncImageView) pv.findViewById(R.id.avatar);
        v.setCircleImageUrl(producer.name, R.drawable.avatar_online);
        TextView cNameTV = (TextView)pv.findViewById(R.id.cName);
        cNameTV.setText(producer.avatar);
        pv.setOnClickListener(new ProducerStarTapListener(this,producer));
    }

    /**
     * Vertical row: shows the same image and name fields plus link and intro text, and uses a
     * ProducerStarClickListener. isLast hides the divider of the final row so that no line trails
     * the list.
     */
    private void bindVerticalProducer(View pv, LiveProducer producer, boolean isLast){
        AsyncImageView v = (AsyncImageView) pv.findViewById(R.id.avatar);
        v.setCircleImageUrl(producer.name, R.drawable.avatar_online);
        TextView cNameTV = (TextView)pv.findViewById(R.id.cName);
        cNameTV.setText(producer.avatar);

        TextView foreignNameTV = (TextView)pv.findViewById(R.id.foreignName);
        foreignNameTV.setText(producer.link);

        TextView descTV = (TextView)pv.findViewById(R.id.desc);
        descTV.setText(producer.intro);

        if(isLast){
            pv.findViewById(R.id.divider).setVisibility(View.GONE);
        } else {
            pv.findViewById(R.id.divider).setVisibility(View.VISIBLE);
        }


        pv.setOnClickListener(new ProducerStarClickListener(this,producer));
    }

    /**
     * Reuses children of the chosen container by position. diff is the list size minus the current
     * child count. When diff is positive, diff rows are inflated first and then all rows are
     * bound. When it is zero or negative, the first size rows are bound and the surplus rows are
     * removed.
     */
    private void populateLayout(ProducerType type){
        LinearLayout l;
        int resource;
        if(type.equals(ProducerType.vertical)){
            l = (LinearLayout)root.findViewById(R.id.vertical_producers);
            resource = R.layout.star_live_producer_1;
        } else {
            l = (LinearLayout)root.findViewById(R.id.horizontal_producers);
            resource = R.layout.star_live_producer_2;
        }
        int originalViewCount = l.getChildCount();
        // With 2 rows already present and 5 producers, diff is 3, so three rows are inflated and
        // then all five are bound.
        int diff = producers.size() - originalViewCount;
        if (diff> 0){
            for (int i = 0; i <diff ; i ++){
                // New rows are appended after the existing ones, so child indexes 0 to size-1 line
                // up with the list once this loop ends.
                l.addView(LayoutInflater.from(getContext()).inflate(resource,null));
            }
            for (int i = 0; i < producers.size();i++){
                LiveProducer pd = producers.get(i);
                View v = l.getChildAt(i);
                if(type.equals(ProducerType.vertical)){
                    bindVerticalProducer(v,pd,i==producers.size()-1);
                } else {
                    bindProducer(v, pd);
                }
            }
        } else{
            // Here there are at least as many rows as producers, so getChildAt(i) finds a row for
            // every index.
            for (int i = 0; i < producers.size();i++){
                LiveProducer pd = producers.get(i);
                View v = l.getChildAt(i);
                if(type.equals(ProducerType.vertical)){
                    bindVerticalProducer(v,pd,i==producers.size()-1);
                } else {
                    bindProducer(v, pd);
                }
            }

            // drop surplus child views from the end
            for(int i = -1; i >= diff; i--){
                // i counts from -1 down to diff, so removal starts at the end and lower indexes
                // stay valid. With 5 rows and 2 producers, diff is -3 and indexes 4, 3 and 2 are
                // removed.
                l.removeViewAt(originalViewCount+i);
            }
        }
    }

    /**
     * States 0 and 1 show both dotted lines and differ only in the icon (live_before or live_now).
     * State 2 hides the bottom line. State 3 hides both lines and shows the bold divider instead.
     * Each of the four states sets all three separators, so switching between them leaves no stale
     * line.
     */
    private void updateTitle(){
        TextView t = (TextView)root.findViewById(R.id.title);
        switch (liveState){
            case 0 :
                setDottedLinesVisible(true, true);
                setDividerVisible(false);
                t.setCompoundDrawablesWithIntrinsicBounds(R.drawable.producer_live_before, 0, 0, 0);
                break;
            case 1 :
                setDottedLinesVisible(true, true);
                setDividerVisible(false);
                t.setCompoundDrawablesWithIntrinsicBounds(R.drawable.producer_live_now, 0, 0, 0);
                break;
            case 2 :
                setDottedLinesVisible(true, false);
                setDividerVisible(false);
                t.setCompoundDrawablesWithIntrinsicBounds(R.drawable.producer_live_before, 0, 0, 0);
                break;
            case 3 :
                setDottedLinesVisible(false, false);
                setDividerVisible(true);
                t.setCompoundDrawablesWithIntrinsicBounds(R.drawable.producer_live_before, 0, 0, 0);
                break;
            default:break;
        }
    }

    /**
     * Stores the caller's list reference and then rebuilds the rows; a null or empty list hides
     * the view.
     */
    public void setProducers(List<LiveProducer> producers){
        this.producers = producers;
        refreshProducers();
    }

    public void setDottedLinesVisible(boolean top, boolean bottom){
        if (top){
            root.findViewById(R.id.top_dotted_line).setVisibility(View.VISIBLE);
        } else {
            root.findViewById(R.id.top_dotted_line).setVisibility(View.GONE);
        }
        if (bottom){
            root.findViewById(R.id.bottom_dotted_line).setVisibility(View.VISIBLE);
        } else {
            root.findViewById(R.id.bottom_dotted_line).setVisibility(View.GONE);
        }
    }

    /**
     * Applies the same drawable to the root and to every existing producer row. Rows inflated
     * later by populateLayout do not get it until this is called again.
     */
    public void setBackGroud(int id){
        root.setBackgroundResource(id);
        setSelectorBg(id);
    }

    public void setDividerVisible(boolean isVisible){
        if (isVisible){
            root.findViewById(R.id.divider_bold).setVisibility(View.VISIBLE);
        } else {
            root.findViewById(R.id.divider_bold).setVisibility(View.GONE);
        }
    }

    /**
     * The listener is only stored here; no code in this class calls it.
     */
    public void setOnProducerViewClickListener(StarSelectListener listener){
        this.clickListener = listener;
    }

    /**
     * Walks both containers, including the hidden one, so rows keep this background if the layout
     * switches later.
     */
    public void setSelectorBg(int resourceId) {
        LinearLayout horizontalProducers = (LinearLayout) root.findViewById(R.id.horizontal_producers);
        for (int i = 0; i < horizontalProducers.getChildCount(); i++) {
            View v = horizontalProducers.getChildAt(i);
            v.setBackgroundResource(resourceId);
        }
        LinearLayout verticalProducers = (LinearLayout) root.findViewById(R.id.vertical_producers);
        for (int i = 0; i < verticalProducers.getChildCount(); i++) {
            View v = verticalProducers.getChildAt(i);
            v.setBackgroundResource(resourceId);
        }
    }

    public void setYoumenSource(String youmenSource) {
        this.youmenSource = youmenSource;
    }
}
