/*
 * A RelativeLayout holding one label that reads edit or cancel depending on the edit mode, or is
 * hidden when disabled.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.androidpad.R;

public class EditButton extends RelativeLayout {
    Context context;
    TextView label;

    public EditButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        label = new TextView(context);
        label.setText(context.getString(R.string.finish));
        addView(label);
        label.setTextColor(getResources().getColor(R.color.model_clicked_text));
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        // Replaces the finish text set above with the edit label.
        setEdit(false);
    }
    public void setDisable(boolean disable) {
        label.setVisibility(disable ? GONE : VISIBLE);
    }
    
    public void setEdit(boolean edit) {
        // Always shows the label, so a later setEdit undoes setDisable(true).
        label.setVisibility(VISIBLE);
        if(edit) {
            label.setText(R.string.cancel);
        } else {
            label.setText(R.string.edit);
        }
    }
}
