/*
 * Spinner adapter over the title view's programs list, which it reads on each call; a null list
 * shows zero items. The closed spinner shows the chosen commentator through the commentatorLabel
 * format string, with padding removed. Each drop-down row shows the bare name, in blue when it is
 * the spinner's current selection and in the title color otherwise.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.androidphone.ui.live.sportlivedetail.data.Commentator;
import com.zalnera.androidpad.R;

class CommentatorAdapter extends BaseAdapter {

    final SportsTitleView titleView;
    
    private LayoutInflater inflater;
    
    public CommentatorAdapter(SportsTitleView titleView) {
    	this.titleView = titleView;
        inflater = LayoutInflater.from(titleView.context);
    }
    
    /**
     * Returns null when programs is null; a position outside the list throws from the list's get.
     */
    public Commentator getCommentator(int position) {
        if(titleView.programs != null) {
            return titleView.programs.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        return titleView.programs != null ? titleView.programs.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getCommentator(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
    	if (view == null) {
    		// Drop-down rows use the same item layout as the closed view but keep their layout
    		// padding.
    		view = inflater.inflate(R.layout.layout_sprots_commentator_item, parent, false);
    	}
    	
    	Commentator commentator = getCommentator(position);
    	if (commentator != null) {
    		((TextView)view).setText(commentator.name);
    	}
    	
		// The color is set on both branches because a recycled row may still carry the highlight
		// from another position.
		if (titleView.commentatorSpinner.getSelectedItemPosition() == position) {
			((TextView) view).setTextColor(titleView.getResources().getColor(
					R.color.default_bule_color));
		} else {
			((TextView) view).setTextColor(titleView.getResources().getColor(
					R.color.live_title));
		}
    	
    	return view;
    }
    
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if(view == null) {
            view = inflater.inflate(R.layout.layout_sprots_commentator_item, parent, false);
            // Padding is cleared only when the view is first inflated; a recycled view already has
            // it cleared.
            view.setPadding(0, 0, 0, 0);
        }
        
        Commentator commentator = getCommentator(position);
        if (commentator != null) {
            ((TextView)view).setText(String.format(titleView.commentatorLabel, commentator.name));
        }
        return view;
    }

}
