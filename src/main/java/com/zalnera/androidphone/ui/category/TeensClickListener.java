package com.zalnera.androidphone.ui.category;

import android.content.Intent;
import android.view.View;

import com.zalnera.androidphone.ui.teensstyle.TeensStyleActivity;

/** "Leave teens mode" on the home tab opens the teens mode page, where it is turned off. */
class TeensClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    TeensClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.context, TeensStyleActivity.class));
    }
}
