package com.tencent.tmsecurelite.commom;

import android.os.Binder;

/** Stand-in for the Tencent phone-manager SDK's callback base (not served): a binder callback. */
public abstract class TmsCallbackStub extends Binder implements ITmsCallback {
}
