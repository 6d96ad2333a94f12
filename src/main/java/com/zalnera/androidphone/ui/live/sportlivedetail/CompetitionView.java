/*
 * Declares the three setters through which a view receives a match's status, its summary data and
 * a single content module.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail;

import com.zalnera.androidphone.ui.live.sportlivedetail.data.SportsModule;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.SportsSummary;

public interface CompetitionView {

    void setStatus(SportsStatus status);

    void setCompetitionData(SportsSummary data);

    void setModuleData(SportsModule module);

}
