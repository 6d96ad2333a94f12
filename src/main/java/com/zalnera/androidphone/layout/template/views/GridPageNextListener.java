package com.zalnera.androidphone.layout.template.views;

import android.view.View;

/**
 * Shows the next group of showCount items and wraps back to group zero.
 */
class GridPageNextListener implements View.OnClickListener {

    final GridTemplate2 template;

    GridPageNextListener(GridTemplate2 template) {
        this.template = template;
    }

    @Override
    public void onClick(View v) {
        // Only full groups are reached. With 10 items and showCount 4, groups 0 and 1 show, and
        // moving to group 2 needs 12 items, so it resets to 0.
        template.currentGroup += 1;
        // wrap to the first group when the next one would run past the items
        if ((template.currentGroup + 1) * template.showCount > template.dlistItems.size()) {
            template.currentGroup = 0;
        }
        // The group is copied onto the module so the chosen page stays with the data across
        // rebinds.
        template.module.currentGroup = template.currentGroup;
        template.bindItems();
    }

}
