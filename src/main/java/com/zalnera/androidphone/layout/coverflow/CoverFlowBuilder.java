/*
 * Collects the pager and effect factors for a CoverFlow through chained setters that each return
 * the same builder; build() passes the builder to the CoverFlow constructor, which installs the
 * effect at once.
 */
package com.zalnera.androidphone.layout.coverflow;

import com.zalnera.androidphone.layout.coverflow.view.OverlapViewPager;

public class CoverFlowBuilder {
    OverlapViewPager viewPager;
    /**
     * Factors that are never set stay 0, and the transformer skips any effect whose factor is 0.
     */
    float scale;
    float translation;
    float maxShift;
    float rotation;

    public CoverFlow build() {
        return new CoverFlow(this);
    }

    public CoverFlowBuilder setScale(float scale) {
        this.scale = scale;
        return this;
    }

    public CoverFlowBuilder setViewPager(OverlapViewPager viewPager) {
        this.viewPager = viewPager;
        return this;
    }

    public CoverFlowBuilder setTranslation(float translation) {
        this.translation = translation;
        return this;
    }

    public CoverFlowBuilder setMaxShift(float maxShift) {
        this.maxShift = maxShift;
        return this;
    }
}
