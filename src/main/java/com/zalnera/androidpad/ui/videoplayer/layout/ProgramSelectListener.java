package com.zalnera.androidpad.ui.videoplayer.layout;

import com.zalnera.android.data.model.ProgramDay;
import com.zalnera.android.data.model.ProgramSlot;

import java.util.List;

/**
 * The page behind PlayerLiveSelectView: which channel's programmes to load, and the programme the
 * user picked ("yyyy-MM-dd" day, its slot, and all the days loaded).
 */
public interface ProgramSelectListener {

	String getChannelId();

	void onProgramSelected(String day, ProgramSlot program, List<ProgramDay> programs);
}
