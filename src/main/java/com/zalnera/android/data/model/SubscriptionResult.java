/*
 * Plain holder for a subscription call's status and error strings.
 */
package com.zalnera.android.data.model;

public class SubscriptionResult {
    public String status;
    public String error;

}
