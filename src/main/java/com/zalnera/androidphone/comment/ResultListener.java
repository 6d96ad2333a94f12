/*
 * Single-method callback that hands an untyped result object back to its caller.
 */
package com.zalnera.androidphone.comment;

public interface ResultListener {
    public void onResult(Object result);
}
