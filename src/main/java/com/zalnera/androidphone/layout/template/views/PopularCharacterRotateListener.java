/*
 * Click handler that pages the popular character grid: it moves to the next group of rowCount ×
 * columnCount items, wrapping to 0, stores the group in the module, rebinds the items and rotates
 * the clicked control.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.zalnera.androidpad.R;

class PopularCharacterRotateListener implements View.OnClickListener {
    final PopularCharacterTemplate template;
    final ImageView rotateView;

    PopularCharacterRotateListener(PopularCharacterTemplate template, ImageView rotateView) {
        this.template = template;
        this.rotateView = rotateView;
    }

    @Override
    public void onClick(View v) {

        template.currentGroup++;
        // Wraps when the next group would not be full, e.g. 20 items at 2 × 4: group 1 needs 16,
        // group 2 would need 24 > 20, so it goes back to 0.
        if ((template.currentGroup + 1) * PopularCharacterTemplate.rowCount *
                PopularCharacterTemplate.columnCount > template.dataList.size()) {
            template.currentGroup = 0;

        }
        template.module.currentGroup = template.currentGroup;
        template.bindItems();
        Animation anim = AnimationUtils.loadAnimation(template.context, R.anim.rotate_exchange);
        rotateView.startAnimation(anim);
    }
}
