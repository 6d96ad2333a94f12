package com.zalnera.androidphone.ui.category;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.zalnera.androidpad.R;

/**
 * Hosts a CategoryGridFragment, added to R.id.container when the activity is first created.
 */
public class CmsCateActivity extends FragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cms_cate_activiy);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new CategoryGridFragment()).commit();
        }
    }
}
