package com.zalnera.androidphone.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void countsReadInTenThousandsAndHundredMillions() {
        assertEquals("9999", AppUtils.formatCount(9999L, 1));
        assertEquals("1.2万", AppUtils.formatCount(12345L, 1));
        assertEquals("1.3万", AppUtils.formatCount(12500L, 1));
        assertEquals("2万", AppUtils.formatCount(20000L, 1));
        assertEquals("1万", AppUtils.formatCount(12345L, 0));
        assertEquals("3.5亿", AppUtils.formatCount(350000000L, 1));
        assertEquals("1.2万", AppUtils.formatCount("12345", 1));
        // text that is no number is shown as it came
        assertEquals("n/a", AppUtils.formatCount("n/a", 1));
        assertEquals("0", AppUtils.formatCount((String) null, 1));
    }
}
