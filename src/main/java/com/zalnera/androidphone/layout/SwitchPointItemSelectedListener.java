/*
 * Selection listener that keeps the recommendation page indicator in step with the selected
 * content position.
 */
package com.zalnera.androidphone.layout;

import android.view.View;
import android.widget.AdapterView;

class SwitchPointItemSelectedListener
        implements AdapterView.OnItemSelectedListener {

    final PlayerMessageHandler handler;

    final SwitchPoint switchPoint;

    SwitchPointItemSelectedListener(PlayerMessageHandler handler,
                                    SwitchPoint switchPoint) {
        this.handler = handler;
        this.switchPoint = switchPoint;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {
        // Position is passed straight through, so the content positions and the indicator buttons
        // must use the same indexing.
        switchPoint.setSelectedSwitchBtn(position);
    }

    /**
     * Clearing the selection leaves the indicator on its last page.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
