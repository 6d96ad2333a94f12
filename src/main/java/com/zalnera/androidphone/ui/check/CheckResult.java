/*
 * Outcome of one check unit; toString prints ok, message and exception, showing null for fields
 * that are absent.
 */
package com.zalnera.androidphone.ui.check;

public class CheckResult {
    public String message;
    public Exception exception;
    public boolean success;

    public String toString() {
        return String.format("ok=%s,message=%s,e=%s", success, "" + message, "" + exception);
    }
}
