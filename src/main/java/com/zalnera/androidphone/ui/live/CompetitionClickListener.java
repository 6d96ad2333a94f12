/*
 * Opens the sports detail screen for the competition schedule of a tapped row. The adapter's
 * builder supplies the context and the current channel. The Intent always carries the competition
 * id and the view_from value, and it carries the first section id only on channel "1".
 */
package com.zalnera.androidphone.ui.live;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.sports.model.CompetitionSchedule;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.ui.live.sportlivedetail.SportsDetailActivity;

class CompetitionClickListener implements View.OnClickListener {
    final LiveTabListBuilder.MyAdapter adapter;
    final CompetitionSchedule schedule;

    CompetitionClickListener(LiveTabListBuilder.MyAdapter adapter, CompetitionSchedule competitionSchedule) {
        this.adapter = adapter;
        this.schedule = competitionSchedule;
    }

    @Override
    public void onClick(View v) {
        // The schedule id is parsed to long for the competition_id extra.
        long lId = ParseUtil.parseLong(schedule.id);
        Intent intent = new Intent(adapter.builder.context, SportsDetailActivity.class);
        intent.putExtra("competition_id", lId);
        // The section extras are added only when the builder's channel id is exactly "1". Every
        // other channel sends the competition id alone.
        if ("1".equals(adapter.builder.channel.id)) {
            intent.putExtra("use_sectionID", true);
            intent.putExtra("sectionid", schedule.getFirstId());
        }
        intent.putExtra("view_from", 57);
        adapter.builder.context.startActivity(intent);
    }
}
