package com.zalnera.android.data.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VipPriceResultTest {

    /** Prices show without a decimal when it is zero, else with one. */
    @Test
    public void formatsPrices() {
        assertEquals("25", VipPriceResult.formatPrice(25.0));
        assertEquals("12.5", VipPriceResult.formatPrice(12.5));
        assertEquals("12", VipPriceResult.formatPrice(12.04));
    }
}
