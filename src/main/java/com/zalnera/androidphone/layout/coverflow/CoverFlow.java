/*
 * Installs a cover-flow page effect on an OverlapViewPager by copying a CoverFlowBuilder's values
 * and handing them to a new CoverTransformer, all inside the constructor.
 */
package com.zalnera.androidphone.layout.coverflow;

import com.zalnera.androidphone.layout.coverflow.core.CoverTransformer;
import com.zalnera.androidphone.layout.coverflow.view.OverlapViewPager;

public class CoverFlow {

    private final OverlapViewPager viewPager;
    private final float scale;
    private final float translation;
    private final float maxShift;
    private final float rotation;

    public CoverFlow(CoverFlowBuilder builder) {

        if (builder == null) {
            throw new IllegalArgumentException("A non-null CoverFlow.Builde must be provided");
        }

        this.viewPager = builder.viewPager;
        this.scale = builder.scale;
        this.translation = builder.translation;
        this.maxShift = builder.maxShift;
        this.rotation = builder.rotation;

        if (viewPager != null) {
            // With no pager set the values are kept but nothing is installed; false keeps the
            // pager's normal drawing order.
            viewPager.setPageTransformer(false, new CoverTransformer(scale, translation, maxShift, rotation));
        }
    }
}
