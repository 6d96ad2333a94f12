/*
 * Shows one program section, passed in the programList intent extra, as a list under its formatted
 * title. If the extra is missing or has no items, a notice is shown instead and no list is bound.
 */
package com.zalnera.androidpad.ui.entertainment.columns;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.data.model.ProgramList;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.TimeFormatter;
import com.zalnera.androidpad.R;

public class SectionListActivity extends BaseActivity {

    ProgramList section;
    int viewFrom;
    int screenWidth;
    private TextView titleView;
    private ListView listView;
    /**
     * Created during field initialization with this activity, before onCreate runs.
     */
    private BaseAdapter adapter = new SectionListAdapter(this);

    private void initViews() {
        this.listView = (ListView) this.findViewById(R.id.potrait_list);
        this.titleView = (TextView) this.findViewById(R.id.date);
    }

    private void bindData() {
        this.listView.setAdapter(adapter);
        this.titleView.setText(TimeFormatter.format(section.getTitle()));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ent_channel_section);
        section = (ProgramList) this.getIntent().getSerializableExtra("programList");
        // In the notice case viewFrom, screenWidth and the views are left unset.
        if (section == null || section.getItems() == null) {
            this.findViewById(R.id.notice).setVisibility(View.VISIBLE);
        } else {
            viewFrom = this.getIntent().getIntExtra("view_from", 0);
            screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
            // initViews must run before bindData, which uses the views it looks up.
            this.initViews();
            this.bindData();
        }
    }
}
