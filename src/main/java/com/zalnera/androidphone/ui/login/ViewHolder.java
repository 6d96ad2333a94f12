/*
 * Holds a single label TextView reference for a row view.
 */
package com.zalnera.androidphone.ui.login;

import android.widget.TextView;

class ViewHolder {
    TextView label;
}
