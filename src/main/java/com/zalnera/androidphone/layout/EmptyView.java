/*
 * An empty-state panel: it inflates download_empty_stub into itself and keeps references to the
 * icon, title, subtitle and action button, with setters for each. When built from XML, the
 * EmptyLayout attributes can preset the icon and title.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.R$styleable;

public class EmptyView extends RelativeLayout{
  private Context context = null;
  private TextView titleView;
  private TextView subtitleView;
  private TextView actionButton;
  private ImageView iconView;

  public EmptyView(Context context) {
    super(context);
    this.context = context;

    initViews();
  }

  public EmptyView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;

    initViews();

    if(attrs != null) {
      TypedArray typedArray = this.context.obtainStyledAttributes(attrs, R$styleable.EmptyLayout);

      // In the EmptyLayout styleable, index 0 is the icon and index 1 the title. Each is applied
      // only when it is set.
      Drawable iconDrawable = typedArray.getDrawable(0);
      String title = typedArray.getString(1);

      if(iconDrawable != null) {
        iconView.setImageDrawable(iconDrawable);
      }

      if(title != null) {
        titleView.setText(title);
      }

      typedArray.recycle();
    }
  }

  private void initViews() {
    // Inflated with attachToRoot false and then added, so the stub's root keeps its layout
    // attributes as RelativeLayout params.
    final View instantiatedPage = LayoutInflater.from(context).inflate(R.layout.download_empty_stub, this, false);
    addView(instantiatedPage);

    // findViewById searches the subtree that was just added, so these lookups must come after
    // addView.
    iconView = (ImageView) findViewById(R.id.download_empty_icon);
    titleView = (TextView) findViewById(R.id.download_empty_tv);
    subtitleView = (TextView) findViewById(R.id.download_empty_sub_tv);
    actionButton = (TextView) findViewById(R.id.download_empty_bt);
  }

  public void setActionButton(CharSequence text, int visible) {
    actionButton.setVisibility(visible);
    // The text is skipped when the button is GONE, which leaves its old text in place.
    if (visible != View.GONE)
      actionButton.setText(text);
  }

  public void setTitles(CharSequence title, CharSequence subtitle) {
    titleView.setText(title);
    subtitleView.setText(subtitle);
  }

  public TextView getEmptyBtn() {
    return actionButton;
  }

  public void setBtOnClickListener(OnClickListener listener) {
    actionButton.setOnClickListener(listener);
  }

  public void setImageRes(int resId) {
    iconView.setImageResource(resId);
  }

}
