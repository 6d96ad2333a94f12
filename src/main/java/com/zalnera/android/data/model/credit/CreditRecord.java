/*
 * Has no fields or methods, so an instance carries no data.
 */
package com.zalnera.android.data.model.credit;

public class CreditRecord {
}
