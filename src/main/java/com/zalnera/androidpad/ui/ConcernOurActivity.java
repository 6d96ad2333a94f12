/*
 * Shows this device's id in a formatted label and wires the link text to ConcernClickListener,
 * which receives this activity.
 */
package com.zalnera.androidpad.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.DeviceInfo;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.BigBackgroudDrawable;

public class ConcernOurActivity extends BaseActivity {
    
    private TextView concernLink;
    
    @Override
    public void onCreate(Bundle bundle){
        super.onCreate(bundle);
        setContentView(R.layout.concern_our);
        View layoutView = findViewById(R.id.concernour_rootlayout);
        layoutView.setBackgroundDrawable(new BigBackgroudDrawable(this));
        
        TextView userId = (TextView)findViewById(R.id.concernour_id);
        // getString with an argument formats the R.string.id resource using DeviceInfo.getId() as
        // its argument.
        userId.setText(getString(R.string.id, DeviceInfo.getId()));
        concernLink = (TextView)findViewById(R.id.concernour_link_text);
        concernLink.setOnClickListener(new ConcernClickListener(this));
    }

}
