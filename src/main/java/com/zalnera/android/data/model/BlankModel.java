/*
 * Declares an empty public class with no fields or methods.
 */
package com.zalnera.android.data.model;

public class BlankModel {

}
