package com.zalnera.android.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.TextUtils;

import com.zalnera.android.data.handler.AbstractDataHandler;
import com.zalnera.android.data.operator.util.OperatorUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataProviderTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void withoutTheCarrierNothingIsOrderedOrKept() {
        AbstractDataHandler.init(app, "test");
        assertNull(DataProvider.getUnicomOrder(app, "13800000000"));
        assertFalse(DataProvider.orderUnicomPackage(app, "13800000000"));
        assertFalse(DataProvider.bindUnicomAccount(app, "code"));
        assertEquals(OperatorUtil.ORDER_NONE, OperatorUtil.getOrderStatus(app));
        assertTrue("no phone number kept", TextUtils.isEmpty(OperatorUtil.getPhoneNumber(app)));
    }
}
