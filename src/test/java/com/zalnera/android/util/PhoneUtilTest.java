/*
 * Checks PhoneUtil.getPhoneType with one eleven-digit number for each operator prefix group, and a
 * ten-digit number that falls to OTHER despite a virtual operator prefix.
 */
package com.zalnera.android.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PhoneUtilTest {

    @Test
    public void tellsTheOperatorByThePrefix() {
        assertEquals(PhoneUtil.TYPE.CHINA_MOBILE, PhoneUtil.getPhoneType("13812345678"));
        assertEquals(PhoneUtil.TYPE.CHINA_UNICOM, PhoneUtil.getPhoneType("15612345678"));
        assertEquals(PhoneUtil.TYPE.CHINA_NET, PhoneUtil.getPhoneType("18912345678"));
        assertEquals(PhoneUtil.TYPE.VIRTUAL_ISP, PhoneUtil.getPhoneType("17012345678"));
        assertEquals(PhoneUtil.TYPE.OTHER, PhoneUtil.getPhoneType("1701234567"));
    }
}
