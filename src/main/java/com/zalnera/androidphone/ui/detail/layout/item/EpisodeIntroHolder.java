/*
 * View references for one episode intro row, filled once when the row is inflated and reused
 * through the row's tag when it is recycled.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidphone.ui.detail.dialog.ExpandTexView;

class EpisodeIntroHolder{
    TextView index;
    ImageView player;
    ExpandTexView content;
    LinearLayout showAll;
    ImageView openImage;
    TextView openClose;
}
