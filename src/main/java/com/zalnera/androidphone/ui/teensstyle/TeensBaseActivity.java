/*
 * Shared parent for the teen-mode activities; onCreate only calls through to the superclass.
 */
package com.zalnera.androidphone.ui.teensstyle;

import android.os.Bundle;

public class TeensBaseActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
