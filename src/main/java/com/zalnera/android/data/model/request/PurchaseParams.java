/*
 * An int code with a name and a value, all public fields.
 */
package com.zalnera.android.data.model.request;

public class PurchaseParams {
    public int code;
    public String name;
    public String value;

}
